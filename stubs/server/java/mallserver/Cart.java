/*
 * Part of the replacement server (stubs/server): the Cart endpoints — cart rows, "buy now" and cart
 * checkout drafts (copy orders), the checkout screen's default address, freight, pickup points,
 * coupons and invoice headers, and the submit that turns drafts into unpaid orders.
 *
 * Tables (data.json): carts, copyOrders, addresses, receipts, couponTemplates, memberCoupons,
 * freightRules, orders, orderDetails; read from S1's shops, members, products, productShops, skus,
 * specGroups.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Cart {
    private Cart() {
    }

    static void register(MallServer s) {
        s.on("addtocar", req -> addToCart(s, req));
        s.on("Buy_buy", req -> buyNow(s, req));
        s.on("showShoppingcar", req -> showCart(s, req));
        s.on("balance", req -> setQuantity(s, req));
        s.on("deleteShoppingcar", req -> deleteRows(s, req));
        s.on("Buy_shoppingcarBuy", req -> cartBuy(s, req));
        s.on("address", req -> defaultAddress(s, req));
        s.on("Buy_detailByCopyOrderId", req -> draftDetail(s, req));
        s.on("Member_showAddress", req -> pickupPoints(s, req));
        s.on("useCoupon", req -> useCoupon(s, req));
        s.on("Buy_updateCopyOrder", req -> updateDraft(s, req));
        s.on("addreceipt", req -> addReceipt(s, req));
        s.on("Buy_createOrder", req -> createOrder(s, req));
    }

    // ---- addtocar: "1" added, "2" not enough stock, "0" failure ----

    private static Object addToCart(MallServer s, MallServer.Req req) {
        JsonObject member = s.find("members", "memberId", req.p("memberId", "-1"));
        JsonObject ps = productShop(s, req.i("productId", -1), req.i("bussinessId", -1));
        if (member == null || ps == null || num(ps, "status", 1) != 1) {
            return "0";
        }
        JsonObject sku = skuByOptions(s, num(ps, "pbid", -1), ids(req.p("csselectids")));
        if (sku == null) {
            return "0";
        }
        int delivery = req.i("delivery_method", firstDelivery(ps));
        if (!contains(ps.getAsJsonArray("delivery"), delivery)) {
            return "0";
        }
        int pronum = Math.max(1, req.i("pronum", 1));
        int memberId = num(member, "memberId", -1);
        int detailId = num(sku, "detailId", -1);
        JsonObject row = null;
        for (JsonElement e : s.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId", -1) == memberId && num(c, "prodetailId", -1) == detailId
                    && num(c, "proDelivery", 1) == delivery) {
                row = c;
            }
        }
        int total = pronum + (row == null ? 0 : num(row, "proNum", 0));
        if (total > num(sku, "stock", 0)) {
            return "2";
        }
        if (row == null) {
            row = MallServer.obj("shoppingCarId", s.nextId("carts", "shoppingCarId"), "memberId", memberId,
                    "prodetailId", detailId, "proNum", total, "proDelivery", delivery);
            s.table("carts").add(row);
        } else {
            row.addProperty("proNum", total);
        }
        return "1";
    }

    // ---- Buy_buy: a draft for one product ----

    private static Object buyNow(MallServer s, MallServer.Req req) {
        JsonObject member = s.find("members", "memberId", req.p("memberId", "-1"));
        JsonObject ps = s.find("productShops", "pbid", req.p("productBussinessId", "-1"));
        if (member == null || ps == null || num(ps, "status", 1) != 1) {
            return MallServer.fail("商品不存在或已下架");
        }
        JsonObject sku;
        if (req.p("prodetailId", "").isEmpty() || req.i("prodetailId", -1) == -1) {
            sku = defaultSku(s, num(ps, "pbid", -1));
        } else {
            sku = s.find("skus", "detailId", req.i("prodetailId", -1));
            if (sku != null && num(sku, "pbid", -1) != num(ps, "pbid", -1)) {
                sku = null;
            }
        }
        if (sku == null) {
            return MallServer.fail("商品规格不存在");
        }
        int delivery = req.i("delivery_method", firstDelivery(ps));
        if (!contains(ps.getAsJsonArray("delivery"), delivery)) {
            return MallServer.fail("不支持该配送方式");
        }
        int pronum = Math.max(1, req.i("pronum", 1));
        if (pronum > num(sku, "stock", 0)) {
            return MallServer.fail("库存不足");
        }
        JsonArray lines = new JsonArray();
        lines.add(MallServer.obj("prodetailId", num(sku, "detailId", -1), "pronum", pronum, "shoppingCarId", -1));
        List<JsonObject> drafts = new ArrayList<>();
        drafts.add(newDraft(s, num(member, "memberId", -1), num(sku, "bussinessId", -1), delivery, lines));
        return MallServer.ok(gcdd(s, drafts));
    }

    // ---- showShoppingcar: the member's rows grouped by shop ----

    private static Object showCart(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : s.table("carts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "memberId", -2) != memberId) {
                continue;
            }
            JsonObject sku = s.find("skus", "detailId", num(c, "prodetailId", -1));
            if (sku == null) {
                continue;
            }
            int bid = num(sku, "bussinessId", -1);
            JsonObject product = s.find("products", "productId", num(sku, "productId", -1));
            JsonObject g = groups.get(bid);
            if (g == null) {
                g = MallServer.obj("bussinessId", bid, "bussinessName", shopName(s, bid), "cars", new JsonArray());
                groups.put(bid, g);
            }
            int n = num(c, "proNum", 1);
            double price = dbl(sku, "price", 0);
            int delivery = num(c, "proDelivery", 1);
            JsonObject car = MallServer.obj("shoppingCarId", num(c, "shoppingCarId", -1),
                    "prodetailId", num(sku, "detailId", -1), "proId", num(sku, "productId", -1), "bussinessId", bid,
                    "proName", str(product, "productName"), "proImg", str(product, "typeImg"), "proNum", n,
                    "prodetailNum", num(sku, "stock", 0), "price", round2(price * n), "singlePrice", price,
                    "singleMarketPrice", dbl(sku, "marketPrice", price), "proDelivery", delivery,
                    "proDeliveryName", deliveryName(delivery));
            putSpecs(car, "proCanshu", specNames(s, sku));
            car.add("priFuwu", new JsonArray());
            g.getAsJsonArray("cars").add(car);
        }
        JsonObject out = MallServer.obj("code", "1", "remark", "");
        JsonArray data = new JsonArray();
        for (JsonObject g : groups.values()) {
            data.add(g);
        }
        out.add("data", data);
        return out;
    }

    // ---- balance: set one row's quantity ("0" failure) ----

    private static Object setQuantity(MallServer s, MallServer.Req req) {
        JsonObject row = s.find("carts", "shoppingCarId", req.p("shoppingcarIds", "-1").replace(",", "").trim());
        int n = req.i("numbers", 0);
        if (row == null || n < 1) {
            return "0";
        }
        JsonObject sku = s.find("skus", "detailId", num(row, "prodetailId", -1));
        if (sku == null || n > num(sku, "stock", 0)) {
            return "0";
        }
        row.addProperty("proNum", n);
        return "1";
    }

    // ---- deleteShoppingcar: "71,75" ----

    private static Object deleteRows(MallServer s, MallServer.Req req) {
        Set<Integer> ids = new HashSet<>(ids(req.p("shoppingcarId")));
        JsonArray carts = s.table("carts");
        int removed = 0;
        for (int i = carts.size() - 1; i >= 0; i--) {
            if (ids.contains(num(carts.get(i).getAsJsonObject(), "shoppingCarId", -1))) {
                carts.remove(i);
                removed++;
            }
        }
        return removed > 0 ? "1" : "0";
    }

    // ---- Buy_shoppingcarBuy: one draft per shop and delivery method ----

    private static Object cartBuy(MallServer s, MallServer.Req req) {
        List<Integer> ids = ids(req.p("shoppingcarIds"));
        if (ids.isEmpty()) {
            return MallServer.fail("请选择商品");
        }
        int memberId = -1;
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (int id : ids) {
            JsonObject row = s.find("carts", "shoppingCarId", id);
            if (row == null) {
                return MallServer.fail("购物车商品不存在");
            }
            if (memberId != -1 && memberId != num(row, "memberId", -1)) {
                return MallServer.fail("购物车商品不存在");
            }
            memberId = num(row, "memberId", -1);
            JsonObject sku = s.find("skus", "detailId", num(row, "prodetailId", -1));
            if (sku == null) {
                return MallServer.fail("商品已下架");
            }
            String key = num(sku, "bussinessId", -1) + "-" + num(row, "proDelivery", 1);
            groups.computeIfAbsent(key, k -> new JsonArray()).add(MallServer.obj(
                    "prodetailId", num(sku, "detailId", -1), "pronum", num(row, "proNum", 1), "shoppingCarId", id));
        }
        List<JsonObject> drafts = new ArrayList<>();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            String[] k = g.getKey().split("-");
            drafts.add(newDraft(s, memberId, Integer.parseInt(k[0]), Integer.parseInt(k[1]), g.getValue()));
        }
        return MallServer.ok(gcdd(s, drafts));
    }

    // ---- address: the member's default address ----

    private static Object defaultAddress(MallServer s, MallServer.Req req) {
        JsonObject member = s.find("members", "memberId", req.p("memberId", "-1"));
        if (member == null) {
            return "0";
        }
        JsonArray list = new JsonArray();
        JsonObject a = defaultAddressRow(s, num(member, "memberId", -1));
        if (a != null) {
            list.add(addressReply(a));
        }
        return MallServer.obj("address", list);
    }

    // ---- Buy_detailByCopyOrderId: recompute the drafts for an address ----

    private static Object draftDetail(MallServer s, MallServer.Req req) {
        List<JsonObject> drafts = drafts(s, req.p("copyOrderIds"));
        if (drafts == null) {
            return MallServer.fail("订单不存在");
        }
        int addressId = req.i("addressId", -1);
        for (JsonObject d : drafts) {
            d.addProperty("addressId", addressId);
        }
        return MallServer.ok(gcdd(s, drafts));
    }

    // ---- Member_showAddress: a shop's pickup points ----

    private static Object pickupPoints(MallServer s, MallServer.Req req) {
        JsonObject shop = s.find("shops", "bussinessId", req.p("bussinessId", "-1"));
        JsonArray points = shop != null && shop.has("pickupPoints") ? shop.getAsJsonArray("pickupPoints") : new JsonArray();
        return MallServer.ok(MallServer.obj("details", points));
    }

    // ---- useCoupon: the member's coupons of that shop usable for the amount ----

    private static Object useCoupon(MallServer s, MallServer.Req req) {
        int memberId = req.i("memberId", -1);
        int bid = req.i("bussinessId", -1);
        double money = dblParam(req, "money");
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("memberCoupons")) {
            JsonObject mc = e.getAsJsonObject();
            if (couponUsable(s, mc, memberId, bid, money)) {
                list.add(couponReply(s, mc));
            }
        }
        return MallServer.ok(MallServer.obj("coupon", list));
    }

    // ---- Buy_updateCopyOrder: pickup point or coupon of one draft (-1 = leave as is) ----

    private static Object updateDraft(MallServer s, MallServer.Req req) {
        JsonObject d = s.find("copyOrders", "copyOrderId", req.i("copyOrderId", -1));
        if (d == null || num(d, "orderId", -1) != -1) {
            return MallServer.fail("订单不存在");
        }
        int pickId = req.i("addressId", -1);
        int couponInfoId = req.i("couponInfoId", -1);
        int bid = num(d, "bussinessId", -1);
        if (pickId != -1) {
            if (num(d, "shippingMethod", 1) != 2 || pickupPoint(s, bid, pickId) == null) {
                return MallServer.fail("自提点不存在");
            }
            d.addProperty("pickAddressId", pickId);
        }
        if (couponInfoId != -1) {
            JsonObject mc = s.find("memberCoupons", "couponInfoId", couponInfoId);
            if (mc == null || !couponUsable(s, mc, num(d, "memberId", -1), bid, goodsSum(s, d))) {
                return MallServer.fail("优惠券不可用");
            }
            for (JsonElement e : s.table("copyOrders")) {
                JsonObject other = e.getAsJsonObject();
                if (other != d && num(other, "orderId", -1) == -1 && num(other, "couponInfoId", -1) == couponInfoId) {
                    other.addProperty("couponInfoId", -1);
                }
            }
            d.addProperty("couponInfoId", couponInfoId);
        }
        return MallServer.ok(MallServer.obj("copyOrderId", num(d, "copyOrderId", -1)));
    }

    // ---- addreceipt: the bare receipt id ----

    private static Object addReceipt(MallServer s, MallServer.Req req) {
        String name = req.p("receiptName", "").trim();
        if (name.isEmpty()) {
            return "0";
        }
        int id = s.nextId("receipts", "receiptId");
        s.table("receipts").add(MallServer.obj("receiptId", id, "receiptName", req.p("receiptName"),
                "receiptType", req.i("receiptType", 1) == 2 ? 2 : 1, "receiptRemark", req.p("receiptRemark", ""),
                "state", req.i("state", 1)));
        return String.valueOf(id);
    }

    // ---- Buy_createOrder: drafts become unpaid orders ----

    private static Object createOrder(MallServer s, MallServer.Req req) {
        List<JsonObject> drafts = drafts(s, req.p("copyOrderIds"));
        if (drafts == null || drafts.isEmpty()) {
            return MallServer.fail("订单不存在");
        }
        int memberId = num(drafts.get(0), "memberId", -1);
        int addressId = req.i("addressId", -1);
        JsonObject address = s.find("addresses", "addressId", addressId);
        if (address == null || num(address, "memberId", -2) != memberId) {
            return MallServer.fail("请选择地址");
        }
        int receiptId = req.i("receiptId", -1);
        if (receiptId != -1 && s.find("receipts", "receiptId", receiptId) == null) {
            return MallServer.fail("发票不存在");
        }
        // check everything before changing anything
        Map<Integer, Integer> need = new LinkedHashMap<>();
        for (JsonObject d : drafts) {
            if (num(d, "memberId", -1) != memberId || num(d, "orderId", -1) != -1) {
                return MallServer.fail("订单已提交");
            }
            if (num(d, "shippingMethod", 1) == 2
                    && pickupPoint(s, num(d, "bussinessId", -1), num(d, "pickAddressId", -1)) == null) {
                return MallServer.fail("请选择自提点");
            }
            for (JsonElement e : d.getAsJsonArray("lines")) {
                JsonObject l = e.getAsJsonObject();
                need.merge(num(l, "prodetailId", -1), num(l, "pronum", 1), Integer::sum);
            }
        }
        for (Map.Entry<Integer, Integer> n : need.entrySet()) {
            JsonObject sku = s.find("skus", "detailId", n.getKey());
            if (sku == null || n.getValue() > num(sku, "stock", 0)) {
                return MallServer.fail("库存不足");
            }
        }
        Map<Integer, String> remarks = remarks(req.p("remark", ""), drafts);
        String now = now();
        StringBuilder orderIds = new StringBuilder();
        StringBuilder orderNums = new StringBuilder();
        StringBuilder names = new StringBuilder();
        double total = 0;
        for (JsonObject d : drafts) {
            d.addProperty("addressId", addressId);
            JsonObject calc = computeDraft(s, d);
            int orderId = s.nextId("orders", "orderId");
            String orderNum = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", orderId);
            int couponInfoId = calc.get("couponApplied").getAsBoolean() ? num(d, "couponInfoId", -1) : -1;
            double sum = calc.get("sumMoney").getAsDouble();
            double discount = calc.get("discount").getAsDouble();
            JsonObject order = MallServer.obj("orderId", orderId, "orderNum", orderNum, "memberId", memberId,
                    "bussinessId", num(d, "bussinessId", -1), "shippingMethod", num(d, "shippingMethod", 1),
                    "status", 1, "action", 1, "createTime", now, "payTime", "",
                    "addressId", addressId, "memberName", str(address, "name"), "memberphone", str(address, "phone"),
                    "memberaddress", fullAddress(address),
                    "pickAddressId", num(d, "shippingMethod", 1) == 2 ? num(d, "pickAddressId", -1) : -1,
                    "couponInfoId", couponInfoId, "sumMoney", sum, "yunfei", calc.get("yunfei").getAsDouble(),
                    "couponMoney", discount, "payMoney", calc.get("payMoney").getAsDouble(),
                    "remark", remarks.containsKey(num(d, "copyOrderId", -1)) ? remarks.get(num(d, "copyOrderId", -1)) : "",
                    "receiptId", receiptId, "urgeTime", "");
            s.table("orders").add(order);
            // order lines, the coupon shared over them by amount
            JsonArray lines = d.getAsJsonArray("lines");
            double left = discount;
            for (int i = 0; i < lines.size(); i++) {
                JsonObject l = lines.get(i).getAsJsonObject();
                JsonObject sku = s.find("skus", "detailId", num(l, "prodetailId", -1));
                JsonObject product = s.find("products", "productId", num(sku, "productId", -1));
                int n = num(l, "pronum", 1);
                double price = dbl(sku, "price", 0);
                double line = round2(price * n);
                double share = i == lines.size() - 1 ? round2(left) : (sum > 0 ? round2(discount * line / sum) : 0);
                left -= share;
                JsonArray specs = new JsonArray();
                for (String name : specNames(s, sku)) {
                    specs.add(name);
                }
                s.table("orderDetails").add(MallServer.obj("orderDetailId", s.nextId("orderDetails", "orderDetailId"),
                        "orderId", orderId, "productId", num(sku, "productId", -1), "prodetailId", num(sku, "detailId", -1),
                        "productName", str(product, "productName"), "type_img", str(product, "typeImg"), "specs", specs,
                        "productNumber", n, "singlePrice", price, "productPrice", line,
                        "discountMoney", round2(line - share), "rating", 2, "returnType", 0, "returnReason", ""));
                sku.addProperty("stock", num(sku, "stock", 0) - n);
                if (num(l, "shoppingCarId", -1) != -1) {
                    removeCartRow(s, num(l, "shoppingCarId", -1));
                }
                if (names.length() == 0) {
                    names.append(str(product, "productName"));
                } else if (names.indexOf("等") < 0) {
                    names.append("等");
                }
            }
            if (couponInfoId != -1) {
                JsonObject mc = s.find("memberCoupons", "couponInfoId", couponInfoId);
                mc.addProperty("used", 1);
                mc.addProperty("orderId", orderId);
            }
            d.addProperty("orderId", orderId);
            total += calc.get("payMoney").getAsDouble();
            orderIds.append(orderIds.length() == 0 ? "" : ",").append(orderId);
            orderNums.append(orderNums.length() == 0 ? "" : ",").append(orderNum);
        }
        return MallServer.ok(MallServer.obj("orderId", orderIds.toString(), "orderNum", orderNums.toString(),
                "payMoney", round2(total), "proName", names.toString()));
    }

    // ---- drafts ----

    private static JsonObject newDraft(MallServer s, int memberId, int bid, int delivery, JsonArray lines) {
        JsonObject def = defaultAddressRow(s, memberId);
        JsonObject d = MallServer.obj("copyOrderId", s.nextId("copyOrders", "copyOrderId"), "memberId", memberId,
                "bussinessId", bid, "shippingMethod", delivery, "addressId", def == null ? -1 : num(def, "addressId", -1),
                "pickAddressId", -1, "couponInfoId", -1, "orderId", -1, "createTime", now());
        d.add("lines", lines);
        s.table("copyOrders").add(d);
        return d;
    }

    /** The drafts named in "41,42", or null when one is unknown. */
    private static List<JsonObject> drafts(MallServer s, String ids) {
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids(ids)) {
            JsonObject d = s.find("copyOrders", "copyOrderId", id);
            if (d == null) {
                return null;
            }
            out.add(d);
        }
        return out;
    }

    /** The GCDD reply: {copyOrderIds, detail[]}. */
    private static JsonObject gcdd(MallServer s, List<JsonObject> drafts) {
        StringBuilder ids = new StringBuilder();
        JsonArray detail = new JsonArray();
        for (JsonObject d : drafts) {
            ids.append(ids.length() == 0 ? "" : ",").append(num(d, "copyOrderId", -1));
            JsonObject calc = computeDraft(s, d);
            calc.remove("discount");
            calc.remove("couponApplied");
            detail.add(calc);
        }
        JsonObject out = MallServer.obj("copyOrderIds", ids.toString());
        out.add("detail", detail);
        return out;
    }

    /** One draft priced: goods, freight for its address, coupon, pickup point. */
    private static JsonObject computeDraft(MallServer s, JsonObject d) {
        int bid = num(d, "bussinessId", -1);
        int memberId = num(d, "memberId", -1);
        int method = num(d, "shippingMethod", 1);
        String shopName = shopName(s, bid);
        JsonArray car = new JsonArray();
        double sum = 0;
        for (JsonElement e : d.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject sku = s.find("skus", "detailId", num(l, "prodetailId", -1));
            if (sku == null) {
                continue;
            }
            JsonObject product = s.find("products", "productId", num(sku, "productId", -1));
            int n = num(l, "pronum", 1);
            double price = dbl(sku, "price", 0);
            sum += price * n;
            JsonObject c = MallServer.obj("prodetailId", num(sku, "detailId", -1), "pronum", n, "proPrice", price,
                    "proMarketPrice", dbl(sku, "marketPrice", price), "proImg", str(product, "typeImg"),
                    "bussinessName", shopName, "memberId", memberId);
            putSpecs(c, "canshu", specNames(s, sku));
            car.add(c);
        }
        sum = round2(sum);
        double yunfei;
        if (method == 2) {
            yunfei = 0;
        } else {
            JsonObject a = s.find("addresses", "addressId", num(d, "addressId", -1));
            yunfei = a != null && num(a, "memberId", -2) == memberId ? freight(s, bid, sum) : -1;
        }
        double discount = 0;
        String couponDetail = "";
        boolean applied = false;
        JsonObject mc = s.find("memberCoupons", "couponInfoId", num(d, "couponInfoId", -1));
        if (mc != null && couponUsable(s, mc, memberId, bid, sum)) {
            JsonObject t = s.find("couponTemplates", "couponId", num(mc, "couponId", -1));
            double m = dbl(t, "couponMoney", 0);
            if (num(t, "couponType", 2) == 1) {
                discount = round2(sum * (1 - m / 10));
                couponDetail = "满" + num(t, "couponCondition", 0) + "享" + trim(m) + "折";
            } else {
                discount = Math.min(m, sum);
                couponDetail = "满" + num(t, "couponCondition", 0) + "减" + trim(m);
            }
            applied = true;
        }
        int couponNum = 0;
        for (JsonElement e : s.table("memberCoupons")) {
            if (couponUsable(s, e.getAsJsonObject(), memberId, bid, sum)) {
                couponNum++;
            }
        }
        String pick = "";
        if (method == 2) {
            JsonObject p = pickupPoint(s, bid, num(d, "pickAddressId", -1));
            if (p != null) {
                pick = str(p, "name") + " " + str(p, "address");
            }
        }
        JsonObject out = MallServer.obj("copyOrderId", num(d, "copyOrderId", -1), "bussinessId", bid,
                "bussinessName", shopName, "shippingMethod", method, "yunfei", yunfei, "couponNum", couponNum,
                "couponDetail", couponDetail, "sumMoney", sum,
                "payMoney", round2(sum - discount + Math.max(0, yunfei)), "pickAddress", pick,
                "discount", discount, "couponApplied", applied);
        out.add("car", car);
        return out;
    }

    /** Freight of a shop's express parcel: freightRules {bussinessId, fee, freeOver}; free at freeOver. */
    static double freight(MallServer s, int bid, double goods) {
        JsonObject r = s.find("freightRules", "bussinessId", bid);
        double fee = r == null ? 10 : dbl(r, "fee", 10);
        double freeOver = r == null ? 99 : dbl(r, "freeOver", 99);
        return goods >= freeOver ? 0 : fee;
    }

    private static double goodsSum(MallServer s, JsonObject d) {
        double sum = 0;
        for (JsonElement e : d.getAsJsonArray("lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject sku = s.find("skus", "detailId", num(l, "prodetailId", -1));
            if (sku != null) {
                sum += dbl(sku, "price", 0) * num(l, "pronum", 1);
            }
        }
        return round2(sum);
    }

    /** "41-请尽快发货,42-周末送," → {41: 请尽快发货, 42: 周末送}; a comma inside a text stays in it. */
    private static Map<Integer, String> remarks(String text, List<JsonObject> drafts) {
        Set<String> ids = new HashSet<>();
        for (JsonObject d : drafts) {
            ids.add(String.valueOf(num(d, "copyOrderId", -1)));
        }
        Map<Integer, String> out = new LinkedHashMap<>();
        Integer current = null;
        for (String tok : text.split(",", -1)) {
            int dash = tok.indexOf('-');
            if (dash > 0 && ids.contains(tok.substring(0, dash))) {
                current = Integer.valueOf(tok.substring(0, dash));
                out.put(current, tok.substring(dash + 1));
            } else if (current != null && !tok.isEmpty()) {
                out.put(current, out.get(current) + "," + tok);
            }
        }
        return out;
    }

    private static void removeCartRow(MallServer s, int id) {
        JsonArray carts = s.table("carts");
        for (int i = carts.size() - 1; i >= 0; i--) {
            if (num(carts.get(i).getAsJsonObject(), "shoppingCarId", -1) == id) {
                carts.remove(i);
            }
        }
    }

    // ---- coupons (couponTemplates + memberCoupons) ----

    /** An unused, unexpired coupon of the member for that shop whose condition the amount meets. */
    static boolean couponUsable(MallServer s, JsonObject mc, int memberId, int bid, double money) {
        if (num(mc, "memberId", -2) != memberId || num(mc, "used", 0) != 0) {
            return false;
        }
        JsonObject t = s.find("couponTemplates", "couponId", num(mc, "couponId", -1));
        return t != null && num(t, "bussinessId", -1) == bid && !expired(t) && num(t, "couponCondition", 0) <= money + 1e-9;
    }

    /** Past the couponLoseDate (the coupon is good through that day). */
    static boolean expired(JsonObject t) {
        return str(t, "couponLoseDate").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    /** A member coupon as GrzxYouhuiMy.Data; status 2 when it expires within 3 days, else 1. */
    static JsonObject couponReply(MallServer s, JsonObject mc) {
        JsonObject t = s.find("couponTemplates", "couponId", num(mc, "couponId", -1));
        String soon = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 3L * 86400000L));
        int bid = num(t, "bussinessId", -1);
        return MallServer.obj("couponId", num(t, "couponId", -1), "couponInfoId", num(mc, "couponInfoId", -1),
                "couponNumber", num(t, "couponNumber", 0), "couponType", num(t, "couponType", 2),
                "couponMoney", dbl(t, "couponMoney", 0), "couponCondition", num(t, "couponCondition", 0),
                "couponLimit", num(t, "couponLimit", 0), "couponCreateDate", str(t, "couponCreateDate"),
                "couponLoseDate", str(t, "couponLoseDate"), "bussinessId", bid, "bussName", shopName(s, bid),
                "status", str(t, "couponLoseDate").compareTo(soon) <= 0 ? 2 : 1);
    }

    // ---- addresses ----

    /** The member's default address (moren 1), else the first one, else null. */
    static JsonObject defaultAddressRow(MallServer s, int memberId) {
        JsonObject first = null;
        for (JsonElement e : s.table("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "memberId", -2) != memberId) {
                continue;
            }
            if (num(a, "moren", 0) == 1) {
                return a;
            }
            if (first == null) {
                first = a;
            }
        }
        return first;
    }

    /** An addresses row as DiZhi.Address: province/city/district go as addressCity/addressArea/addressStweet. */
    static JsonObject addressReply(JsonObject a) {
        return MallServer.obj("addressId", num(a, "addressId", -1), "name", str(a, "name"), "phone", str(a, "phone"),
                "addressCity", str(a, "province"), "addressArea", str(a, "city"), "addressStweet", str(a, "district"),
                "addressDetail", str(a, "detail"), "moren", num(a, "moren", 0), "areaId", num(a, "areaId", 0));
    }

    static String fullAddress(JsonObject a) {
        return str(a, "province") + str(a, "city") + str(a, "district") + str(a, "detail");
    }

    /** A pickup point of the shop (shops[].pickupPoints), or null. */
    static JsonObject pickupPoint(MallServer s, int bid, int id) {
        JsonObject shop = s.find("shops", "bussinessId", bid);
        if (shop == null || !shop.has("pickupPoints")) {
            return null;
        }
        for (JsonElement e : shop.getAsJsonArray("pickupPoints")) {
            if (num(e.getAsJsonObject(), "addressId", -2) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- products ----

    private static JsonObject productShop(MallServer s, int productId, int bid) {
        for (JsonElement e : s.table("productShops")) {
            JsonObject ps = e.getAsJsonObject();
            if (num(ps, "productId", -1) == productId && num(ps, "bussinessId", -1) == bid) {
                return ps;
            }
        }
        return null;
    }

    /** The SKU of a product-in-shop whose option set is the one chosen; no options chosen = the default SKU. */
    private static JsonObject skuByOptions(MallServer s, int pbid, List<Integer> options) {
        if (options.isEmpty()) {
            return defaultSku(s, pbid);
        }
        Set<Integer> want = new HashSet<>(options);
        for (JsonElement e : s.table("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (num(sku, "pbid", -1) == pbid && want.equals(new HashSet<>(intList(sku.getAsJsonArray("optionIds"))))) {
                return sku;
            }
        }
        return null;
    }

    /** The default SKU of a product-in-shop, as the product page picks it: the first in stock, else the first. */
    private static JsonObject defaultSku(MallServer s, int pbid) {
        for (JsonElement e : s.table("skus")) {
            JsonObject sku = e.getAsJsonObject();
            if (num(sku, "pbid", -1) == pbid && num(sku, "stock", 0) > 0) {
                return sku;
            }
        }
        return s.find("skus", "pbid", pbid);
    }

    /** The option names of a SKU (黑色, 64G), in the SKU's option order. */
    static List<String> specNames(MallServer s, JsonObject sku) {
        List<String> out = new ArrayList<>();
        for (int id : intList(sku.getAsJsonArray("optionIds"))) {
            for (JsonElement g : s.table("specGroups")) {
                for (JsonElement o : g.getAsJsonObject().getAsJsonArray("options")) {
                    if (num(o.getAsJsonObject(), "canshuSelectId", -1) == id) {
                        out.add(str(o.getAsJsonObject(), "canshuSelectName"));
                    }
                }
            }
        }
        return out;
    }

    /** prefix1..prefix6 from the names, "" where there is none. */
    static void putSpecs(JsonObject row, String prefix, List<String> names) {
        for (int i = 0; i < 6; i++) {
            row.addProperty(prefix + (i + 1), i < names.size() ? names.get(i) : "");
        }
    }

    static String shopName(MallServer s, int bid) {
        JsonObject shop = s.find("shops", "bussinessId", bid);
        return shop == null ? "" : str(shop, "bussinessName");
    }

    private static String deliveryName(int d) {
        return d == 2 ? "自提" : "快递";
    }

    private static int firstDelivery(JsonObject ps) {
        JsonArray a = ps.getAsJsonArray("delivery");
        return a == null || a.size() == 0 ? 1 : a.get(0).getAsInt();
    }

    // ---- small helpers shared with Orders ----

    static List<Integer> ids(String text) {
        List<Integer> out = new ArrayList<>();
        if (text == null) {
            return out;
        }
        for (String p : text.split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // empty pieces (the trailing comma of "21,31,") are skipped
            }
        }
        return out;
    }

    static List<Integer> intList(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                out.add(e.getAsInt());
            }
        }
        return out;
    }

    private static boolean contains(JsonArray a, int v) {
        return a == null || intList(a).contains(v);
    }

    static int num(JsonObject o, String f, int d) {
        try {
            return o != null && o.has(f) && !o.get(f).isJsonNull() ? (int) o.get(f).getAsDouble() : d;
        } catch (RuntimeException e) {
            return d;
        }
    }

    static double dbl(JsonObject o, String f, double d) {
        try {
            return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsDouble() : d;
        } catch (RuntimeException e) {
            return d;
        }
    }

    static String str(JsonObject o, String f) {
        return o != null && o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    static double dblParam(MallServer.Req req, String name) {
        try {
            return Double.parseDouble(req.p(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 10.0 → "10", 9.5 → "9.5". */
    static String trim(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
