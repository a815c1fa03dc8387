/*
 * Part of the replacement server (stubs/server): the Orders endpoints — paying orders (from the
 * balance; the Alipay and WeChat requests only hand out what their SDKs need, the order stays
 * unpaid), the order lists, cancel, urge, confirm receipt, pickup code, detail, logistics, reviews and
 * after-sales requests.
 *
 * Tables (data.json): orders, orderDetails, expresses, pickupCodes, receipts, memberCoupons,
 * payConfig; writes S1's members.balance, skus.stock and evaluations.
 * Order status: 1 待付款, 2 待发货, 3 待收货, 4 交易完成, 5 交易关闭, 6 待备货, 7 待自提.
 * Order line rating: 2 = not reviewed yet; returnType: 0 none, 1 待处理, 2 不能退货, 3 待审核, 4 审核不通过, 5 完成.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static mallserver.Cart.dbl;
import static mallserver.Cart.num;
import static mallserver.Cart.round2;
import static mallserver.Cart.str;

final class Orders {
    private Orders() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    /** PKCS8 private key (Base64) the app signs the Alipay order string with; made at server start. */
    static String alipayPrivateKey;
    /** The key WeChat prepay parameters are signed with; made at server start. */
    private static String wxApiKey;

    static void register(MallServer s) {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024, RANDOM);
            KeyPair kp = g.generateKeyPair();
            alipayPrivateKey = Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        wxApiKey = hex(16);

        s.on("Pay_BalancePay", req -> balancePay(s, req));
        s.on("alipayMd5", req -> alipay(s, req));
        s.on("Pay_weixinPay", req -> weixinPay(s, req));
        s.on("Order_listOrder", req -> listOrders(s, req));
        s.on("Order_cancelOrder", req -> cancel(s, req));
        s.on("Order_beQuick", req -> urge(s, req));
        s.on("Order_sureGet", req -> confirmReceipt(s, req));
        s.on("Order_getCode", req -> pickupCode(s, req));
        s.on("Order_orderDetail", req -> detail(s, req));
        s.on("Order_findExpress", req -> express(s, req));
        s.on("Order_waitForEvaluate", req -> waitForEvaluate(s, req));
        s.on("Product_evaluate", req -> evaluate(s, req));
        s.on("Order_returns", req -> returnable(s, req));
        s.on("Product_returnGoods", req -> returnGoods(s, req));
        s.on("Product_check", req -> returnsByState(s, req));
    }

    // ---- Pay_BalancePay ----

    private static Object balancePay(MallServer s, MallServer.Req req) {
        JsonObject member = s.find("members", "memberId", req.p("memberId", "-1"));
        if (member == null) {
            return MallServer.fail("请先登录");
        }
        List<JsonObject> orders = ordersByNums(s, req.p("orderNums"));
        if (orders == null || orders.isEmpty()) {
            return MallServer.fail("订单不存在");
        }
        double total = 0;
        for (JsonObject o : orders) {
            if (num(o, "memberId", -2) != num(member, "memberId", -1)) {
                return MallServer.fail("订单不存在");
            }
            if (num(o, "status", 0) != 1) {
                return MallServer.fail(num(o, "status", 0) == 5 ? "订单已关闭" : "订单已支付");
            }
            total += dbl(o, "payMoney", 0);
        }
        total = round2(total);
        if (req.p("payMoney") != null && Math.abs(Cart.dblParam(req, "payMoney") - total) > 0.005) {
            return MallServer.fail("支付金额有误");
        }
        double balance = dbl(member, "balance", 0);
        if (balance + 1e-9 < total) {
            return MallServer.fail("余额不足");
        }
        member.addProperty("balance", round2(balance - total));
        String now = Cart.now();
        for (JsonObject o : orders) {
            o.addProperty("status", num(o, "shippingMethod", 1) == 2 ? 6 : 2);
            o.addProperty("action", 5);
            o.addProperty("payTime", now);
            o.addProperty("payWay", "余额");
        }
        JsonObject r = MallServer.ok(MallServer.obj("balance", dbl(member, "balance", 0)));
        r.addProperty("remark", "支付成功");
        return r;
    }

    // ---- alipayMd5: the order-string parts and the signing key ----

    private static Object alipay(MallServer s, MallServer.Req req) {
        List<JsonObject> orders = ordersByNums(s, req.p("ordernumber"));
        if (orders == null || orders.isEmpty()) {
            return MallServer.fail("订单不存在");
        }
        double total = 0;
        for (JsonObject o : orders) {
            if (num(o, "status", 0) != 1) {
                return MallServer.fail("订单不是待付款状态");
            }
            total += dbl(o, "payMoney", 0);
        }
        JsonObject cfg = payConfig(s);
        return MallServer.ok(MallServer.obj("partner", str(cfg, "alipayPartner"), "seller_id", str(cfg, "alipaySeller"),
                "out_trade_no", req.p("ordernumber").replace(",", "_"), "subject", "商城订单",
                "body", productNames(s, orders), "total_fee", String.format("%.2f", round2(total)),
                "notify_url", MallServer.get() == null ? "" : MallServer.get().baseUrl() + "CarInternet/pay/callback/Pay_alipayNotify.htm",
                "service", "mobile.securitypay.pay", "payment_type", "1", "_input_charset", "utf-8",
                "privateKey", alipayPrivateKey));
    }

    // ---- Pay_weixinPay: prepay parameters; the order stays unpaid ----

    private static Object weixinPay(MallServer s, MallServer.Req req) {
        List<JsonObject> orders = ordersByNums(s, req.p("orderNums"));
        if (orders == null || orders.isEmpty()) {
            return MallServer.fail("订单不存在");
        }
        for (JsonObject o : orders) {
            if (num(o, "status", 0) != 1) {
                return MallServer.fail("订单不是待付款状态");
            }
        }
        return MallServer.ok(MallServer.obj("detail", wxPrepay(s)));
    }

    // ---- Order_listOrder ----

    private static Object listOrders(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        int status = req.i("status", -1);
        int wuliu = req.i("wuliustatus", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            int st = num(o, "status", 0);
            if (num(o, "memberId", -2) != memberId
                    || (status == 8 ? st != 4 : status != -1 && st != status)
                    || (wuliu != -1 && num(o, "shippingMethod", 1) != wuliu)) {
                continue;
            }
            found.add(o);
        }
        found.sort((a, b) -> {
            int c = str(b, "createTime").compareTo(str(a, "createTime"));
            return c != 0 ? c : num(b, "orderId", 0) - num(a, "orderId", 0);
        });
        int page = req.i("page", -1);
        if (page >= 1) {
            int size = req.i("pageSize", req.i("rows", 10));
            found = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : found) {
            JsonObject r = MallServer.obj("orderId", num(o, "orderId", -1), "orderNum", str(o, "orderNum"),
                    "status", num(o, "status", 0), "statusRemark", statusName(num(o, "status", 0)),
                    "payMoney", dbl(o, "payMoney", 0), "bussinessName", Cart.shopName(s, num(o, "bussinessId", -1)),
                    "createTime", str(o, "createTime"));
            JsonArray details = new JsonArray();
            for (JsonObject d : lines(s, num(o, "orderId", -1))) {
                JsonObject line = lineReply(s, d);
                line.addProperty("rating", num(d, "rating", 2));
                details.add(line);
            }
            r.add("details", details);
            list.add(r);
        }
        return MallServer.ok(MallServer.obj("orders", list));
    }

    // ---- Order_cancelOrder: unpaid only; stock and coupon back ----

    private static Object cancel(MallServer s, MallServer.Req req) {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null || num(o, "status", 0) != 1) {
            return MallServer.fail("只能取消待付款的订单");
        }
        o.addProperty("status", 5);
        o.addProperty("action", 2);
        for (JsonObject d : lines(s, num(o, "orderId", -1))) {
            JsonObject sku = s.find("skus", "detailId", num(d, "prodetailId", -1));
            if (sku != null) {
                sku.addProperty("stock", num(sku, "stock", 0) + num(d, "productNumber", 0));
            }
        }
        JsonObject mc = s.find("memberCoupons", "couponInfoId", num(o, "couponInfoId", -1));
        if (mc != null && num(mc, "orderId", -1) == num(o, "orderId", -1)) {
            mc.addProperty("used", 0);
            mc.addProperty("orderId", -1);
        }
        return MallServer.ok(MallServer.obj("orderId", num(o, "orderId", -1)));
    }

    // ---- Order_beQuick: urge the seller once an hour ----

    private static Object urge(MallServer s, MallServer.Req req) throws Exception {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null || (num(o, "status", 0) != 2 && num(o, "status", 0) != 6)) {
            return MallServer.fail("该订单无需催促");
        }
        String last = str(o, "urgeTime");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        if (!last.isEmpty() && System.currentTimeMillis() - f.parse(last).getTime() < 3600000L) {
            return MallServer.fail("已催促过,请稍后再试");
        }
        o.addProperty("urgeTime", Cart.now());
        o.addProperty("urgeCount", num(o, "urgeCount", 0) + 1);
        MallServer.log("order " + str(o, "orderNum") + " urged");
        return MallServer.ok(MallServer.obj("orderId", num(o, "orderId", -1)));
    }

    // ---- Order_sureGet: shipped → completed ----

    private static Object confirmReceipt(MallServer s, MallServer.Req req) {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null || num(o, "status", 0) != 3) {
            return MallServer.fail("订单不是待收货状态");
        }
        o.addProperty("status", 4);
        o.addProperty("action", 8);
        o.addProperty("finishTime", Cart.now());
        return MallServer.ok(MallServer.obj("orderId", num(o, "orderId", -1)));
    }

    // ---- Order_getCode: pickup code of an order ready for pickup ----

    private static Object pickupCode(MallServer s, MallServer.Req req) {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null || num(o, "status", 0) != 7) {
            return MallServer.fail("订单不是待自提状态");
        }
        JsonObject row = s.find("pickupCodes", "orderId", num(o, "orderId", -1));
        if (row == null) {
            row = MallServer.obj("orderId", num(o, "orderId", -1), "code", String.format("%06d", RANDOM.nextInt(1000000)));
            s.table("pickupCodes").add(row);
        }
        return MallServer.ok(MallServer.obj("code", str(row, "code")));
    }

    // ---- Order_orderDetail ----

    private static Object detail(MallServer s, MallServer.Req req) {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null) {
            return MallServer.fail("订单不存在");
        }
        JsonObject pick = Cart.pickupPoint(s, num(o, "bussinessId", -1), num(o, "pickAddressId", -1));
        JsonObject pickReply = MallServer.obj("name", str(pick, "name"), "phone", str(pick, "phone"),
                "address", str(pick, "address"), "manager", str(pick, "manager"));
        JsonObject addr = MallServer.obj("memberName", str(o, "memberName"), "memberphone", str(o, "memberphone"),
                "memberaddress", str(o, "memberaddress"));
        addr.add("pickAddress", pickReply);
        JsonArray address = new JsonArray();
        address.add(addr);
        JsonArray details = new JsonArray();
        for (JsonObject d : lines(s, num(o, "orderId", -1))) {
            JsonObject line = lineReply(s, d);
            line.addProperty("productPrice", dbl(d, "productPrice", 0));
            line.addProperty("discountMoney", dbl(d, "discountMoney", 0));
            details.add(line);
        }
        JsonArray receipt = new JsonArray();
        JsonObject rc = s.find("receipts", "receiptId", num(o, "receiptId", -1));
        receipt.add(rc == null ? MallServer.obj("receiptId", -1)
                : MallServer.obj("receiptId", num(rc, "receiptId", -1), "receiptName", str(rc, "receiptName"),
                "receiptType", num(rc, "receiptType", 1), "receiptRemark", str(rc, "receiptRemark")));
        JsonObject r = MallServer.obj("orderId", num(o, "orderId", -1), "orderNum", str(o, "orderNum"),
                "createTime", str(o, "createTime"), "shippingMethod", num(o, "shippingMethod", 1),
                "remark", str(o, "remark"), "yunfei", dbl(o, "yunfei", 0), "payMoney", dbl(o, "payMoney", 0),
                "bussinessName", Cart.shopName(s, num(o, "bussinessId", -1)), "action", num(o, "action", 1),
                "status", num(o, "status", 0));
        r.add("address", address);
        r.add("details", details);
        r.add("receipt", receipt);
        return MallServer.ok(r);
    }

    // ---- Order_findExpress: waybill, carrier, traces (none yet → empty Traces) ----

    private static Object express(MallServer s, MallServer.Req req) {
        JsonObject o = s.find("orders", "orderId", req.i("orderId", -1));
        if (o == null || num(o, "shippingMethod", 1) != 1) {
            return MallServer.fail("暂无物流信息");
        }
        JsonObject x = s.find("expresses", "orderId", num(o, "orderId", -1));
        JsonArray traces = new JsonArray();
        if (x != null && x.has("traces")) {
            for (JsonElement e : x.getAsJsonArray("traces")) {
                JsonObject t = e.getAsJsonObject();
                traces.add(MallServer.obj("AcceptTime", str(t, "acceptTime"), "AcceptStation", str(t, "acceptStation")));
            }
        }
        JsonObject r = MallServer.obj("EBusinessID", str(x, "ebusinessId"), "ShipperCode", str(x, "shipperCode"),
                "LogisticCode", str(x, "logisticCode"), "State", x == null ? "0" : str(x, "state"),
                "Success", x != null);
        r.add("Traces", traces);
        return MallServer.ok(r);
    }

    // ---- Order_waitForEvaluate: lines of completed orders not reviewed yet ----

    private static Object waitForEvaluate(MallServer s, MallServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject o : memberOrders(s, req.i("memberId", -1))) {
            if (num(o, "status", 0) != 4) {
                continue;
            }
            for (JsonObject d : lines(s, num(o, "orderId", -1))) {
                if (num(d, "rating", 2) == 2) {
                    list.add(dpjReply(s, d));
                }
            }
        }
        return MallServer.ok(MallServer.obj("detail", list));
    }

    // ---- Product_evaluate: "id-score-text," items → S1's evaluations ----

    private static Object evaluate(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        String content = req.p("content", "");
        List<Object[]> items = new ArrayList<>();
        for (String tok : content.split(",", -1)) {
            String[] p = tok.split("-", 3);
            if (p.length == 3 && p[0].trim().matches("\\d+") && p[1].trim().matches("\\d+")) {
                items.add(new Object[]{Integer.valueOf(p[0].trim()), Integer.valueOf(p[1].trim()), p[2]});
            } else if (!items.isEmpty() && !tok.isEmpty()) {
                Object[] last = items.get(items.size() - 1);
                last[2] = last[2] + "," + tok;
            }
        }
        if (items.isEmpty()) {
            return MallServer.fail("评价内容有误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] it : items) {
            JsonObject d = s.find("orderDetails", "orderDetailId", it[0]);
            JsonObject o = d == null ? null : s.find("orders", "orderId", num(d, "orderId", -1));
            int score = (Integer) it[1];
            if (o == null || num(o, "memberId", -2) != memberId || num(o, "status", 0) != 4
                    || num(d, "rating", 2) != 2 || rows.contains(d) || score < 1 || score > 5
                    || ((String) it[2]).trim().isEmpty()) {
                return MallServer.fail("评价失败,商品已经评价过了");
            }
            rows.add(d);
        }
        String now = Cart.now();
        for (int i = 0; i < rows.size(); i++) {
            JsonObject d = rows.get(i);
            JsonObject o = s.find("orders", "orderId", num(d, "orderId", -1));
            JsonObject ev = MallServer.obj("evaluateId", s.nextId("evaluations", "evaluateId"),
                    "orderDetailId", num(d, "orderDetailId", -1), "productId", num(d, "productId", -1),
                    "bussinessId", num(o, "bussinessId", -1), "memberId", memberId, "level", (Integer) items.get(i)[1],
                    "content", ((String) items.get(i)[2]).trim(), "canshu", specText(d), "createTime", now);
            ev.add("images", new JsonArray());
            s.table("evaluations").add(ev);
            d.addProperty("rating", 1);
        }
        return MallServer.ok(MallServer.obj("count", rows.size()));
    }

    // ---- Order_returns: lines of completed orders with no return request ----

    private static Object returnable(MallServer s, MallServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject o : memberOrders(s, req.i("memberId", -1))) {
            if (num(o, "status", 0) != 4) {
                continue;
            }
            for (JsonObject d : lines(s, num(o, "orderId", -1))) {
                if (num(d, "returnType", 0) == 0) {
                    list.add(dpjReply(s, d));
                }
            }
        }
        return MallServer.ok(MallServer.obj("detail", list));
    }

    // ---- Product_returnGoods: request a return (待审核) ----

    private static Object returnGoods(MallServer s, MallServer.Req req) {
        JsonObject d = s.find("orderDetails", "orderDetailId", req.i("orderDetailId", -1));
        JsonObject o = d == null ? null : s.find("orders", "orderId", num(d, "orderId", -1));
        if (o == null || num(o, "status", 0) != 4 || num(d, "returnType", 0) != 0) {
            return MallServer.fail("申请失败");
        }
        d.addProperty("returnType", 3);
        d.addProperty("returnReason", req.p("reason", ""));
        d.addProperty("returnTime", Cart.now());
        return MallServer.ok(MallServer.obj("orderDetailId", num(d, "orderDetailId", -1)));
    }

    // ---- Product_check: status 3 = in progress (1, 3), 5 = finished (2, 4, 5) ----

    private static Object returnsByState(MallServer s, MallServer.Req req) {
        int status = req.i("status", 3);
        JsonArray list = new JsonArray();
        for (JsonObject o : memberOrders(s, req.i("memberId", -1))) {
            for (JsonObject d : lines(s, num(o, "orderId", -1))) {
                int rt = num(d, "returnType", 0);
                boolean open = rt == 1 || rt == 3;
                boolean done = rt == 2 || rt == 4 || rt == 5;
                if (status == 5 ? done : open) {
                    list.add(dpjReply(s, d));
                }
            }
        }
        return MallServer.ok(MallServer.obj("detail", list));
    }

    // ---- helpers ----

    /** Orders by number ("n1,n2"), or null when one is unknown. */
    private static List<JsonObject> ordersByNums(MallServer s, String nums) {
        List<JsonObject> out = new ArrayList<>();
        if (nums == null) {
            return out;
        }
        for (String n : nums.split(",")) {
            if (n.trim().isEmpty()) {
                continue;
            }
            JsonObject o = s.find("orders", "orderNum", n.trim());
            if (o == null) {
                return null;
            }
            if (!out.contains(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The member's orders, newest first. */
    private static List<JsonObject> memberOrders(MallServer s, int memberId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("orders")) {
            if (num(e.getAsJsonObject(), "memberId", -2) == memberId) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return out;
    }

    private static List<JsonObject> lines(MallServer s, int orderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("orderDetails")) {
            if (num(e.getAsJsonObject(), "orderId", -2) == orderId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The fields an order line shows in every list. */
    private static JsonObject lineReply(MallServer s, JsonObject d) {
        JsonObject product = s.find("products", "productId", num(d, "productId", -1));
        JsonObject r = MallServer.obj("orderDetailId", num(d, "orderDetailId", -1), "productId", num(d, "productId", -1),
                "productNumber", num(d, "productNumber", 1), "singlePrice", dbl(d, "singlePrice", 0),
                "type_img", str(d, "type_img"), "productName", str(d, "productName"), "keyWord", "",
                "decription", str(product, "productDecription"));
        List<String> specs = new ArrayList<>();
        if (d.has("specs")) {
            for (JsonElement e : d.getAsJsonArray("specs")) {
                specs.add(e.getAsString());
            }
        }
        Cart.putSpecs(r, "canshu", specs);
        return r;
    }

    /** An order line as OrderDpj.Data. */
    private static JsonObject dpjReply(MallServer s, JsonObject d) {
        JsonObject r = lineReply(s, d);
        r.addProperty("returnType", num(d, "returnType", 0));
        return r;
    }

    private static String specText(JsonObject d) {
        StringBuilder sb = new StringBuilder();
        if (d.has("specs")) {
            for (JsonElement e : d.getAsJsonArray("specs")) {
                sb.append(sb.length() == 0 ? "" : " ").append(e.getAsString());
            }
        }
        return sb.toString();
    }

    private static String productNames(MallServer s, List<JsonObject> orders) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : orders) {
            for (JsonObject d : lines(s, num(o, "orderId", -1))) {
                sb.append(sb.length() == 0 ? "" : ",").append(str(d, "productName"));
            }
        }
        return sb.toString();
    }

    static String statusName(int status) {
        switch (status) {
            case 1:
                return "待付款";
            case 2:
                return "待发货";
            case 3:
                return "待收货";
            case 4:
                return "交易完成";
            case 5:
                return "交易关闭";
            case 6:
                return "待备货";
            case 7:
                return "待自提";
            default:
                return "";
        }
    }

    /** WeChat prepay parameters, signed with the server's key, that the real SDK's PayReq takes. */
    static JsonObject wxPrepay(MallServer s) {
        JsonObject cfg = payConfig(s);
        Map<String, String> p = new TreeMap<>();
        p.put("appid", str(cfg, "wxAppId"));
        p.put("partnerid", str(cfg, "wxPartnerId"));
        // The prepay id is built here from the current time and random hex. With WeChat Pay, a
        // prepay id comes back from the merchant's unified order request, and no such request is
        // made in this code.
        p.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + hex(8));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", hex(16));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(wxApiKey);
        return MallServer.obj("appid", p.get("appid"), "partnerid", p.get("partnerid"),
                "prepayid", p.get("prepayid"), "noncestr", p.get("noncestr"), "timestamp", p.get("timestamp"),
                "sign", md5(sb.toString()).toUpperCase());
    }

    static JsonObject payConfig(MallServer s) {
        return s.db.has("payConfig") ? s.db.getAsJsonObject("payConfig") : new JsonObject();
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
