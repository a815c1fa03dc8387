/*
 * Part of the replacement server (stubs/server): the Discover endpoints — article columns of a shop
 * and the ones a member shows as tabs, recommended articles, articles of a column, of subscribed
 * writers and collected ones, views (hits), an article's detail (its page is served from db.pages at
 * view_url), products recommended under articles, comments and replies, writer subscriptions and
 * collections.
 *
 * Tables (data.json): columns (per shop), userColumns, writers, articles, articleComments,
 * commentReplies, articleCollects, writerSubscriptions; reads S1's members (name, picture),
 * products and productShops. The collect, comment, reply and subscriber counts are counted from
 * these tables; hits are kept on the article. No shop chosen (-1) = every shop's columns. A member
 * who never chose columns in a shop has all of them; the first change records that default.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static mallserver.Cart.num;
import static mallserver.Cart.str;

final class Discover {
    private Discover() {
    }

    static void register(MallServer s) {
        s.on("Discover_userColumn", req -> userColumns(s, req));
        s.on("Discover_discover", req -> shopColumns(s, req));
        s.on("Discover_addUserColumn", req -> addUserColumns(s, req));
        s.on("Discover_delUserColumn", req -> delUserColumns(s, req));
        s.on("Discover_recommend", req -> recommended(s, req));
        s.on("Discover_article", req -> byColumn(s, req));
        s.on("Discover_getArticleBySubscript", req -> bySubscription(s, req));
        s.on("Discover_articleHits", req -> hit(s, req));
        s.on("Discover_articleById", req -> detail(s, req));
        s.on("Discover_recommendedPro", req -> products(s));
        s.on("Discover_comment", req -> comments(s, req));
        s.on("Discover_addComment", req -> addComment(s, req));
        s.on("Discover_commentReply", req -> replies(s, req));
        s.on("Discover_addCommentReply", req -> addReply(s, req));
        s.on("Discover_subscriptWriter", req -> subscribe(s, req));
        s.on("Discover_disSubscriptWriter", req -> unsubscribe(s, req));
        s.on("Discover_collectArticle", req -> collect(s, req));
        s.on("Discover_cancelCollectArticle", req -> uncollect(s, req));
        s.on("Discover_articleByUserCollect", req -> collected(s, req));
    }

    private static JsonObject user(MallServer s, MallServer.Req req) {
        String id = req.p("userId");
        return id == null || id.isEmpty() ? null : s.find("members", "memberId", id);
    }

    // ---- columns ----

    /** The columns of the shop asked for; no (or an unknown) shop = every column. */
    private static List<JsonObject> columnsOf(MallServer s, MallServer.Req req) {
        boolean all = s.find("shops", "bussinessId", req.p("bussinessId", "-1")) == null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (all || str(c, "bussinessId").equals(req.p("bussinessId"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean hasUserColumn(MallServer s, int userId, int columnId) {
        return userColumn(s, userId, columnId) != null;
    }

    private static JsonObject userColumn(MallServer s, int userId, int columnId) {
        return s.find("userColumns", "userId", userId, "columnId", columnId);
    }

    /** Whether the member has chosen columns in this shop; one who never chose has all of them. */
    private static boolean choseIn(MallServer s, int userId, int shop) {
        for (JsonElement e : s.table("userColumns")) {
            JsonObject uc = e.getAsJsonObject();
            JsonObject c = s.find("columns", "columnId", num(uc, "columnId", -1));
            if (num(uc, "userId", -2) == userId && c != null && num(c, "bussinessId", -1) == shop) {
                return true;
            }
        }
        return false;
    }

    /** Before a member's first change in a shop, records the all-columns default it starts from. */
    private static void keepDefault(MallServer s, int userId, int shop) {
        if (choseIn(s, userId, shop)) {
            return;
        }
        for (JsonElement e : s.table("columns")) {
            if (num(e.getAsJsonObject(), "bussinessId", -1) == shop) {
                s.table("userColumns").add(MallServer.obj("userId", userId, "columnId", num(e.getAsJsonObject(), "columnId", -1)));
            }
        }
    }

    /** the member's columns in this shop (logged out, or never chosen: all the shop's columns). */
    private static Object userColumns(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        int userId = u == null ? -1 : num(u, "memberId", -1);
        JsonArray list = new JsonArray();
        for (JsonObject c : columnsOf(s, req)) {
            if (u == null || hasUserColumn(s, userId, num(c, "columnId", -1))
                    || !choseIn(s, userId, num(c, "bussinessId", -1))) {
                list.add(MallServer.obj("id", num(c, "columnId", -1), "column_name", str(c, "columnName"),
                        "column_banner", str(c, "columnBanner")));
            }
        }
        return MallServer.ok(MallServer.obj("columns", list));
    }

    /** every column of the shop, for the column editor. */
    private static Object shopColumns(MallServer s, MallServer.Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject c : columnsOf(s, req)) {
            list.add(MallServer.obj("columnId", num(c, "columnId", -1), "columnName", str(c, "columnName")));
        }
        return MallServer.ok(MallServer.obj("columns", list));
    }

    private static Object addUserColumns(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        if (u == null) {
            return MallServer.fail("请先登录");
        }
        List<Integer> ids = Cart.ids(req.p("columns"));
        if (ids.isEmpty()) {
            return MallServer.fail("请选择栏目");
        }
        for (int id : ids) {
            if (s.find("columns", "columnId", id) == null) {
                return MallServer.fail("栏目不存在");
            }
        }
        int userId = num(u, "memberId", -1);
        for (int id : ids) {
            keepDefault(s, userId, num(s.find("columns", "columnId", id), "bussinessId", -1));
            if (!hasUserColumn(s, userId, id)) {
                s.table("userColumns").add(MallServer.obj("userId", userId, "columnId", id));
            }
        }
        return MallServer.ok(null);
    }

    /** removes the columns, but a member keeps at least one column in each shop. */
    private static Object delUserColumns(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        if (u == null) {
            return MallServer.fail("请先登录");
        }
        List<Integer> ids = Cart.ids(req.p("columns"));
        if (ids.isEmpty()) {
            return MallServer.fail("请选择栏目");
        }
        int userId = num(u, "memberId", -1);
        for (int id : ids) {
            JsonObject c = s.find("columns", "columnId", id);
            if (c == null) {
                return MallServer.fail("栏目不存在");
            }
            keepDefault(s, userId, num(c, "bussinessId", -1));
        }
        for (int id : ids) {
            JsonObject c = s.find("columns", "columnId", id);
            int left = 0;
            for (JsonElement e : s.table("userColumns")) {
                JsonObject uc = e.getAsJsonObject();
                JsonObject other = s.find("columns", "columnId", num(uc, "columnId", -1));
                if (num(uc, "userId", -2) == userId && other != null
                        && num(other, "bussinessId", -1) == num(c, "bussinessId", -2)
                        && !ids.contains(num(uc, "columnId", -1))) {
                    left++;
                }
            }
            if (left == 0) {
                return MallServer.fail("至少保留一个栏目");
            }
        }
        for (int id : ids) {
            JsonObject uc = userColumn(s, userId, id);
            if (uc != null) {
                s.table("userColumns").remove(uc);
            }
        }
        return MallServer.ok(null);
    }

    // ---- article lists ----

    private static int count(MallServer s, String table, String field, int value) {
        int n = 0;
        for (JsonElement e : s.table(table)) {
            if (num(e.getAsJsonObject(), field, -2) == value) {
                n++;
            }
        }
        return n;
    }

    private static boolean isCollected(MallServer s, int userId, int articleId) {
        return collectRow(s, userId, articleId) != null;
    }

    private static JsonObject collectRow(MallServer s, int userId, int articleId) {
        return s.find("articleCollects", "userId", userId, "articleId", articleId);
    }

    /** An article list item; collected is a boolean in the recommend/column lists and "true"/"false" elsewhere. */
    private static JsonObject item(MallServer s, JsonObject a, int userId, boolean collectedAsText) {
        int id = num(a, "id", -1);
        JsonObject w = s.find("writers", "employeeId", num(a, "employeeId", -1));
        JsonObject c = s.find("columns", "columnId", num(a, "columnId", -1));
        boolean mine = isCollected(s, userId, id);
        return MallServer.obj("id", id, "article_title", str(a, "title"), "empleyee_name", str(w, "name"),
                "publish_time", str(a, "publishTime"), "column_name", str(c, "columnName"), "hits", num(a, "hits", 0),
                "collect", count(s, "articleCollects", "articleId", id), "comment", count(s, "articleComments", "articleId", id),
                "collected", collectedAsText ? (Object) String.valueOf(mine) : (Object) mine,
                "main_img", str(a, "mainImg"), "reserve_str2", str(w, "avatar"));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((x, y) -> str(y, "publishTime").equals(str(x, "publishTime")) ? num(y, "id", 0) - num(x, "id", 0)
                : str(y, "publishTime").compareTo(str(x, "publishTime")));
        return list;
    }

    /** the recommended articles of the shop's columns. */
    private static Object recommended(MallServer s, MallServer.Req req) {
        List<Integer> cols = new ArrayList<>();
        for (JsonObject c : columnsOf(s, req)) {
            cols.add(num(c, "columnId", -1));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "recommend", 0) == 1 && cols.contains(num(a, "columnId", -1))) {
                found.add(a);
            }
        }
        int userId = req.i("userId", -1);
        JsonArray list = new JsonArray();
        for (JsonObject a : newestFirst(found)) {
            list.add(item(s, a, userId, false));
        }
        return MallServer.ok(MallServer.obj("recommend", list));
    }

    /** the articles of one column. */
    private static Object byColumn(MallServer s, MallServer.Req req) {
        int column = req.i("column", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("articles")) {
            if (num(e.getAsJsonObject(), "columnId", -2) == column) {
                found.add(e.getAsJsonObject());
            }
        }
        int userId = req.i("userId", -1);
        JsonArray list = new JsonArray();
        for (JsonObject a : newestFirst(found)) {
            list.add(item(s, a, userId, false));
        }
        return MallServer.ok(MallServer.obj("article", list));
    }

    private static boolean subscribed(MallServer s, int userId, int employeeId) {
        return subscriptionRow(s, userId, employeeId) != null;
    }

    private static JsonObject subscriptionRow(MallServer s, int userId, int employeeId) {
        return s.find("writerSubscriptions", "userId", userId, "employeeId", employeeId);
    }

    /** the articles of the writers the member subscribes to; none = empty data (the app's empty image). */
    private static Object bySubscription(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        if (u == null) {
            return MallServer.fail("请先登录");
        }
        int userId = num(u, "memberId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("articles")) {
            if (subscribed(s, userId, num(e.getAsJsonObject(), "employeeId", -1))) {
                found.add(e.getAsJsonObject());
            }
        }
        if (found.isEmpty()) {
            JsonObject r = MallServer.ok(null);
            r.addProperty("remark", "没有订阅的文章");
            r.addProperty("data", "");
            return r;
        }
        JsonArray list = new JsonArray();
        for (JsonObject a : newestFirst(found)) {
            list.add(item(s, a, userId, true));
        }
        return MallServer.ok(MallServer.obj("article", list));
    }

    /** the member's collected articles, the latest collected first. */
    private static Object collected(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        if (u == null) {
            return MallServer.fail("请先登录");
        }
        int userId = num(u, "memberId", -1);
        JsonArray list = new JsonArray();
        JsonArray rows = s.table("articleCollects");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject c = rows.get(i).getAsJsonObject();
            JsonObject a = num(c, "userId", -2) == userId ? s.find("articles", "id", num(c, "articleId", -1)) : null;
            if (a != null) {
                list.add(item(s, a, userId, true));
            }
        }
        return MallServer.ok(MallServer.obj("article", list));
    }

    // ---- one article ----

    private static Object hit(MallServer s, MallServer.Req req) {
        JsonObject a = s.find("articles", "id", req.p("articleId", "-1"));
        if (a == null) {
            return MallServer.fail("文章不存在");
        }
        a.addProperty("hits", num(a, "hits", 0) + 1);
        return MallServer.ok(MallServer.obj("hits", num(a, "hits", 0)));
    }

    /** the article, its page address (db.pages) and whether this member subscribes to its writer. */
    private static Object detail(MallServer s, MallServer.Req req) {
        JsonObject a = s.find("articles", "id", req.p("articleId", "-1"));
        if (a == null) {
            return MallServer.fail("文章不存在");
        }
        int userId = req.i("userId", -1);
        int writer = num(a, "employeeId", -1);
        JsonObject row = item(s, a, userId, false);
        row.addProperty("employee_id", writer);
        row.addProperty("view_url", str(a, "viewUrl"));
        row.addProperty("subscript", subscribed(s, userId, writer));
        JsonArray article = new JsonArray();
        article.add(row);
        return MallServer.ok(MallServer.obj("subscriptNum", count(s, "writerSubscriptions", "employeeId", writer),
                "article", article));
    }

    /** the recommended products on sale in each shop (product id and shop id in capitals). */
    private static Object products(MallServer s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.table("productShops")) {
            JsonObject offer = e.getAsJsonObject();
            JsonObject p = Catalog.product(s, offer);
            if (p != null && num(p, "recommend", 0) == 1 && Catalog.onSale(offer)) {
                list.add(MallServer.obj("id", num(offer, "pbid", -1), "productID", num(p, "productId", -1),
                        "bussinessID", num(offer, "bussinessId", -1), "type_img", str(p, "typeImg")));
            }
        }
        return MallServer.ok(MallServer.obj("probuss", list));
    }

    // ---- comments and replies ----

    /** comments newest first; next = offset, number = how many (0 or less = all). */
    private static Object comments(MallServer s, MallServer.Req req) {
        int articleId = req.i("itemId", -1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("articleComments")) {
            if (num(e.getAsJsonObject(), "articleId", -2) == articleId) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((x, y) -> str(y, "createDate").equals(str(x, "createDate")) ? num(y, "id", 0) - num(x, "id", 0)
                : str(y, "createDate").compareTo(str(x, "createDate")));
        int from = Math.max(0, req.i("next", 0));
        int number = req.i("number", 0);
        int to = number <= 0 ? found.size() : Math.min(found.size(), from + number);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject c = found.get(i);
            JsonObject m = s.find("members", "memberId", num(c, "userId", -1));
            list.add(MallServer.obj("id", num(c, "id", -1), "member_name", str(m, "name"),
                    "member_picture", str(m, "picture"), "content", str(c, "content"),
                    "create_date", str(c, "createDate"), "reply", count(s, "commentReplies", "commentId", num(c, "id", -1))));
        }
        return MallServer.ok(MallServer.obj("sum", found.size(), "comment", list));
    }

    private static Object addComment(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        JsonObject a = s.find("articles", "id", req.p("itemId", "-1"));
        String content = req.p("content", "").trim();
        if (u == null || a == null || content.isEmpty()) {
            return MallServer.fail(u == null ? "请先登录" : a == null ? "文章不存在" : "评论内容不能为空");
        }
        int id = s.nextId("articleComments", "id");
        s.table("articleComments").add(MallServer.obj("id", id, "articleId", num(a, "id", -1),
                "userId", num(u, "memberId", -1), "content", content, "createDate", Cart.now()));
        return MallServer.ok(MallServer.obj("id", id));
    }

    /** the replies of a comment, oldest first. */
    private static Object replies(MallServer s, MallServer.Req req) {
        JsonObject c = s.find("articleComments", "id", req.p("commentId", "-1"));
        if (c == null) {
            return MallServer.fail("评论不存在");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("commentReplies")) {
            if (num(e.getAsJsonObject(), "commentId", -2) == num(c, "id", -1)) {
                found.add(e.getAsJsonObject());
            }
        }
        found.sort((x, y) -> str(x, "createDate").equals(str(y, "createDate")) ? num(x, "id", 0) - num(y, "id", 0)
                : str(x, "createDate").compareTo(str(y, "createDate")));
        JsonArray list = new JsonArray();
        for (JsonObject r : found) {
            JsonObject m = s.find("members", "memberId", num(r, "userId", -1));
            int to = num(r, "replyTotal", 0);
            JsonObject target = s.find("members", "memberId", to > 0 ? to : num(c, "userId", -1));
            list.add(MallServer.obj("id", num(r, "id", -1), "comment_id", num(c, "id", -1), "user_id", num(r, "userId", -1),
                    "member_name", str(m, "name"), "member_picture", str(m, "picture"),
                    "reply_total_name", str(target, "name"), "content", str(r, "content"),
                    "create_date", str(r, "createDate")));
        }
        return MallServer.ok(MallServer.obj("comment", list));
    }

    /** a reply to the comment, or (replyToReply, replyTotal) to one of its replies and that reply's author. */
    private static Object addReply(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        JsonObject c = s.find("articleComments", "id", req.p("commentId", "-1"));
        String content = req.p("content", "").trim();
        if (u == null || c == null || content.isEmpty()) {
            return MallServer.fail(u == null ? "请先登录" : c == null ? "评论不存在" : "回复内容不能为空");
        }
        int toReply = req.i("replyToReply", 0);
        int toUser = req.i("replyTotal", 0);
        if (toReply > 0) {
            JsonObject r = s.find("commentReplies", "id", toReply);
            if (r == null || num(r, "commentId", -2) != num(c, "id", -1)) {
                return MallServer.fail("回复不存在");
            }
            if (toUser <= 0) {
                toUser = num(r, "userId", -1);
            }
        }
        if (toUser > 0 && s.find("members", "memberId", toUser) == null) {
            return MallServer.fail("用户不存在");
        }
        int id = s.nextId("commentReplies", "id");
        s.table("commentReplies").add(MallServer.obj("id", id, "commentId", num(c, "id", -1),
                "userId", num(u, "memberId", -1), "replyToReply", Math.max(0, toReply),
                "replyTotal", toUser > 0 ? toUser : num(c, "userId", -1), "content", content, "createDate", Cart.now()));
        return MallServer.ok(MallServer.obj("id", id));
    }

    // ---- subscriptions and collections ----

    private static Object subscribe(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        JsonObject w = s.find("writers", "employeeId", req.p("employeeId", "-1"));
        if (u == null || w == null) {
            return MallServer.fail(u == null ? "请先登录" : "作者不存在");
        }
        int userId = num(u, "memberId", -1);
        int writer = num(w, "employeeId", -1);
        if (subscribed(s, userId, writer)) {
            return MallServer.fail("您已订阅该作者");
        }
        s.table("writerSubscriptions").add(MallServer.obj("userId", userId, "employeeId", writer));
        return MallServer.ok(MallServer.obj("subscriptNum", count(s, "writerSubscriptions", "employeeId", writer)));
    }

    private static Object unsubscribe(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        JsonObject row = u == null ? null : subscriptionRow(s, num(u, "memberId", -1), req.i("employeeId", -1));
        if (row == null) {
            return MallServer.fail(u == null ? "请先登录" : "您未订阅该作者");
        }
        s.table("writerSubscriptions").remove(row);
        return MallServer.ok(MallServer.obj("subscriptNum", count(s, "writerSubscriptions", "employeeId", req.i("employeeId", -1))));
    }

    private static Object collect(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        JsonObject a = s.find("articles", "id", req.p("articleId", "-1"));
        if (u == null || a == null) {
            return MallServer.fail(u == null ? "请先登录" : "文章不存在");
        }
        int userId = num(u, "memberId", -1);
        int id = num(a, "id", -1);
        if (isCollected(s, userId, id)) {
            return MallServer.fail("您已收藏该文章");
        }
        s.table("articleCollects").add(MallServer.obj("userId", userId, "articleId", id));
        return MallServer.ok(MallServer.obj("collect", count(s, "articleCollects", "articleId", id)));
    }

    private static Object uncollect(MallServer s, MallServer.Req req) {
        JsonObject u = user(s, req);
        int id = req.i("articleId", -1);
        JsonObject row = u == null ? null : collectRow(s, num(u, "memberId", -1), id);
        if (row == null) {
            return MallServer.fail(u == null ? "请先登录" : "您未收藏该文章");
        }
        s.table("articleCollects").remove(row);
        return MallServer.ok(MallServer.obj("collect", count(s, "articleCollects", "articleId", id)));
    }
}
