/*
 * Drives the account screens end to end under Robolectric against the test server held in server.
 * Each test opens a screen, types into its fields and taps its buttons. It then checks three
 * things: the toast or next screen, the login state in Constants and Prefs, and the server's JSON
 * records read through server.db and server.find. Steps that need a server round trip are awaited
 * with waitFor, waitForToast or waitForStart. Checks made on the client alone are asserted at
 * once. The helpers at the end type text, make a wrong SMS code, pick popup rows and find views by
 * their text.
 */
package com.zenrilin.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.BangDingActivity;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.DengluMMCZActivity;
import com.zenrilin.mall.activity.DengluZhaohuimmActivity;
import com.zenrilin.mall.activity.DengluZhuceActivity;
import com.zenrilin.mall.activity.GrzxShezhiActivity;
import com.zenrilin.mall.activity.GrzxZhanghuActivity;
import com.zenrilin.mall.activity.GrzxZhanghuXiuGMMActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (log in, register, reset and change the password, log out, profile, avatar, shop). */
public class AccountTest extends MallTest {

    // ---------------------------------------------------------------- log in

    @Test
    public void logInStoresTheMemberAndCloses() {
        // The phone 13800000001 with password 123456 is member 1 of shop 1 on the test server, as
        // the asserts below show.
        DengluActivity a = logIn("13800000001", "123456");
        waitForToast("登录成功");
        assertEquals("1", Constants.USER);
        assertEquals("1", Constants.BID);
        // Besides the static fields, the member id and the phone are kept in preferences.
        assertEquals("1", Prefs.getString("userId", true));
        assertEquals("13800000001", Prefs.getString("userName", true));
        // A successful login closes the login screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void logInRefusesWrongPasswordAndBlankFields() {
        logIn("13800000001", "000000");
        waitForToast("密码错误");
        // A password of spaces counts as blank.
        logIn("13800000001", "   ");
        waitForToast("帐号密码为必填");
        // Neither failed attempt logs anyone in, so USER keeps "-1", the logged-out value that
        // Utils.checkAndShowLogin tests for.
        assertEquals("-1", Constants.USER);
    }

    @Test
    public void memberWithoutShopBindsOneAndIsLoggedIn() {
        DengluActivity a = logIn("13800000006", "123456");
        // waitForStart hands back the intent the login screen started BangDingActivity with, and
        // open launches that screen with it.
        BangDingActivity b = open(BangDingActivity.class, waitForStart(a, BangDingActivity.class));
        // A member without a shop stays logged out until one is bound.
        assertEquals("-1", Constants.USER);
        // Row 1 is the second shop, shop 2 in the asserts below.
        pick((ListView) b.findViewById(R.id.bangding_list), 1);
        b.findViewById(R.id.bangding_queren).performClick();
        // Binding needs a round trip, so the test waits until USER becomes the member's id, 6.
        waitFor("the binding", () -> "6".equals(Constants.USER));
        assertEquals("2", Constants.BID);
        // The binding is stored on the server, not only on the client.
        assertEquals("2", member("13800000006").get("bussinessId").getAsString());
        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
    }

    // ---------------------------------------------------------------- register

    @Test
    public void registerWithSmsCodeThenLogIn() {
        // Registration shows its steps in turn by switching layout visibility, and zhuce_queren
        // moves from one step to the next.
        DengluZhuceActivity a = open(DengluZhuceActivity.class);
        String phone = "13900000009";
        type(a, R.id.zhuce_phone, phone);
        a.findViewById(R.id.zhuce_queren).performClick();
        // The code step appears only after the server accepts the phone as new.
        waitFor("the code step", () -> a.findViewById(R.id.linear_phone_pass).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.denglu_zhuce_huoquyzm).performClick();
        waitForToast("验证码已发送至您的手机，请注意查收！");
        type(a, R.id.zhuce_yanzhengma, smsCode(phone));
        a.findViewById(R.id.zhuce_queren).performClick();
        waitFor("the password step", () -> a.findViewById(R.id.linear_mm).getVisibility() == View.VISIBLE);
        type(a, R.id.zhuce_mm, "abc123");
        // The password step moves on without a round trip, so no wait is needed before the shop is
        // picked.
        a.findViewById(R.id.zhuce_queren).performClick();
        a.findViewById(R.id.img_bid).performClick();
        pick(popupList(), 1);
        // Picking row 1 of the shop popup puts shop id "2" in the form.
        assertEquals("2", ((TextView) a.findViewById(R.id.zhuce_shangjiaid)).getText().toString());
        type(a, R.id.zhuce_name, "新人");
        // The second confirm button sends the whole registration.
        a.findViewById(R.id.zhuce_queren2).performClick();
        waitForToast("注册成功");
        assertTrue(a.isFinishing());
        assertEquals("2", member(phone).get("bussinessId").getAsString());
        assertEquals("新人", member(phone).get("name").getAsString());

        // Logging in with the new credentials proves the account and its password were stored.
        logIn(phone, "abc123");
        waitForToast("登录成功");
        // The server assigns the memberId, so USER is compared with the stored record and not with
        // a literal.
        assertEquals(member(phone).get("memberId").getAsString(), Constants.USER);
        assertEquals("2", Constants.BID);
    }

    @Test
    public void registerRefusesKnownPhoneAndWrongCode() {
        // This phone already belongs to member 1.
        DengluZhuceActivity a = open(DengluZhuceActivity.class);
        type(a, R.id.zhuce_phone, "13800000001");
        a.findViewById(R.id.zhuce_queren).performClick();
        waitForToast("该手机号已注册，请直接登录");
        // A known phone keeps the form on its first step.
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_phone).getVisibility());

        type(a, R.id.zhuce_phone, "13900000008");
        a.findViewById(R.id.zhuce_queren).performClick();
        waitFor("the code step", () -> a.findViewById(R.id.linear_phone_pass).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.denglu_zhuce_huoquyzm).performClick();
        waitForToast("验证码已发送至您的手机，请注意查收！");
        type(a, R.id.zhuce_yanzhengma, wrong(smsCode("13900000008")));
        a.findViewById(R.id.zhuce_queren).performClick();
        waitForToast("验证码输入有误！");
        // A wrong code never reveals the password step.
        assertEquals(View.GONE, a.findViewById(R.id.linear_mm).getVisibility());
    }

    // ---------------------------------------------------------------- forgotten password

    @Test
    public void resetForgottenPasswordBySms() {
        // The reset screen is opened with the intent the verification screen started it with.
        DengluMMCZActivity b = open(DengluMMCZActivity.class, verifyForReset("13800000001", true));
        type(b, R.id.edit_zhaohui_mm, "654321");
        type(b, R.id.edit_zhaohui_mms, "654321");
        b.findViewById(R.id.btn_mmcz).performClick();
        // A successful reset goes back to the login screen.
        waitForStart(b, DengluActivity.class);

        // The old password now fails, which shows the server record itself changed.
        logIn("13800000001", "123456");
        waitForToast("密码错误");
        logIn("13800000001", "654321");
        waitForToast("登录成功");
        assertEquals("1", Prefs.getString("userId", true));
    }

    @Test
    public void resetRefusesWrongCodeAndUnequalPasswords() {
        // A wrong code starts no screen, so verifyForReset returns null here.
        verifyForReset("13800000001", false);
        waitForToast("验证码输入有误！");
        // The screen is opened without that intent; the mismatch check must fire before any
        // request.
        DengluMMCZActivity b = open(DengluMMCZActivity.class);
        type(b, R.id.edit_zhaohui_mm, "654321");
        type(b, R.id.edit_zhaohui_mms, "654322");
        b.findViewById(R.id.btn_mmcz).performClick();
        // Asserted at once, because the comparison is made on the client.
        assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
        // The server still has the original password.
        assertEquals("123456", member("13800000001").get("password").getAsString());
    }

    // ---------------------------------------------------------------- log out

    @Test
    public void logOutFromSettings() {
        // Starts already logged in instead of going through the login screen.
        loggedIn("1", "1");
        GrzxShezhiActivity a = open(GrzxShezhiActivity.class);
        logoutButton(a).performClick();
        // Logging out needs no wait, so the toast is shown at once.
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", Constants.USER);
        // The stored member id is reset to "-1" as well.
        assertEquals("-1", Prefs.getString("userId", true));
        assertTrue(a.isFinishing());

        // A new settings screen opened after logout answers with the not-logged-in toast.
        GrzxShezhiActivity again = open(GrzxShezhiActivity.class);
        logoutButton(again).performClick();
        assertEquals("您还未登录,请登录或者注册", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- profile and avatar

    @Test
    public void editNicknameAndGender() {
        loggedIn("1", "1");
        GrzxZhanghuActivity a = open(GrzxZhanghuActivity.class);
        TextView name = a.findViewById(R.id.zh_name);
        TextView sex = a.findViewById(R.id.text_sex);
        // The profile is fetched from the server, so the test waits for the loaded name.
        waitFor("the profile", () -> "张三".equals(name.getText().toString()));
        assertEquals("男", sex.getText().toString());

        a.findViewById(R.id.zh_linear_yonghum).performClick();
        nicknameDialog("小张");
        waitFor("the new name", () -> "小张".equals(name.getText().toString()));
        // The new name is stored on the server.
        assertEquals("小张", member("13800000001").get("name").getAsString());

        a.findViewById(R.id.zh_linear_xbie).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Choosing item 1, the second choice, selects 女, which the server stores as sex 1.
        d.getListView().performItemClick(null, 1, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the new gender", () -> "女".equals(sex.getText().toString()));
        assertEquals(1, member("13800000001").get("sex").getAsInt());
    }

    @Test
    public void unchangedProfileIsNotSent() {
        loggedIn("1", "1");
        GrzxZhanghuActivity a = open(GrzxZhanghuActivity.class);
        waitFor("the profile", () -> "张三".equals(((TextView) a.findViewById(R.id.zh_name)).getText().toString()));
        a.findViewById(R.id.zh_linear_yonghum).performClick();
        // Confirming the current name is caught on the client, so the toast is checked without
        // waiting.
        nicknameDialog("张三");
        assertEquals("您当前未做任何修改", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts makes the next assertion prove a new toast was shown.
        ShadowToast.reset();
        a.findViewById(R.id.zh_linear_xbie).performClick();
        // Confirming the gender dialog without a new choice keeps 男.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the posted work show its toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您当前未做任何修改", ShadowToast.getTextOfLatestToast());
        // No request changed the record.
        assertEquals("张三", member("13800000001").get("name").getAsString());
    }

    @Test
    public void uploadPickedAvatar() throws Exception {
        loggedIn("1", "1");
        GrzxZhanghuActivity a = open(GrzxZhanghuActivity.class);
        a.findViewById(R.id.zh_img_touxiang).performClick();
        // The avatar tap starts a pick activity for a result; its intent is taken to answer it.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real file is written so that the app can read and upload the picked picture.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(PNG));
        }
        // Answering with a file Uri gives the app a readable path to the PNG.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast("上传成功!!");
        String picture = member("13800000001").get("picture").getAsString();
        // The stored name starts with upload/head/ and member id 1, and the assert message shows
        // the name if the check fails.
        assertTrue(picture, picture.startsWith("upload/head/1_"));
        // The uploaded file is recorded on the server under that same name.
        assertTrue(server.db.getAsJsonObject("uploads").has(picture));
    }

    // ---------------------------------------------------------------- password change

    @Test
    public void changePasswordKnowingTheOldOne() {
        loggedIn("1", "1");
        GrzxZhanghuXiuGMMActivity a = open(GrzxZhanghuXiuGMMActivity.class);
        type(a, R.id.xiugai_jiumm, "111111");
        type(a, R.id.xiugai_mm, "654321");
        type(a, R.id.xiugai_mms, "654321");
        a.findViewById(R.id.xiugai_xg).performClick();
        // A wrong old password is refused by the server, so the test waits for the toast.
        waitForToast("修改密码失败,请检查原始登录密码是否正确");
        // xiugai_mm keeps 654321 from the first attempt; only the old password and the
        // confirmation change.
        type(a, R.id.xiugai_jiumm, "123456");
        type(a, R.id.xiugai_mms, "654320");
        a.findViewById(R.id.xiugai_xg).performClick();
        waitForToast("输入的2次密码不一致");
        // Neither failed attempt changed the password.
        assertEquals("123456", member("13800000001").get("password").getAsString());

        type(a, R.id.xiugai_mms, "654321");
        a.findViewById(R.id.xiugai_xg).performClick();
        waitForToast("修改密码成功");
        assertEquals("654321", member("13800000001").get("password").getAsString());
        assertTrue(a.isFinishing());
    }

    // ---------------------------------------------------------------- shop

    @Test
    public void switchShopAndNationwide() {
        loggedIn("1", "1");
        MainSecondActivity a = open(MainSecondActivity.class);
        TextView label = a.findViewById(R.id.tv_dianpu);
        // Waits until both the shop name and the home page floors have loaded for shop 1.
        waitFor("shop 1's home page", () -> "旗舰店".equals(label.getText().toString()) && floors(a).contains("数码"));
        // Shop 1's page does not carry shop 2's floor.
        assertFalse(floors(a).contains("社区精选"));

        a.findViewById(R.id.linearLayout_qieHuan).performClick();
        pick(popupList(), 1);
        assertEquals("社区店", label.getText().toString());
        // The chosen shop is kept in preferences.
        assertEquals("2", Prefs.getString("bussinessId", true));
        // the home page is asked again for shop 2: its floor replaces shop 1's
        waitFor("shop 2's home page", () -> floors(a).equals(Collections.singletonList("社区精选")));

        a.findViewById(R.id.linearLayout_qieHuan).performClick();
        ListView shops = popupList();
        waitFor("the shop list", () -> shops.getAdapter() != null);
        // The nationwide choice is the popup view with id text, found from its root view rather
        // than in the list rows.
        shops.getRootView().findViewById(R.id.text).performClick();
        assertEquals("全国店", label.getText().toString());
        // Nationwide mode is stored as api_sign 1.
        assertEquals(1, Prefs.getInt("api_sign"));
        // nationwide (sign=1): the floors of every shop
        waitFor("the nationwide home page", () -> floors(a).containsAll(Arrays.asList("数码", "社区精选")));
    }

    /** The floor titles the home page shows ("1L 数码" → 数码). */
    private static List<String> floors(Activity a) {
        List<String> out = new ArrayList<>();
        for (String t : visibleTexts(a.findViewById(R.id.tv_dianpu).getRootView())) {
            // Only texts of the form digits, L, a space and a title count. For example, "1L 数码"
            // matches, and the text after the first space gives 数码; any later spaces stay in the
            // title.
            if (t.matches("\\d+L .*")) {
                out.add(t.substring(t.indexOf(' ') + 1));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private static DengluActivity logIn(String phone, String password) {
        // Each call opens a new login screen, so a test can log in several times.
        DengluActivity a = open(DengluActivity.class);
        type(a, R.id.edit_zh, phone);
        type(a, R.id.edit_mm, password);
        a.findViewById(R.id.denglu_denglu).performClick();
        return a;
    }

    /** Asks a code for the phone on the forgotten-password screen and enters it (or a wrong one); gives the next screen's intent. */
    private Intent verifyForReset(String phone, boolean right) {
        DengluZhaohuimmActivity a = open(DengluZhaohuimmActivity.class);
        type(a, R.id.edit_dizhi_phone, phone);
        a.findViewById(R.id.denglu_zhuce_huoquyzm).performClick();
        waitForToast("验证码已发送至您的手机，请注意查收！");
        type(a, R.id.edit_yzm, right ? smsCode(phone) : wrong(smsCode(phone)));
        a.findViewById(R.id.btn_next).performClick();
        // With a wrong code no screen is expected, so null is returned.
        return right ? waitForStart(a, DengluMMCZActivity.class) : null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code the server sent to the phone: its text-message stand-in, as the member reads it. */
    private String smsCode(String phone) {
        // Reads smsCodes, then the phone's entry, then its code from the server's data.
        return server.db.getAsJsonObject("smsCodes").getAsJsonObject(phone).get("code").getAsString();
    }

    private static String wrong(String code) {
        // Changes only the first digit, so the result always differs from the code. For example,
        // 4821 becomes 5821, and 9034 becomes 0034 because 9 wraps to 0.
        return code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
    }

    private JsonObject member(String phone) {
        return server.find("members", "phone", phone);
    }

    /** The shop list of the latest popup, once its shops have come. */
    private static ListView popupList() {
        // Takes the popup window opened most recently anywhere in the app.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return content.findViewById(R.id.list1);
    }

    /** Waits until the list has its rows, then taps one. */
    private static void pick(ListView list, int row) {
        // The shops arrive asynchronously. A count greater than row means the row exists, so row 1
        // needs at least two shops.
        waitFor("the shop list", () -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void nicknameDialog(String name) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The nickname dialog's custom view is its EditText.
        EditText edit = (EditText) shadowOf(d).getView();
        edit.setText(name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View logoutButton(Activity a) {
        // The logout button is found by its text from the root of the settings screen.
        return findByText(a.findViewById(R.id.sz_guanyu).getRootView(), "退出登录");
    }

    private static View findByText(View v, String text) {
        // contentEquals compares any CharSequence, so styled text matches as well.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The search goes depth first in child order and returns the first match. It gives null
        // when no view has the text.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = findByText(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A small red 4×4 PNG, as the picked photo. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGM4YWMDRwzEcQAREhQBbrqBkwAAAABJRU5ErkJggg==";
}
