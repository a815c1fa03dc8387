/*
 * Part of the replacement server (stubs/server): the Member endpoints — wallet (top-up requests by
 * WeChat/Alipay that stay pending, prepaid-card recharge, the wallet summary), delivery addresses and
 * the region tree, notifications, feedback, platform customer service, the help list, coupons (mine,
 * the claim centre, claiming) and distribution (referral tree down 3 levels, commission records,
 * customers, the withdrawal account and withdrawals).
 *
 * Tables (data.json): rechargeCards, rechargeRecords, notifications, feedbacks, abouts, platform,
 * areas, distribution (commission rates of levels 1-3), expends (commission records), withdrawals;
 * reads and writes S1's members (balance, withdrawName/withdrawAccount) and S2's addresses,
 * couponTemplates (couponLimit = claimed count) and memberCoupons; reads S2's orders.
 * Commission: every paid order (status 2, 3, 4, 6, 7) of a member gives each of the up to 3 members
 * above the buyer (members.referrerId) a record of rate x payMoney, in whole yuan; the records are
 * brought up to date from the orders whenever distribution data is read.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static mallserver.Cart.dbl;
import static mallserver.Cart.num;
import static mallserver.Cart.round2;
import static mallserver.Cart.str;

final class Member {
    private Member() {
    }

    /** Order states that count as paid for commission: 待发货, 待收货, 交易完成, 待备货, 待自提. */
    private static final Set<Integer> PAID = new HashSet<>(java.util.Arrays.asList(2, 3, 4, 6, 7));
    private static final String[] NOTIFY_TYPES = {"1", "2", "3"};

    static void register(MallServer s) {
        // wallet
        s.on("Pay_pay", req -> topUp(s, req));
        s.on("Member_recharge", req -> cardRecharge(s, req));
        s.on("Member_myPurse", req -> purse(s, req));
        // addresses
        s.on("allAddress", req -> allAddresses(s, req));
        s.on("addAddress", req -> addAddress(s, req));
        s.on("editAddress", req -> editAddress(s, req));
        s.on("deleteAddress", req -> deleteAddress(s, req));
        s.on("getArea", req -> areas(s, req));
        // messages and information
        s.on("Member_reportNum", req -> reportNum(s, req));
        s.on("Member_report", req -> report(s, req));
        s.on("addfeedback", req -> feedback(s, req));
        s.on("Bussiness_bussinessInfo", req -> platformService(s));
        s.on("Discover_about", req -> abouts(s, req));
        // coupons
        s.on("myCoupon", req -> myCoupons(s, req));
        s.on("bussinessCoupon", req -> claimableCoupons(s, req));
        s.on("getCoupon", req -> claimCoupon(s, req));
        // distribution
        s.on("findExpend", req -> expendSummary(s, req));
        s.on("findCustomerByMemberId2", req -> customers(s, req));
        s.on("findMemberInfo", req -> accountBound(s, req));
        s.on("saveMemberInfo", req -> bindAccount(s, req));
        s.on("saveRoyaltyRecord", req -> withdraw(s, req));
        s.on("findRoyaltyRecord", req -> withdrawals(s, req));
    }

    private static JsonObject member(MallServer s, String id) {
        return id == null || id.isEmpty() ? null : s.find("members", "memberId", id);
    }

    // ---- Pay_pay: a top-up by WeChat (payType 2) or Alipay (1); the record stays pending ----

    private static Object topUp(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        int payType = req.i("payType", 0);
        if (payType != 1 && payType != 2) {
            return MallServer.fail("不支持的支付方式");
        }
        double money;
        try {
            money = round2(Double.parseDouble(req.p("payMoney", "").trim()));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (!(money > 0)) {
            return MallServer.fail("请输入正确的充值金额");
        }
        int id = s.nextId("rechargeRecords", "recordId");
        String outTradeNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", id);
        s.table("rechargeRecords").add(MallServer.obj("recordId", id, "memberId", num(m, "memberId", -1),
                "payType", payType, "payWay", req.i("payWay", 2), "money", money, "state", 0,
                "outTradeNo", outTradeNo, "createTime", Cart.now()));
        JsonObject cfg = Orders.payConfig(s);
        if (payType == 2) {
            JsonObject sign = Orders.wxPrepay(s);
            return MallServer.ok(MallServer.obj("detail", MallServer.obj("recordId", id, "sign", sign)));
        }
        return MallServer.ok(MallServer.obj("detail", MallServer.obj("partner", str(cfg, "alipayPartner"),
                "seller_id", str(cfg, "alipaySeller"), "out_trade_no", outTradeNo, "subject", "余额充值",
                "body", "余额充值" + Cart.trim(money) + "元", "total_fee", String.format("%.2f", money),
                "notify_url", req.server.baseUrl() + "CarInternet/pay/callback/Pay_alipayNotify.htm",
                "service", "mobile.securitypay.pay", "payment_type", "1", "_input_charset", "utf-8",
                "private_key", Orders.alipayPrivateKey)));
    }

    // ---- Member_recharge: a prepaid card adds its value once ----

    private static Object cardRecharge(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        String cashNum = req.p("cashNum", "").trim();
        String cashPass = req.p("cashPass", "").trim();
        if (cashNum.isEmpty() || cashPass.isEmpty()) {
            return MallServer.fail("请输入卡号和密码");
        }
        JsonObject card = s.find("rechargeCards", "cashNum", cashNum);
        if (card == null || !str(card, "cashPass").equals(cashPass)) {
            return MallServer.fail("卡号或密码错误");
        }
        if (num(card, "used", 0) != 0) {
            return MallServer.fail("该充值卡已被使用");
        }
        double value = dbl(card, "value", 0);
        String now = Cart.now();
        card.addProperty("used", 1);
        card.addProperty("usedBy", num(m, "memberId", -1));
        card.addProperty("usedTime", now);
        m.addProperty("balance", round2(dbl(m, "balance", 0) + value));
        int id = s.nextId("rechargeRecords", "recordId");
        s.table("rechargeRecords").add(MallServer.obj("recordId", id, "memberId", num(m, "memberId", -1),
                "payType", 3, "payWay", 2, "money", value, "state", 1,
                "outTradeNo", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%05d", id),
                "createTime", now, "cashNum", cashNum));
        JsonObject r = MallServer.ok(MallServer.obj("balance", dbl(m, "balance", 0), "value", value));
        r.addProperty("remark", "充值成功，余额增加" + Cart.trim(value) + "元");
        return r;
    }

    // ---- Member_myPurse: unused coupons, balance, commission that can be withdrawn, points ----

    private static Object purse(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        int id = num(m, "memberId", -1);
        return MallServer.ok(MallServer.obj("couponNum", myCouponRows(s, id).size(), "balance", dbl(m, "balance", 0),
                "commission", available(s, id), "point", dbl(m, "points", 0)));
    }

    // ---- addresses ----

    private static Object allAddresses(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "memberId", -2) == memberId) {
                list.add(Cart.addressReply(a));
            }
        }
        return MallServer.obj("address", list);
    }

    /** status=1 is sent on every add (the list request sends it too); the new address is the
     * default when the member has none yet. */
    private static Object addAddress(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        String name = req.p("name", "").trim();
        String phone = req.p("phone", "").trim();
        String detail = req.p("detail", "").trim();
        String province = req.p("city", "").trim();
        String city = req.p("area", "").trim();
        if (m == null || name.isEmpty() || phone.isEmpty() || detail.isEmpty() || province.isEmpty() || city.isEmpty()) {
            return "0";
        }
        int memberId = num(m, "memberId", -1);
        int id = s.nextId("addresses", "addressId");
        s.table("addresses").add(MallServer.obj("addressId", id, "memberId", memberId, "name", name, "phone", phone,
                "province", province, "city", city, "district", req.p("street", "").trim(), "detail", detail,
                "areaId", req.i("areaId", 0), "moren", hasDefault(s, memberId) ? 0 : 1));
        return "1";
    }

    /** changes the fields sent; status 1 makes it the member's only default, 0 clears its flag. */
    private static Object editAddress(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        JsonObject a = s.find("addresses", "addressId", req.p("addressId", "-1"));
        if (a == null || num(a, "memberId", -2) != memberId) {
            return "0";
        }
        String[][] fields = {{"name", "name"}, {"phone", "phone"}, {"detail", "detail"}, {"city", "province"}, {"area", "city"}};
        for (String[] f : fields) {
            if (req.p(f[0]) != null && req.p(f[0]).trim().isEmpty()) {
                return "0";
            }
        }
        for (String[] f : fields) {
            if (req.p(f[0]) != null) {
                a.addProperty(f[1], req.p(f[0]).trim());
            }
        }
        if (req.p("street") != null) {
            a.addProperty("district", req.p("street").trim());
        }
        if (req.i("areaId", 0) > 0) {
            a.addProperty("areaId", req.i("areaId", 0));
        }
        if ("1".equals(req.p("status"))) {
            for (JsonElement e : s.table("addresses")) {
                JsonObject o = e.getAsJsonObject();
                if (num(o, "memberId", -2) == memberId) {
                    o.addProperty("moren", o == a ? 1 : 0);
                }
            }
        } else if ("0".equals(req.p("status"))) {
            a.addProperty("moren", 0);
        }
        return "1";
    }

    /** deleting the default makes the member's first remaining address the default. */
    private static Object deleteAddress(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        JsonObject a = s.find("addresses", "addressId", req.p("addressId", "-1"));
        if (a == null || num(a, "memberId", -2) != memberId) {
            return "0";
        }
        s.table("addresses").remove(a);
        if (num(a, "moren", 0) == 1) {
            JsonObject first = Cart.defaultAddressRow(s, memberId);
            if (first != null) {
                first.addProperty("moren", 1);
            }
        }
        return "1";
    }

    private static boolean hasDefault(MallServer s, int memberId) {
        for (JsonElement e : s.table("addresses")) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "memberId", -2) == memberId && num(o, "moren", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    /** the children of a region (root 1 = provinces); a leaf has an empty list. */
    private static Object areas(MallServer s, MallServer.Req req) {
        int parent = req.i("areaId", 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("areas")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "parentId", -1) == parent) {
                list.add(MallServer.obj("areaId", num(a, "areaId", 0), "name", str(a, "name")));
            }
        }
        return MallServer.obj("data", list);
    }

    // ---- notifications: 1 物流助手, 2 活动通知, 3 系统消息 ----

    private static List<JsonObject> notices(MallServer s, int memberId, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (num(n, "memberId", -2) == memberId && str(n, "type").equals(type)) {
                out.add(n);
            }
        }
        out.sort((x, y) -> str(y, "date").equals(str(x, "date")) ? num(y, "notifyId", 0) - num(x, "notifyId", 0)
                : str(y, "date").compareTo(str(x, "date")));
        return out;
    }

    private static Object reportNum(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        JsonArray details = new JsonArray();
        for (String type : NOTIFY_TYPES) {
            List<JsonObject> list = notices(s, num(m, "memberId", -1), type);
            if (list.isEmpty()) {
                continue;
            }
            int unread = 0;
            for (JsonObject n : list) {
                if (num(n, "read", 0) == 0) {
                    unread++;
                }
            }
            JsonObject first = list.get(0);
            details.add(MallServer.obj("type", Integer.parseInt(type), "num", unread,
                    "firstNotify", MallServer.obj("fromType", num(first, "fromType", 0), "fromId", num(first, "fromId", 0),
                            "content", str(first, "content"), "date", str(first, "date"))));
        }
        return MallServer.ok(MallServer.obj("details", details));
    }

    /** the notices of one type, newest first; reading them marks them read. */
    private static Object report(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        JsonArray details = new JsonArray();
        for (JsonObject n : notices(s, num(m, "memberId", -1), String.valueOf(req.i("type", 0)))) {
            details.add(MallServer.obj("fromType", num(n, "fromType", 0), "fromId", num(n, "fromId", 0),
                    "orderId", num(n, "orderId", 0), "date", str(n, "date"), "content", str(n, "content")));
            n.addProperty("read", 1);
        }
        return MallServer.ok(MallServer.obj("details", details));
    }

    // ---- addfeedback (type 0 留言, 1 投诉, 2 咨询, 3 售后, 4 求购) ----

    private static Object feedback(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        String detail = req.p("detail", "").trim();
        int type = req.i("type", -1);
        if (m == null || detail.isEmpty() || type < 0 || type > 4) {
            return "0";
        }
        s.table("feedbacks").add(MallServer.obj("feedbackId", s.nextId("feedbacks", "feedbackId"),
                "memberId", num(m, "memberId", -1), "bussinessId", req.i("bussinessId", -1), "type", type,
                "detail", detail, "status", req.p("status", ""), "createTime", Cart.now()));
        return "1";
    }

    // ---- platform customer service, help list ----

    private static Object platformService(MallServer s) {
        JsonObject p = s.db.has("platform") ? s.db.getAsJsonObject("platform") : new JsonObject();
        return MallServer.ok(MallServer.obj("huanxing", str(p, "huanxing")));
    }

    private static Object abouts(MallServer s, MallServer.Req req) {
        int type = req.i("type", 1);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("abouts")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "about_type", 0) == type) {
                list.add(MallServer.obj("id", num(a, "id", 0), "about_type", type,
                        "about_title", str(a, "about_title"), "view_url", str(a, "view_url")));
            }
        }
        return MallServer.ok(MallServer.obj("about", list));
    }

    // ---- coupons ----

    /** The member's unused coupons that have not expired. */
    private static List<JsonObject> myCouponRows(MallServer s, int memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("memberCoupons")) {
            JsonObject mc = e.getAsJsonObject();
            if (num(mc, "memberId", -2) != memberId || num(mc, "used", 0) != 0) {
                continue;
            }
            JsonObject t = s.find("couponTemplates", "couponId", num(mc, "couponId", -1));
            if (t != null && !Cart.expired(t)) {
                out.add(mc);
            }
        }
        return out;
    }

    /** status 2 = expires within 3 days (the 即将过期 tab), 1 = otherwise. */
    private static Object myCoupons(MallServer s, MallServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject mc : myCouponRows(s, req.i("memberId", -1))) {
            list.add(Cart.couponReply(s, mc));
        }
        return MallServer.ok(MallServer.obj("coupon", list));
    }

    /** The member's coupon of a template (any state), or null. */
    private static JsonObject claimed(MallServer s, int memberId, int couponId) {
        return s.find("memberCoupons", "memberId", memberId, "couponId", couponId);
    }

    /** every template not expired; status 0 = this member has claimed it, 1 = not yet. */
    private static Object claimableCoupons(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("couponTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (Cart.expired(t)) {
                continue;
            }
            JsonObject mine = claimed(s, memberId, num(t, "couponId", -1));
            JsonObject row = Cart.couponReply(s, MallServer.obj("couponId", num(t, "couponId", -1),
                    "couponInfoId", mine == null ? 0 : num(mine, "couponInfoId", 0)));
            row.addProperty("status", mine == null ? 1 : 0);
            list.add(row);
        }
        return MallServer.ok(MallServer.obj("coupon", list));
    }

    /** one coupon per member per template; couponLimit counts the claimed ones up to couponNumber. */
    private static Object claimCoupon(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.fail("请先登录");
        }
        JsonObject t = s.find("couponTemplates", "couponId", req.p("couponId", "-1"));
        if (t == null || Cart.expired(t)) {
            return MallServer.fail("优惠券不存在或已过期");
        }
        int memberId = num(m, "memberId", -1);
        if (claimed(s, memberId, num(t, "couponId", -1)) != null) {
            return MallServer.fail("您已领取过该优惠券");
        }
        if (num(t, "couponLimit", 0) >= num(t, "couponNumber", 0)) {
            return MallServer.fail("来晚了,已经没有了");
        }
        int id = s.nextId("memberCoupons", "couponInfoId");
        s.table("memberCoupons").add(MallServer.obj("couponInfoId", id, "couponId", num(t, "couponId", -1),
                "memberId", memberId, "used", 0, "orderId", -1, "getTime", Cart.now()));
        t.addProperty("couponLimit", num(t, "couponLimit", 0) + 1);
        JsonObject r = MallServer.ok(MallServer.obj("couponInfoId", id));
        r.addProperty("remark", "领取成功");
        return r;
    }

    // ---- and the withdrawal screens: distribution ----

    private static double rate(MallServer s, int level) {
        JsonObject d = s.db.has("distribution") ? s.db.getAsJsonObject("distribution") : new JsonObject();
        JsonArray rates = d.has("rates") ? d.getAsJsonArray("rates") : null;
        return rates != null && rates.size() >= level ? rates.get(level - 1).getAsDouble() : 0;
    }

    /** Adds the commission records of paid orders that have none yet; a finished order's records are settled (1). */
    static void syncExpends(MallServer s) {
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            int status = num(o, "status", 0);
            if (!PAID.contains(status)) {
                continue;
            }
            int orderId = num(o, "orderId", -1);
            JsonObject buyer = s.find("members", "memberId", num(o, "memberId", -1));
            JsonObject cur = buyer;
            for (int level = 1; level <= 3 && cur != null; level++) {
                JsonObject up = num(cur, "referrerId", 0) > 0 ? s.find("members", "memberId", num(cur, "referrerId", 0)) : null;
                if (up == null) {
                    break;
                }
                int upId = num(up, "memberId", -1);
                JsonObject row = null;
                for (JsonElement x : s.table("expends")) {
                    JsonObject r = x.getAsJsonObject();
                    if (num(r, "orderId", 0) == orderId && num(r, "expendForId", -1) == upId) {
                        row = r;
                    }
                }
                if (row == null) {
                    double pay = dbl(o, "payMoney", 0);
                    String time = str(o, "payTime").isEmpty() ? str(o, "createTime") : str(o, "payTime");
                    s.table("expends").add(MallServer.obj("expendId", s.nextId("expends", "expendId"), "orderId", orderId,
                            "orderNum", str(o, "orderNum"), "orderMoney", pay, "expendIncomeId", num(buyer, "memberId", -1),
                            "expendForId", upId, "expendType", level, "expendStatus", status == 4 ? 1 : 0,
                            "expendMoney", (int) Math.round(pay * rate(s, level)), "createTime", time));
                } else {
                    row.addProperty("expendStatus", status == 4 ? 1 : 0);
                }
                cur = up;
            }
        }
    }

    /** The commission records of a member, newest first (brought up to date from the orders). */
    private static List<JsonObject> expendsOf(MallServer s, int memberId) {
        syncExpends(s);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("expends")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "expendForId", -2) == memberId) {
                out.add(r);
            }
        }
        out.sort((x, y) -> str(y, "createTime").equals(str(x, "createTime")) ? num(y, "expendId", 0) - num(x, "expendId", 0)
                : str(y, "createTime").compareTo(str(x, "createTime")));
        return out;
    }

    /** Withdrawn (or being reviewed) commission; rejected requests (未通过) do not count. */
    private static double withdrawn(MallServer s, int memberId) {
        double sum = 0;
        for (JsonElement e : s.table("withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (num(w, "memberId", -2) == memberId && !"未通过".equals(str(w, "state"))) {
                sum += dbl(w, "money", 0);
            }
        }
        return round2(sum);
    }

    /** Commission earned minus withdrawn: what FenxiaoTixianActivity offers as 可提现. */
    private static double available(MallServer s, int memberId) {
        double sum = 0;
        for (JsonObject r : expendsOf(s, memberId)) {
            sum += num(r, "expendMoney", 0);
        }
        return Math.max(0, round2(sum - withdrawn(s, memberId)));
    }

    /** The members below one, by level 1..3 (referrerId chains). */
    private static Map<Integer, Integer> downline(MallServer s, int memberId) {
        Map<Integer, Integer> level = new LinkedHashMap<>();
        Set<Integer> parents = new HashSet<>();
        parents.add(memberId);
        for (int l = 1; l <= 3; l++) {
            Set<Integer> next = new HashSet<>();
            for (JsonElement e : s.table("members")) {
                JsonObject m = e.getAsJsonObject();
                int id = num(m, "memberId", -1);
                if (parents.contains(num(m, "referrerId", 0)) && id != memberId && !level.containsKey(id)) {
                    level.put(id, l);
                    next.add(id);
                }
            }
            parents = next;
        }
        return level;
    }

    private static Object expendSummary(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("expendForId"));
        if (m == null) {
            JsonObject r = MallServer.codeRemark("0", "请先登录");
            r.add("data", new JsonArray());
            return r;
        }
        int memberId = num(m, "memberId", -1);
        int[] sizes = new int[4];
        for (int l : downline(s, memberId).values()) {
            sizes[l]++;
        }
        double[] money = new double[4];
        Map<String, Double> orders = new LinkedHashMap<>();
        JsonArray expend = new JsonArray();
        for (JsonObject r : expendsOf(s, memberId)) {
            int type = num(r, "expendType", 1);
            if (type >= 1 && type <= 3) {
                money[type] += num(r, "expendMoney", 0);
            }
            orders.put(str(r, "orderNum"), dbl(r, "orderMoney", 0));
            JsonObject buyer = s.find("members", "memberId", num(r, "expendIncomeId", -1));
            expend.add(MallServer.obj("expendId", num(r, "expendId", 0), "expendIncomeId", num(r, "expendIncomeId", 0),
                    "expendForId", memberId, "expendForName", str(buyer, "name"), "expendType", type,
                    "expendStatus", num(r, "expendStatus", 0), "expendMoney", num(r, "expendMoney", 0),
                    "createTime", str(r, "createTime")));
        }
        double orderMoney = 0;
        for (double v : orders.values()) {
            orderMoney += v;
        }
        JsonArray data = new JsonArray();
        data.add(MallServer.obj("oneMemberSize", sizes[1], "twoMemberSize", sizes[2], "thrMemberSize", sizes[3],
                "oneMoney", money[1], "twoMoney", money[2], "threeMoney", money[3], "orderMoney", round2(orderMoney),
                "withdrawMoney", withdrawn(s, memberId), "expend", expend));
        JsonObject r = MallServer.codeRemark("1", "成功");
        r.add("data", data);
        return r;
    }

    /** the members below, with their level, what they earned this member and when they joined. */
    private static Object customers(MallServer s, MallServer.Req req) {
        JsonObject me = member(s, req.p("memberid"));
        JsonArray custom = new JsonArray();
        if (me != null) {
            int memberId = num(me, "memberId", -1);
            List<JsonObject> records = expendsOf(s, memberId);
            List<Map.Entry<Integer, Integer>> rows = new ArrayList<>(downline(s, memberId).entrySet());
            rows.sort((x, y) -> x.getValue() - y.getValue());
            int seq = 1;
            for (Map.Entry<Integer, Integer> c : rows) {
                JsonObject m = s.find("members", "memberId", c.getKey());
                double yongjin = 0;
                String last = "";
                for (JsonObject r : records) {
                    if (num(r, "expendIncomeId", -1) == c.getKey()) {
                        yongjin += num(r, "expendMoney", 0);
                        if (str(r, "createTime").compareTo(last) > 0) {
                            last = str(r, "createTime");
                        }
                    }
                }
                long joined = millis(str(m, "regTime"));
                custom.add(MallServer.obj("id", seq++, "memberId", c.getKey(), "level", c.getValue(),
                        "name", str(m, "name"), "MemberName", str(m, "name"), "yongjin", yongjin,
                        "createDate", MallServer.obj("time", joined),
                        "orderTime", MallServer.obj("time", last.isEmpty() ? joined : millis(last))));
            }
        }
        return MallServer.obj("custom", custom, "royaltyInfo", new JsonArray());
    }

    /** code "1" when the member has a withdrawal account. */
    private static Object accountBound(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.codeRemark("0", "请先登录");
        }
        return str(m, "withdrawAccount").isEmpty() ? MallServer.codeRemark("0", "未绑定提现账号")
                : MallServer.codeRemark("1", "已绑定提现账号");
    }

    /** saveMemberInfo (FenxiaozxBangdingActivity): realName and account become the withdrawal account. */
    private static Object bindAccount(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.codeRemark("0", "请先登录");
        }
        String realName = req.p("realName", "").trim();
        String account = req.p("account", "").trim();
        if (realName.isEmpty() || account.isEmpty()) {
            return MallServer.codeRemark("0", "请填写真实姓名和提现账号");
        }
        m.addProperty("withdrawName", realName);
        m.addProperty("withdrawAccount", account);
        return MallServer.codeRemark("1", "绑定成功");
    }

    /** saveRoyaltyRecord (FenxiaoTixianActivity): a withdrawal request of at most the available commission. */
    private static Object withdraw(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        if (m == null) {
            return MallServer.codeRemark("0", "请先登录");
        }
        if (str(m, "withdrawAccount").isEmpty()) {
            return MallServer.codeRemark("0", "请先绑定提现账号");
        }
        double money;
        try {
            money = round2(Double.parseDouble(req.p("money", "").trim()));
        } catch (NumberFormatException e) {
            return MallServer.codeRemark("0", "提现金额有误");
        }
        if (!(money > 0)) {
            return MallServer.codeRemark("0", "提现金额必须大于0");
        }
        int memberId = num(m, "memberId", -1);
        if (money > available(s, memberId) + 1e-9) {
            return MallServer.codeRemark("0", "可提现佣金不足");
        }
        int id = s.nextId("withdrawals", "withdrawId");
        s.table("withdrawals").add(MallServer.obj("withdrawId", id, "memberId", memberId,
                "num", "TX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%08d", id),
                "money", money, "state", "审核中", "createTime", Cart.now(),
                "account", str(m, "withdrawAccount"), "realName", str(m, "withdrawName")));
        return MallServer.codeRemark("1", "提现申请已提交");
    }

    /** findRoyaltyRecord: the member's withdrawals, newest first, createTime in epoch ms. */
    private static Object withdrawals(MallServer s, MallServer.Req req) {
        JsonObject m = member(s, req.p("memberId"));
        JsonArray data = new JsonArray();
        if (m != null) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.table("withdrawals")) {
                if (num(e.getAsJsonObject(), "memberId", -2) == num(m, "memberId", -1)) {
                    rows.add(e.getAsJsonObject());
                }
            }
            rows.sort((x, y) -> str(y, "createTime").equals(str(x, "createTime")) ? num(y, "withdrawId", 0) - num(x, "withdrawId", 0)
                    : str(y, "createTime").compareTo(str(x, "createTime")));
            for (JsonObject w : rows) {
                data.add(MallServer.obj("createTime", millis(str(w, "createTime")), "num", str(w, "num"),
                        "money", dbl(w, "money", 0), "state", str(w, "state")));
            }
        }
        JsonObject r = MallServer.codeRemark(m == null ? "0" : "1", m == null ? "请先登录" : "成功");
        r.add("data", data);
        return r;
    }

    // ---- small helpers ----

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
