/*
 * Part of the replacement server (stubs/server): the Catalog endpoints — the home page (banners,
 * category tiles, hot/recommended/new products, ads, floors), categories, product lists with sort,
 * search and filters, the product page (detail, specifications, SKU price and stock, delivery,
 * reviews, tag words, follow and like) and the followed-products list.
 *
 * State: db.shops (banners, ads, floors, tagWords, huanxing), db.categories (tree by parentId, status
 * 1 = leaf, canshuIds = filter groups), db.specGroups, db.products, db.productShops (a product sold
 * by a shop: pbid, prices, delivery, sales, status 1 on sale / 0 off the shelf), db.skus (detailId =
 * prodetailId, pbid, optionIds, price, stock), db.evaluations, db.follows, db.likes.
 * A list is filtered by the shop (bussinessId) unless the app is in nationwide mode (sign=1) or no
 * shop is chosen (-1); lists are paged by page (1-based, 0 counts as 1) and pageSize (default 4).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class Catalog {
    private Catalog() {
    }

    static final int PAGE_SIZE = 4;
    static final int REVIEW_PAGE_SIZE = 10;

    static void register(MallServer s) {
        registerHome(s);
        registerLists(s);
        registerProduct(s);
    }

    // ---------------------------------------------------------------- home page

    private static void registerHome(MallServer s) {
        // carousel of the shop (all shops in nationwide mode).
        s.on("Bussiness_banner", req -> {
            JsonArray banner = new JsonArray();
            for (JsonObject shop : shops(s, req)) {
                for (JsonElement e : arr(shop, "banners")) {
                    JsonObject b = e.getAsJsonObject().deepCopy();
                    b.addProperty("bussinessId", shop.get("bussinessId").getAsInt());
                    banner.add(b);
                }
            }
            return MallServer.ok(MallServer.obj("banner", banner));
        });

        // top-level categories as home tiles, with a few products each; "seek" = hot products.
        s.on("getFirstClassify2", req -> {
            List<JsonObject> offers = offers(s, req);
            JsonArray first = new JsonArray();
            for (JsonObject c : children(s, 0)) {
                Set<Integer> tree = subtree(s, c.get("classifyId").getAsInt());
                JsonArray pros = new JsonArray();
                for (JsonObject o : offers) {
                    if (pros.size() < 3 && tree.contains(product(s, o).get("classifyId").getAsInt())) {
                        JsonObject p = product(s, o);
                        pros.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                                "bussinessId", o.get("bussinessId").getAsInt(),
                                "type_img", p.get("typeImg").getAsString(),
                                "commodity_name", p.get("productName").getAsString(),
                                "member_price", num(o.get("memberPrice")).toString()));
                    }
                }
                first.add(MallServer.obj("classifyId", c.get("classifyId").getAsInt(),
                        "classifyName", c.get("classifyName").getAsString(),
                        "imgUrl", c.get("imgUrl").getAsString(), "productInfo", pros));
            }
            if (first.size() == 0) {
                return "0";
            }
            JsonArray seek = new JsonArray();
            for (JsonObject o : flagged(s, req, "hot")) {
                JsonObject p = product(s, o);
                seek.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                        "bussinessId", o.get("bussinessId").getAsInt(),
                        "commodityName", p.get("productName").getAsString(),
                        "memberPrice", num(o.get("memberPrice")), "typeImg", p.get("typeImg").getAsString()));
            }
            return MallServer.obj("firstClassify", first, "seek", seek);
        });

        // hot products (by sales), paged when page is sent.
        s.on("hotPro", req -> rexiao(s, req, flagged(s, req, "hot")));

        // type 2 = recommended, type 1 = new (newest first).
        s.on("recommendPro", req -> rexiao(s, req, flagged(s, req, req.i("type", 2) == 1 ? "isNew" : "recommend")));

        // the shop's ad strip; only adver[0] is shown. Ad targets are products of that shop.
        s.on("Bussiness_adver", req -> {
            JsonArray adver = new JsonArray();
            for (JsonObject shop : shops(s, req)) {
                for (JsonElement e : arr(shop, "ads")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    for (int k = 1; k <= 3; k++) {
                        if (!a.has("img" + k) || a.get("img" + k).isJsonNull()) {
                            a.addProperty("img" + k, "");
                        }
                        int pid = a.has("productId" + k) ? a.get("productId" + k).getAsInt() : -1;
                        a.addProperty("productId" + k, pid);
                        if (!a.has("relateId" + k)) {
                            a.addProperty("relateId" + k, -1);
                        }
                        a.addProperty("bussinessId" + k, pid == -1 ? 0 : shop.get("bussinessId").getAsInt());
                    }
                    adver.add(a);
                }
            }
            return MallServer.ok(MallServer.obj("adver", adver));
        });

        // custom floors, each with all its products on sale (home shows 4, the list all).
        s.on("floorProduct", req -> {
            JsonArray data = new JsonArray();
            for (JsonObject shop : shops(s, req)) {
                int bid = shop.get("bussinessId").getAsInt();
                for (JsonElement e : arr(shop, "floors")) {
                    JsonObject f = e.getAsJsonObject();
                    JsonArray pros = new JsonArray();
                    for (JsonElement pid : arr(f, "productIds")) {
                        JsonObject o = offer(s, pid.getAsInt(), bid);
                        if (o != null && onSale(o)) {
                            pros.add(rexiaoRow(s, o));
                        }
                    }
                    JsonObject floor = new JsonObject();
                    floor.addProperty("directoryTitle", f.get("directoryTitle").getAsString());
                    floor.add("imgUrl", f.get("imgUrl"));
                    floor.addProperty("toUrl", f.has("toUrl") ? f.get("toUrl").getAsString() : "");
                    floor.addProperty("bussinessId", bid);
                    floor.add("actPros", pros);
                    data.add(floor);
                }
            }
            return MallServer.obj("code", "1", "remark", "", "data", data);
        });
    }

    // ---------------------------------------------------------------- categories, lists

    private static void registerLists(MallServer s) {
        // top-level categories.
        s.on("getFirstClassify", req -> MallServer.obj("code", "1", "firstClassify", classifyRows(s, 0)));

        // the children of a category.
        s.on("getUnderClassify", req -> {
            int id = req.i("classifyId", -1);
            JsonObject c = s.find("categories", "classifyId", id);
            if (c == null) {
                return "0";
            }
            JsonObject o = classifyRow(c);
            o.add("firstClassify", classifyRows(s, id));
            return o;
        });

        // products of a category and its sub-categories, in the shop's order, paged.
        s.on("lastClassifyProduct", req -> {
            List<JsonObject> list = inClassify(s, req, offers(s, req));
            return MallServer.obj("code", "1", "productInfo", productInfoRows(s, page(list, req)));
        });

        // the same list sorted by mark: 1 sales ascending, 2 sales descending, 3 price
        // descending, 4 price ascending.
        s.on("seek", req -> {
            List<JsonObject> list = inClassify(s, req, offers(s, req));
            int mark = req.i("mark", 2);
            Comparator<JsonObject> c = mark == 1 || mark == 2
                    ? Comparator.comparingDouble(o -> o.get("sales").getAsDouble())
                    : Comparator.comparingDouble(o -> o.get("memberPrice").getAsDouble());
            if (mark == 2 || mark == 3) {
                c = c.reversed();
            }
            list.sort(c);
            return MallServer.obj("code", "1", "productInfo", productInfoRows(s, page(list, req)));
        });

        // products whose name (or description) holds the keyword, paged.
        s.on("searchProductByKeyWord", req -> {
            String kw = req.p("productName", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : offers(s, req)) {
                JsonObject p = product(s, o);
                String hay = (p.get("productName").getAsString() + " " + p.get("productDecription").getAsString())
                        .toLowerCase(Locale.ROOT);
                if (!kw.isEmpty() && hay.contains(kw)) {
                    list.add(o);
                }
            }
            JsonArray rows = new JsonArray();
            JsonArray info = new JsonArray();
            for (JsonObject o : page(list, req)) {
                JsonObject p = product(s, o);
                JsonObject shop = s.find("shops", "bussinessId", o.get("bussinessId").getAsInt());
                rows.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                        "bussinessId", o.get("bussinessId").getAsInt(),
                        "sellerName", shop == null ? "" : shop.get("bussinessName").getAsString(),
                        "commodityName", p.get("productName").getAsString(),
                        "memberPrice", num(o.get("memberPrice")), "marketPrice", num(o.get("marketPrice")),
                        "typeImg", p.get("typeImg").getAsString()));
                info.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                        "commodity_name", p.get("productName").getAsString(),
                        "type_img", p.get("typeImg").getAsString(), "member_price", num(o.get("memberPrice"))));
            }
            return MallServer.obj("productList", rows, "productInfo", info);
        });

        // the filter groups of a category (those of its sub-categories too).
        s.on("classifyParameter", req -> {
            int id = req.i("classifyId", -1);
            JsonArray data = new JsonArray();
            if (s.find("categories", "classifyId", id) != null) {
                Set<Integer> groups = new java.util.LinkedHashSet<>();
                for (int cid : subtree(s, id)) {
                    for (JsonElement g : arr(s.find("categories", "classifyId", cid), "canshuIds")) {
                        groups.add(g.getAsInt());
                    }
                }
                for (int g : groups) {
                    JsonObject group = s.find("specGroups", "canshuId", g);
                    if (group != null) {
                        data.add(MallServer.obj("canshuId", g, "canshuName", group.get("canshuName").getAsString(),
                                "name", "", "selectId", 0, "click", 0));
                    }
                }
            }
            return MallServer.obj("code", data.size() == 0 ? "0" : "1", "remark", data.size() == 0 ? "无筛选" : "",
                    "classifyId", String.valueOf(id), "data", data);
        });

        // the values of one filter group.
        s.on("canshuSelect", req -> {
            int g = req.i("canshuId", -1);
            JsonObject group = s.find("specGroups", "canshuId", g);
            JsonArray data = new JsonArray();
            if (group != null) {
                for (JsonElement e : arr(group, "options")) {
                    JsonObject opt = e.getAsJsonObject();
                    String name = opt.get("canshuSelectName").getAsString();
                    data.add(MallServer.obj("selectId", opt.get("canshuSelectId").getAsInt(), "canshuName", name,
                            "name", name, "canshuId", g, "click", 0));
                }
            }
            return MallServer.obj("code", data.size() == 0 ? "0" : "1", "remark", data.size() == 0 ? "无筛选项" : "",
                    "classifyId", "", "data", data);
        });

        // products of the category having a SKU with the chosen value, paged.
        s.on("advancedSearch", req -> {
            int sel = req.i("selectId", -1);
            JsonArray data = new JsonArray();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : inClassify(s, req, offers(s, req))) {
                for (JsonObject sku : skus(s, o)) {
                    if (optionIds(sku).contains(sel)) {
                        list.add(o);
                        break;
                    }
                }
            }
            for (JsonObject o : page(list, req)) {
                JsonObject p = product(s, o);
                data.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                        "bussinessId", o.get("bussinessId").getAsInt(), "pbid", o.get("pbid").getAsInt(),
                        "commodityName", p.get("productName").getAsString(), "typeImg", p.get("typeImg").getAsString(),
                        "memberPrice", num(o.get("memberPrice")), "marketPrice", num(o.get("marketPrice"))));
            }
            return MallServer.obj("code", "1", "remark", "", "data", data);
        });
    }

    // ---------------------------------------------------------------- product page

    private static void registerProduct(MallServer s) {
        // the product in a shop with its default SKU (or the given prodetailId); code 0 = off the shelf.
        s.on("goodDetail", req -> {
            JsonObject o = offer(s, req.i("productId", -1), req.i("bussinessId", -1));
            if (o == null || !onSale(o)) {
                return MallServer.obj("code", "0", "remark", "商品已下架", "data", new JsonArray());
            }
            JsonObject p = product(s, o);
            JsonObject sku = chosenSku(s, o, req.i("prodetailId", -1));
            JsonArray canshu = new JsonArray();
            JsonArray details = new JsonArray();
            if (sku != null) {
                for (int opt : orderedOptions(s, p, sku)) {
                    canshu.add(MallServer.obj("canshuId", opt, "canshuName", optionName(s, opt)));
                }
                details.add(MallServer.obj("detailId", sku.get("detailId").getAsInt(),
                        "num", sku.get("stock").getAsInt(), "proPrice", num(sku.get("price"))));
            }
            JsonObject d = new JsonObject();
            d.addProperty("productId", p.get("productId").getAsInt());
            d.addProperty("bussinessId", o.get("bussinessId").getAsInt());
            d.addProperty("productName", p.get("productName").getAsString());
            d.addProperty("pbid", o.get("pbid").getAsInt());
            d.addProperty("prodetailId", sku == null ? -1 : sku.get("detailId").getAsInt());
            d.addProperty("num", sku == null ? 0 : sku.get("stock").getAsInt());
            d.add("memberPrice", MallServer.GSON.toJsonTree(num(sku == null ? o.get("memberPrice") : sku.get("price"))));
            d.add("marketPrice", MallServer.GSON.toJsonTree(num(sku != null && sku.has("marketPrice")
                    ? sku.get("marketPrice") : o.get("marketPrice"))));
            for (String k : new String[]{"typeImg", "img1", "img2", "img3", "productDecription", "productDetail",
                    "productArgs"}) {
                d.addProperty(k, p.has(k) ? p.get(k).getAsString() : "");
            }
            d.addProperty("sales", o.get("sales").getAsInt());
            d.add("canshu", canshu);
            d.add("details", details);
            JsonArray data = new JsonArray();
            data.add(d);
            return MallServer.obj("code", "1", "remark", "", "data", data);
        });

        // the product's spec groups with the options its SKUs use; intClick = the default SKU's one.
        s.on("RelevanceGoodsParameter", req -> {
            JsonArray canshu = new JsonArray();
            JsonObject o = offer(s, req.i("productId", -1), req.i("bussinessId", -1));
            if (o != null) {
                JsonObject p = product(s, o);
                List<JsonObject> skus = skus(s, o);
                JsonObject def = chosenSku(s, o, -1);
                for (JsonElement ge : arr(p, "canshuIds")) {
                    JsonObject group = s.find("specGroups", "canshuId", ge.getAsInt());
                    if (group == null) {
                        continue;
                    }
                    JsonArray zd = new JsonArray();
                    int click = 0;
                    for (JsonElement oe : arr(group, "options")) {
                        int opt = oe.getAsJsonObject().get("canshuSelectId").getAsInt();
                        boolean used = false;
                        for (JsonObject sku : skus) {
                            used |= optionIds(sku).contains(opt);
                        }
                        if (used) {
                            if (def != null && optionIds(def).contains(opt)) {
                                click = zd.size();
                            }
                            zd.add(MallServer.obj("canshuSelectId", opt,
                                    "canshuSelectName", oe.getAsJsonObject().get("canshuSelectName").getAsString()));
                        }
                    }
                    if (zd.size() > 0) {
                        canshu.add(MallServer.obj("canshuId", group.get("canshuId").getAsInt(),
                                "canshuName", group.get("canshuName").getAsString(), "intClick", click,
                                "zdCanshu", zd, "canshuMoren", new JsonArray()));
                    }
                }
            }
            return MallServer.obj("code", "1", "canshu", canshu);
        });

        // review summary: count, good ones, and the newest five; 0 = no reviews.
        s.on("Goodsproductdetail", req -> {
            List<JsonObject> evs = evaluations(s, req.i("productId", -1), req.i("bussinessId", -1));
            if (evs.isEmpty()) {
                return "0";
            }
            int good = 0;
            JsonArray detail = new JsonArray();
            for (JsonObject e : evs) {
                if (level(e) >= 4) {
                    good++;
                }
                if (detail.size() < 5) {
                    detail.add(reviewRow(s, e));
                }
            }
            JsonObject pj = MallServer.obj("haoPing", good, "sumZong", evs.size(), "detail", detail);
            return MallServer.obj("pingJia", pj);
        });

        // delivery methods of the product in the shop (1 express, 2 self-pickup).
        s.on("GoodsConfiguration", req -> {
            JsonObject o = offer(s, req.i("productId", -1), req.i("bussinessId", -1));
            JsonArray list = new JsonArray();
            JsonArray methods = o != null && o.has("delivery") ? o.getAsJsonArray("delivery").deepCopy() : new JsonArray();
            if (methods.size() == 0) {
                methods.add(1);
            }
            for (JsonElement m : methods) {
                list.add(MallServer.obj("peiSong", m.getAsInt(), "peiSongName", deliveryName(m.getAsInt())));
            }
            return MallServer.obj("code", "1", "peiSong", list);
        });

        // 1 = the member follows this product of this shop.
        s.on("selectproductAttention", req ->
                findRel(s, "follows", req.p("memberid", "-1"), req.p("productid", "-1"), req.p("bussinessid")) != null
                        ? "1" : "0");

        // the shop's tag words.
        s.on("adWords", req -> {
            JsonObject shop = s.find("shops", "bussinessId", req.p("bussinessId", "-1"));
            JsonArray data = new JsonArray();
            int id = 0;
            for (JsonElement w : arr(shop, "tagWords")) {
                data.add(MallServer.obj("id", ++id, "name", w.getAsString()));
            }
            return MallServer.obj("code", data.size() == 0 ? "0" : "1", "remark", "", "data", data);
        });

        // the SKU of the chosen option set ("11,21,") in the product-in-shop pbid; 0 = none.
        s.on("showProductByCsSelectIds", req -> {
            JsonObject o = s.find("productShops", "pbid", req.p("productBussinessId", "-1"));
            if (o == null) {
                return "0";
            }
            Set<Integer> want = new HashSet<>();
            for (String part : req.p("csselectids", "").split(",")) {
                if (!part.trim().isEmpty()) {
                    try {
                        want.add(Integer.parseInt(part.trim()));
                    } catch (NumberFormatException e) {
                        return "0";
                    }
                }
            }
            for (JsonObject sku : skus(s, o)) {
                if (new HashSet<>(optionIds(sku)).equals(want)) {
                    JsonArray details = new JsonArray();
                    details.add(MallServer.obj("detailId", sku.get("detailId").getAsInt(),
                            "num", sku.get("stock").getAsInt(), "proPrice", num(sku.get("price"))));
                    return MallServer.obj("details", details);
                }
            }
            return "0";
        });

        // like once per member and product: 1 = liked now, 2 = liked before, 0 = not possible.
        s.on("likeIt", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            JsonObject o = offer(s, req.i("productId", -1), req.i("bussinessId", -1));
            if (m == null) {
                return MallServer.codeRemark("0", "请先登录");
            }
            if (o == null) {
                return MallServer.codeRemark("0", "商品不存在");
            }
            if (findRel(s, "likes", req.p("memberId"), req.p("productId"), req.p("bussinessId")) != null) {
                return MallServer.codeRemark("2", "已经点过赞");
            }
            s.table("likes").add(MallServer.obj("memberId", m.get("memberId").getAsInt(),
                    "productId", o.get("productId").getAsInt(), "bussinessId", o.get("bussinessId").getAsInt()));
            return MallServer.codeRemark("1", "点赞成功");
        });

        // follow the product of the shop (1 = following).
        s.on("productAttention", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            JsonObject o = offer(s, req.i("productId", -1), req.i("bussinessId", -1));
            if (m == null || o == null) {
                return "0";
            }
            if (findRel(s, "follows", req.p("memberId"), req.p("productId"), req.p("bussinessId")) == null) {
                s.table("follows").add(MallServer.obj("memberId", m.get("memberId").getAsInt(),
                        "productId", o.get("productId").getAsInt(), "bussinessId", o.get("bussinessId").getAsInt()));
            }
            return "1";
        });

        // unfollow; matched on member and product whatever shop id is sent (the member-centre
        // list sends the current shop).
        s.on("cancelproductAttention", req -> {
            boolean removed = false;
            for (Iterator<JsonElement> it = s.table("follows").iterator(); it.hasNext(); ) {
                JsonObject f = it.next().getAsJsonObject();
                if (f.get("memberId").getAsString().equals(req.p("memberId", "-1"))
                        && f.get("productId").getAsString().equals(req.p("productId", "-1"))) {
                    it.remove();
                    removed = true;
                }
            }
            return removed ? "1" : "0";
        });

        // the shop's customer-service IM id ("" = none).
        s.on("findBussMessage", req -> {
            JsonObject shop = s.find("shops", "bussinessId", req.p("bussinessId", "-1"));
            if (shop == null) {
                return MallServer.fail("店铺不存在");
            }
            JsonArray list = new JsonArray();
            list.add(MallServer.obj("huanxing", shop.has("huanxing") ? shop.get("huanxing").getAsString() : ""));
            return MallServer.ok(MallServer.obj("list", list));
        });

        // review counts per tab (all, good, medium, bad, with pictures).
        s.on("allEvaluate", req -> {
            int pid = req.i("productId", -1);
            List<JsonObject> evs = evaluations(s, pid, req.i("bussinessId", -1));
            int good = 0;
            int mid = 0;
            int bad = 0;
            int img = 0;
            for (JsonObject e : evs) {
                int tab = tab(e);
                good += tab == 1 ? 1 : 0;
                mid += tab == 2 ? 1 : 0;
                bad += tab == 3 ? 1 : 0;
                img += arr(e, "images").size() > 0 ? 1 : 0;
            }
            JsonArray show = new JsonArray();
            show.add(MallServer.obj("productId", pid, "allNum", evs.size(), "goodNum", good, "midNum", mid,
                    "badNum", bad, "imgNum", img));
            return MallServer.obj("showEvaluate", show, "evaluate", new JsonArray());
        });

        // reviews of one tab (status 0 all, 1 good, 2 medium, 3 bad, 4 with pictures), paged.
        s.on("findEvaluate", req -> {
            int status = req.i("status", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : evaluations(s, req.i("productId", -1), req.i("bussinessId", -1))) {
                if (status == 0 || tab(e) == status || (status == 4 && arr(e, "images").size() > 0)) {
                    list.add(e);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject e : page(list, req.i("page", 1), REVIEW_PAGE_SIZE)) {
                rows.add(reviewRow(s, e));
            }
            return MallServer.obj("evaluate", rows, "showEvaluate", new JsonArray());
        });

        // the member's followed products.
        s.on("selectproductAttentionbyid", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.table("follows")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.get("memberId").getAsString().equals(req.p("memberId", "-1"))) {
                    continue;
                }
                JsonObject o = offer(s, f.get("productId").getAsInt(), f.get("bussinessId").getAsInt());
                if (o == null) {
                    continue;
                }
                JsonObject p = product(s, o);
                rows.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                        "bussinessId", o.get("bussinessId").getAsInt(),
                        "productName", p.get("productName").getAsString(),
                        "productPrice", num(o.get("memberPrice")), "productImg", p.get("typeImg").getAsString()));
            }
            return MallServer.obj("productInfo", rows);
        });
    }

    // ---------------------------------------------------------------- shared helpers

    /** Nationwide: sign=1, or no (known) shop chosen. */
    static boolean nationwide(MallServer s, MallServer.Req req) {
        return "1".equals(req.p("sign")) || s.find("shops", "bussinessId", req.p("bussinessId", "-1")) == null;
    }

    /** The chosen shop, or every shop in nationwide mode. */
    static List<JsonObject> shops(MallServer s, MallServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        boolean all = nationwide(s, req);
        for (JsonElement e : s.table("shops")) {
            JsonObject shop = e.getAsJsonObject();
            if (all || shop.get("bussinessId").getAsString().equals(req.p("bussinessId"))) {
                out.add(shop);
            }
        }
        return out;
    }

    /** Products on sale in the chosen shop (all shops in nationwide mode), in table order. */
    static List<JsonObject> offers(MallServer s, MallServer.Req req) {
        boolean all = nationwide(s, req);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("productShops")) {
            JsonObject o = e.getAsJsonObject();
            if (onSale(o) && product(s, o) != null
                    && (all || o.get("bussinessId").getAsString().equals(req.p("bussinessId")))) {
                out.add(o);
            }
        }
        return out;
    }

    /** The productShops row of a product in a shop, or null. */
    static JsonObject offer(MallServer s, int productId, int bussinessId) {
        for (JsonElement e : s.table("productShops")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("productId").getAsInt() == productId && o.get("bussinessId").getAsInt() == bussinessId) {
                return o;
            }
        }
        return null;
    }

    static boolean onSale(JsonObject offer) {
        return !offer.has("status") || offer.get("status").getAsInt() == 1;
    }

    static JsonObject product(MallServer s, JsonObject offer) {
        return s.find("products", "productId", offer.get("productId").getAsInt());
    }

    /** The SKUs of a product-in-shop. */
    static List<JsonObject> skus(MallServer s, JsonObject offer) {
        List<JsonObject> out = new ArrayList<>();
        int pbid = offer.get("pbid").getAsInt();
        for (JsonElement e : s.table("skus")) {
            if (e.getAsJsonObject().get("pbid").getAsInt() == pbid) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The given SKU when it belongs to the offer, else the first one in stock, else the first. */
    static JsonObject chosenSku(MallServer s, JsonObject offer, int prodetailId) {
        List<JsonObject> list = skus(s, offer);
        for (JsonObject sku : list) {
            if (sku.get("detailId").getAsInt() == prodetailId) {
                return sku;
            }
        }
        for (JsonObject sku : list) {
            if (sku.get("stock").getAsInt() > 0) {
                return sku;
            }
        }
        return list.isEmpty() ? null : list.get(0);
    }

    static List<Integer> optionIds(JsonObject sku) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : arr(sku, "optionIds")) {
            out.add(e.getAsInt());
        }
        return out;
    }

    /** The SKU's option ids in the order of the product's spec groups. */
    static List<Integer> orderedOptions(MallServer s, JsonObject product, JsonObject sku) {
        List<Integer> opts = optionIds(sku);
        List<Integer> out = new ArrayList<>();
        for (JsonElement g : arr(product, "canshuIds")) {
            for (int opt : opts) {
                if (groupOf(s, opt) == g.getAsInt() && !out.contains(opt)) {
                    out.add(opt);
                }
            }
        }
        for (int opt : opts) {
            if (!out.contains(opt)) {
                out.add(opt);
            }
        }
        return out;
    }

    static int groupOf(MallServer s, int option) {
        for (JsonElement g : s.table("specGroups")) {
            for (JsonElement o : arr(g.getAsJsonObject(), "options")) {
                if (o.getAsJsonObject().get("canshuSelectId").getAsInt() == option) {
                    return g.getAsJsonObject().get("canshuId").getAsInt();
                }
            }
        }
        return -1;
    }

    /** The name of an option id (canshuSelectId), e.g. 黑色. */
    static String optionName(MallServer s, int option) {
        for (JsonElement g : s.table("specGroups")) {
            for (JsonElement o : arr(g.getAsJsonObject(), "options")) {
                if (o.getAsJsonObject().get("canshuSelectId").getAsInt() == option) {
                    return o.getAsJsonObject().get("canshuSelectName").getAsString();
                }
            }
        }
        return "";
    }

    static String deliveryName(int method) {
        return method == 2 ? "自提" : "快递";
    }

    /** Products flagged hot / recommend / isNew, sorted as their list shows them. */
    private static List<JsonObject> flagged(MallServer s, MallServer.Req req, String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : offers(s, req)) {
            JsonObject p = product(s, o);
            if (p.has(flag) && p.get(flag).getAsInt() == 1) {
                out.add(o);
            }
        }
        if (flag.equals("hot")) {
            out.sort(Comparator.comparingInt((JsonObject o) -> o.get("sales").getAsInt()).reversed());
        } else if (flag.equals("isNew")) {
            out.sort(Comparator.comparing((JsonObject o) -> product(s, o).get("createTime").getAsString()).reversed());
        }
        return out;
    }

    /** The SplbRexiao reply: {code, remark, num, data[page]} (whole-number prices). */
    private static Object rexiao(MallServer s, MallServer.Req req, List<JsonObject> list) {
        JsonArray data = new JsonArray();
        for (JsonObject o : page(list, req)) {
            data.add(rexiaoRow(s, o));
        }
        return MallServer.obj("code", "1", "remark", "", "num", list.size(), "data", data);
    }

    private static JsonObject rexiaoRow(MallServer s, JsonObject o) {
        JsonObject p = product(s, o);
        return MallServer.obj("proBussId", o.get("pbid").getAsInt(), "bussinessId", o.get("bussinessId").getAsInt(),
                "productId", p.get("productId").getAsInt(), "productName", p.get("productName").getAsString(),
                "proTypeImg", p.get("typeImg").getAsString(),
                "proMemberPrice", Math.round(o.get("memberPrice").getAsDouble()),
                "proMarketPrice", Math.round(o.get("marketPrice").getAsDouble()),
                "proQudaoPrice", Math.round(o.has("qudaoPrice") ? o.get("qudaoPrice").getAsDouble() : 0),
                "proSubscribePrice", Math.round(o.has("subscribePrice") ? o.get("subscribePrice").getAsDouble() : 0));
    }

    private static JsonArray productInfoRows(MallServer s, List<JsonObject> list) {
        JsonArray rows = new JsonArray();
        for (JsonObject o : list) {
            JsonObject p = product(s, o);
            rows.add(MallServer.obj("productId", p.get("productId").getAsInt(),
                    "bussinessId", o.get("bussinessId").getAsInt(), "pbid", o.get("pbid").getAsInt(),
                    "commodity_name", p.get("productName").getAsString(), "type_img", p.get("typeImg").getAsString(),
                    "member_price", num(o.get("memberPrice")), "market_price", num(o.get("marketPrice")),
                    "sales", o.get("sales").getAsInt()));
        }
        return rows;
    }

    /** Offers whose product is in the requested category or below it (classifyId). */
    private static List<JsonObject> inClassify(MallServer s, MallServer.Req req, List<JsonObject> offers) {
        Set<Integer> tree = subtree(s, req.i("classifyId", -1));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : offers) {
            if (tree.contains(product(s, o).get("classifyId").getAsInt())) {
                out.add(o);
            }
        }
        return out;
    }

    /** A category id and all ids below it (empty when unknown). */
    static Set<Integer> subtree(MallServer s, int id) {
        Set<Integer> out = new HashSet<>();
        if (s.find("categories", "classifyId", id) == null) {
            return out;
        }
        out.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonElement e : s.table("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (out.contains(c.get("parentId").getAsInt()) && out.add(c.get("classifyId").getAsInt())) {
                    grew = true;
                }
            }
        }
        return out;
    }

    private static List<JsonObject> children(MallServer s, int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("categories")) {
            if (e.getAsJsonObject().get("parentId").getAsInt() == parent) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject classifyRow(JsonObject c) {
        return MallServer.obj("classifyId", c.get("classifyId").getAsInt(),
                "classifyName", c.get("classifyName").getAsString(), "imgUrl", c.get("imgUrl").getAsString(),
                "status", c.get("status").getAsInt(), "parentId", c.get("parentId").getAsInt());
    }

    private static JsonArray classifyRows(MallServer s, int parent) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : children(s, parent)) {
            JsonObject row = classifyRow(c);
            JsonArray kids = new JsonArray();
            for (JsonObject k : children(s, c.get("classifyId").getAsInt())) {
                kids.add(classifyRow(k));
            }
            row.add("firstClassify", kids);
            rows.add(row);
        }
        return rows;
    }

    /** Reviews of a product in a shop, newest first. */
    static List<JsonObject> evaluations(MallServer s, int productId, int bussinessId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("evaluations")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("productId").getAsInt() == productId && ev.get("bussinessId").getAsInt() == bussinessId) {
                out.add(ev);
            }
        }
        out.sort(Comparator.comparingLong(Catalog::timeMs).reversed());
        return out;
    }

    private static float level(JsonObject ev) {
        return ev.has("level") ? ev.get("level").getAsFloat() : 5;
    }

    /** The review tab of a level: 1 good (4-5), 2 medium (2-3), 3 bad (below 2). */
    private static int tab(JsonObject ev) {
        float l = level(ev);
        return l >= 4 ? 1 : l >= 2 ? 2 : 3;
    }

    /** One review as the app reads it: level, deailt (sic), name, memberPic, canshu, time{time}. */
    private static JsonObject reviewRow(MallServer s, JsonObject ev) {
        JsonObject m = ev.has("memberId") ? s.find("members", "memberId", ev.get("memberId").getAsString()) : null;
        String name = m != null ? m.get("name").getAsString() : ev.has("name") ? ev.get("name").getAsString() : "匿名";
        String pic = m != null ? m.get("picture").getAsString() : ev.has("memberPic") ? ev.get("memberPic").getAsString() : "";
        String text = ev.has("content") ? ev.get("content").getAsString()
                : ev.has("deailt") ? ev.get("deailt").getAsString() : "";
        return MallServer.obj("level", level(ev), "deailt", text, "name", name, "memberPic", pic,
                "canshu", ev.has("canshu") ? ev.get("canshu").getAsString() : "",
                "time", MallServer.obj("time", timeMs(ev)), "images", arr(ev, "images"));
    }

    /** A review's time in ms: createTime "yyyy-MM-dd HH:mm:ss" or a number field time. */
    static long timeMs(JsonObject ev) {
        if (ev.has("createTime")) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(ev.get("createTime").getAsString())
                        .getTime();
            } catch (ParseException ignored) {
                // falls through to the numeric field
            }
        }
        if (ev.has("time") && ev.get("time").isJsonPrimitive()) {
            return ev.get("time").getAsLong();
        }
        return 0;
    }

    /** A follow/like row of member and product (and shop, when given), or null. */
    private static JsonObject findRel(MallServer s, String table, String memberId, String productId, String bid) {
        return bid == null ? s.find(table, "memberId", memberId, "productId", productId)
                : s.find(table, "memberId", memberId, "productId", productId, "bussinessId", bid);
    }

    /** A page of a list: page 0 or 1 is the first; pageSize from the request or the default. */
    static <T> List<T> page(List<T> all, MallServer.Req req) {
        return page(all, req.i("page", 1), req.i("pageSize", PAGE_SIZE));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int p = Math.max(page, 1);
        int from = (p - 1) * size;
        if (size <= 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** A number as a whole number when it has no fraction (1999, not 1999.0). */
    static Number num(JsonElement e) {
        double d = e.getAsDouble();
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    static JsonArray arr(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }
}
