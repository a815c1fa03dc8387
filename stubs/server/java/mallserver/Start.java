/*
 * Part of the replacement server (stubs/server): the Start endpoints — the shop list, one shop by
 * id, the app version record and joining a shop after login (also how a member without a shop is
 * bound to one). State: db.shops, db.members, db.version.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Start {
    private Start() {
    }

    static void register(MallServer s) {
        // every shop, {list:[{bussinessId, bussinessName}]}; the app picks one or goes nationwide.
        s.on("allShops", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("shops")) {
                list.add(shopBrief(e.getAsJsonObject()));
            }
            return MallServer.ok(MallServer.obj("list", list));
        });

        // one shop by its id (parameter bid), a single object.
        s.on("findBussinessMemberByBussinessID", req -> {
            JsonObject shop = s.find("shops", "bussinessId", req.p("bid", "-1"));
            if (shop == null) {
                return MallServer.fail("店铺不存在");
            }
            return MallServer.ok(shopBrief(shop));
        });

        // the current app version record; the app offers an update when code > its versionCode.
        s.on("newVersion", req -> {
            JsonArray list = new JsonArray();
            if (s.db.has("version") && s.db.get("version").isJsonObject()) {
                JsonObject v = s.db.getAsJsonObject("version");
                list.add(MallServer.obj("name", str(v, "name"), "code", str(v, "code"), "url", str(v, "url"),
                        "limit", str(v, "limit"), "detail", str(v, "detail")));
            }
            if (list.size() == 0) {
                return MallServer.fail("没有版本信息");
            }
            return MallServer.ok(MallServer.obj("list", list));
        });

        // the member joins the shop; a member without a shop (-1) is bound to it. The app ignores
        // the body; 1 = done, 0 = unknown member or shop.
        s.on("addBussinessMember", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            JsonObject shop = s.find("shops", "bussinessId", req.p("bussinessId", "-1"));
            if (m == null || shop == null) {
                return "0";
            }
            if (m.get("bussinessId").getAsInt() == -1) {
                m.addProperty("bussinessId", shop.get("bussinessId").getAsInt());
            }
            return "1";
        });
    }

    static JsonObject shopBrief(JsonObject shop) {
        return MallServer.obj("bussinessId", shop.get("bussinessId").getAsInt(),
                "bussinessName", shop.get("bussinessName").getAsString());
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
