/*
 * Part of the replacement server (stubs/server): the Account endpoints — login, sign-up with an SMS
 * code, password reset, the profile, nickname/sex changes, the avatar upload and the password change.
 * No text message is sent: getCode keeps a random 6-digit code per phone in db.smsCodes (made at run
 * time) and writes it to the server log instead. State: db.members, db.smsCodes, db.uploads.
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

final class Account {
    private Account() {
    }

    private static final Random RANDOM = new Random();

    static void register(MallServer s) {
        // phone + password → {code:"1", memberId, bussinessId (-1 = no shop yet), bussinessChange}.
        s.on("login", req -> {
            String phone = req.p("phone", "").trim();
            String password = req.p("password", "");
            if (phone.isEmpty() || password.isEmpty()) {
                return MallServer.codeRemark("0", "请输入账号和密码");
            }
            JsonObject m = s.find("members", "phone", phone);
            if (m == null) {
                return MallServer.codeRemark("0", "该账号不存在");
            }
            if (!m.get("password").getAsString().equals(password)) {
                return MallServer.codeRemark("0", "密码错误");
            }
            JsonObject o = MallServer.codeRemark("1", "登录成功");
            o.addProperty("memberId", m.get("memberId").getAsString());
            o.addProperty("bussinessId", m.get("bussinessId").getAsString());
            o.addProperty("bussinessChange", m.has("bussinessChange") ? m.get("bussinessChange").getAsInt() : 1);
            return o;
        });

        // sign-up step 1. 0 = no phone given, 1 = already registered, 2 = free to register.
        s.on("checkPhone", req -> {
            String phone = req.p("phone", "").trim();
            if (phone.isEmpty()) {
                return MallServer.codeRemark("0", "请输入手机号码");
            }
            if (s.find("members", "phone", phone) != null) {
                return MallServer.codeRemark("1", "该手机号已注册，请直接登录");
            }
            return MallServer.codeRemark("2", "该手机号可以注册");
        });

        // makes a new code for the phone; the log line stands in for the text message.
        s.on("getCode", req -> {
            String phone = req.p("phone", "").trim();
            if (phone.isEmpty()) {
                return MallServer.codeRemark("0", "请输入手机号码");
            }
            if (!phone.matches("1\\d{10}")) {
                return MallServer.codeRemark("2", "手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("verified", false);
            codes(s).add(phone, entry);
            MallServer.log("SMS code for " + phone + ": " + code);
            return MallServer.codeRemark("1", "发送成功");
        });

        // 1 = the code matches (the phone is then verified for register/findPass), 2 = wrong code,
        // 0 = no code was asked for this phone.
        s.on("checkCode", req -> {
            String phone = req.p("phone", "").trim();
            String code = req.p("code", "").trim();
            JsonObject entry = codes(s).has(phone) ? codes(s).getAsJsonObject(phone) : null;
            if (entry == null) {
                return MallServer.codeRemark("0", "请先获取验证码");
            }
            if (!entry.get("code").getAsString().equals(code)) {
                return MallServer.codeRemark("2", "验证码输入有误");
            }
            entry.addProperty("verified", true);
            return MallServer.codeRemark("1", "验证成功");
        });

        // creates the member of a verified phone; bussinessId (the merchant id) and memberName (the
        // nickname) are optional.
        s.on("register", req -> {
            String phone = req.p("phone", req.p("userName", "")).trim();
            String password = req.p("passWord", req.p("password", ""));
            if (phone.isEmpty() || password.isEmpty()) {
                return MallServer.codeRemark("0", "手机号和密码不能为空");
            }
            if (s.find("members", "phone", phone) != null) {
                return MallServer.codeRemark("0", "该手机号已注册");
            }
            if (!verified(s, phone)) {
                return MallServer.codeRemark("0", "请先验证手机号");
            }
            int bid = -1;
            String b = req.p("bussinessId", "").trim();
            if (!b.isEmpty()) {
                JsonObject shop = s.find("shops", "bussinessId", b);
                if (shop == null) {
                    return MallServer.codeRemark("0", "商家ID不存在");
                }
                bid = shop.get("bussinessId").getAsInt();
            }
            int id = s.nextId("members", "memberId");
            JsonObject m = new JsonObject();
            m.addProperty("memberId", id);
            m.addProperty("phone", phone);
            m.addProperty("password", password);
            m.addProperty("name", req.p("memberName", "用户" + phone.substring(Math.max(0, phone.length() - 4))));
            m.addProperty("sex", 2);
            m.addProperty("picture", "upload/head_default.png");
            m.addProperty("email", "");
            m.addProperty("qq", "");
            m.addProperty("bussinessId", bid);
            m.addProperty("bussinessChange", 1);
            m.addProperty("balance", 0.0);
            m.addProperty("points", 0);
            m.addProperty("referrerId", 0);
            m.addProperty("withdrawName", "");
            m.addProperty("withdrawAccount", "");
            m.addProperty("withdrawBank", "");
            m.addProperty("regTime", Cart.now());
            s.table("members").add(m);
            codes(s).remove(phone);
            return MallServer.codeRemark("1", "注册成功");
        });

        // sets a new password for a verified phone and gives back the member id.
        s.on("findPass", req -> {
            String phone = req.p("phone", "").trim();
            String password = req.p("password", "");
            JsonObject m = s.find("members", "phone", phone);
            if (m == null) {
                return MallServer.codeRemark("0", "该手机号未注册");
            }
            if (!verified(s, phone)) {
                return MallServer.codeRemark("0", "请先验证手机号");
            }
            if (password.isEmpty()) {
                return MallServer.codeRemark("0", "密码不能为空");
            }
            m.addProperty("password", password);
            codes(s).remove(phone);
            JsonObject o = MallServer.codeRemark("1", "修改成功");
            o.addProperty("memberId", m.get("memberId").getAsString());
            return o;
        });

        // the profile, {memberInfo:[…], orderdetail:[], order:[]}; 0 = unknown member.
        s.on("MemberInfo", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            if (m == null) {
                return "0";
            }
            JsonArray info = new JsonArray();
            info.add(MallServer.obj("member_loginName", m.get("phone").getAsString(),
                    "member_name", m.get("name").getAsString(),
                    "sex", m.get("sex").getAsInt(),
                    "member_email", text(m, "email"),
                    "member_qq", text(m, "qq"),
                    "memberPicture", text(m, "picture")));
            return MallServer.obj("memberInfo", info, "orderdetail", new JsonArray(), "order", new JsonArray());
        });

        // changes the nickname (memberName) and/or sex (Sex, 0 male / 1 female / 2 private).
        s.on("editMemberInfo", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            String name = req.p("memberName");
            String sex = req.p("Sex");
            if (m == null || (name == null && sex == null)) {
                return "0";
            }
            if (name != null) {
                if (name.trim().isEmpty()) {
                    return "0";
                }
                m.addProperty("name", name.trim());
            }
            if (sex != null) {
                int x;
                try {
                    x = Integer.parseInt(sex.trim());
                } catch (NumberFormatException e) {
                    return "0";
                }
                if (x < 0 || x > 2) {
                    return "0";
                }
                m.addProperty("sex", x);
            }
            return "1";
        });

        // multipart avatar upload (file part uploadfile1, memberId in the query). The bytes are
        // kept in db.uploads under a new path that becomes the member's picture; the image GET of
        // that path serves them. Only the HTTP status matters to the app.
        s.on("imgGet", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            byte[] file = filePart(req.body, req.contentType, "uploadfile1");
            if (m == null || file == null || file.length == 0) {
                throw new IllegalArgumentException("没有上传的图片或会员不存在");
            }
            boolean jpeg = file.length > 2 && (file[0] & 0xff) == 0xff && (file[1] & 0xff) == 0xd8;
            JsonObject uploads = s.db.has("uploads") ? s.db.getAsJsonObject("uploads") : new JsonObject();
            s.db.add("uploads", uploads);
            String path = "upload/head/" + m.get("memberId").getAsString() + "_" + (uploads.size() + 1)
                    + (jpeg ? ".jpg" : ".png");
            uploads.addProperty(path, Base64.getEncoder().encodeToString(file));
            m.addProperty("picture", path);
            return "1";
        });

        // 1 = the old password matched and the new one is set.
        s.on("editMemberPassword", req -> {
            JsonObject m = s.find("members", "memberId", req.p("memberId", "-1"));
            String oldp = req.p("oldpassword", "");
            String newp = req.p("newpassword", "");
            if (m == null || newp.isEmpty() || !m.get("password").getAsString().equals(oldp)) {
                return "0";
            }
            m.addProperty("password", newp);
            return "1";
        });
    }

    /** db.smsCodes: {phone: {code, verified}}, made at run time. */
    private static JsonObject codes(MallServer s) {
        if (!s.db.has("smsCodes")) {
            s.db.add("smsCodes", new JsonObject());
        }
        return s.db.getAsJsonObject("smsCodes");
    }

    private static boolean verified(MallServer s, String phone) {
        JsonObject c = codes(s);
        return c.has(phone) && c.getAsJsonObject(phone).get("verified").getAsBoolean();
    }

    private static String text(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /** The bytes of the named file part of a multipart/form-data body, or null. */
    static byte[] filePart(byte[] body, String contentType, String name) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0 || body == null) {
            return null;
        }
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so string positions are byte positions.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int headStart = pos + delim.length();
            if (all.startsWith("--", headStart)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", headStart);
            if (headEnd < 0) {
                break;
            }
            int next = all.indexOf("\r\n" + delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = all.substring(headStart, headEnd);
            if (head.contains("name=\"" + name + "\"")) {
                byte[] out = new byte[next - (headEnd + 4)];
                System.arraycopy(body, headEnd + 4, out, 0, out.length);
                return out;
            }
            pos = next + 2;
        }
        return null;
    }
}
