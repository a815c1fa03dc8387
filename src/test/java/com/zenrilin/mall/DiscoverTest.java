package com.zenrilin.mall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DingdanXiangqActivity;
import com.zenrilin.mall.activity.GrzxShezhiActivity;
import com.zenrilin.mall.activity.GrzxShezhiGYActivity;
import com.zenrilin.mall.activity.GrzxYiJianFanKuiActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShoumActivity;
import com.zenrilin.mall.activity.Shuom2Activity;
import com.zenrilin.mall.activity.TongzhiActivity;
import com.zenrilin.mall.activity.TongzhiTypeActivity;
import com.zenrilin.mall.fragment.MainGRZXSecondFragment;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: messages, help pages, feedback, settings, and the discover tab (articles, comments, subscriptions, collections). */
public class DiscoverTest extends MallTest {

    /** What a successful login sets (see DengluActivity). */
    private static void loggedIn(String memberId, String shop) {
        Constants.USER = memberId;
        Constants.BID = shop;
        Prefs.setString("userId", memberId, true);
        Prefs.setString("bussinessId", shop, true);
        Prefs.setString("bussinessChange", "1", true);
    }

    /** Every view with this id under root, in view order. */
    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View personalCentre(MainSecondActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainGRZXSecondFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no personal centre");
    }

    @Test
    public void messagesByGroupAndAnOrderMessageOpensTheOrder() {
        loggedIn("1", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        personalCentre(main).findViewById(R.id.id_linearLayout_xiaoxi).performClick();
        TongzhiActivity box = open(TongzhiActivity.class, waitForStart(main, TongzhiActivity.class));
        waitFor("groups", () -> all(box.findViewById(R.id.recy), R.id.item).size() == 3);
        List<View> groups = all(box.findViewById(R.id.recy), R.id.item);
        assertEquals("物流助手", text(groups.get(0), R.id.xiaoxi_state));
        assertEquals("2", text(groups.get(0), R.id.num));
        assertTrue(text(groups.get(0), R.id.xiaoxi_neirong).contains("已备货完成"));
        assertEquals("活动通知", text(groups.get(1), R.id.xiaoxi_state));
        assertEquals(View.GONE, groups.get(2).findViewById(R.id.frame_xiaoxi).getVisibility());

        groups.get(0).performClick();
        Intent typeIntent = waitForStart(box, TongzhiTypeActivity.class);
        assertEquals(1, typeIntent.getIntExtra("type", -1));
        TongzhiTypeActivity list = open(TongzhiTypeActivity.class, typeIntent);
        waitFor("messages", () -> all(list.findViewById(R.id.recy), R.id.item).size() == 4);
        List<View> rows = all(list.findViewById(R.id.recy), R.id.item);
        assertTrue(text(rows.get(0), R.id.xiaoxi_neirong).contains("202405171200000007"));
        rows.get(0).performClick();
        assertEquals(7, waitForStart(list, DingdanXiangqActivity.class).getIntExtra("orderId", -1));
        rows.get(3).performClick();
        waitForToast("没有订单信息");

        // read now: the group's count is gone
        TongzhiActivity again = open(TongzhiActivity.class);
        waitFor("groups", () -> all(again.findViewById(R.id.recy), R.id.item).size() == 3);
        assertEquals(View.GONE, all(again.findViewById(R.id.recy), R.id.item).get(0).findViewById(R.id.frame_xiaoxi).getVisibility());

        Constants.USER = "6";
        TongzhiActivity none = open(TongzhiActivity.class);
        waitFor("empty box", () -> "没有消息".equals(text(none, R.id.jiazai)));
    }

    @Test
    public void helpPagesOpenTheServersPageInTheWebView() throws Exception {
        MainSecondActivity main = open(MainSecondActivity.class);
        personalCentre(main).findViewById(R.id.grzx_linear_shuom).performClick();
        ShoumActivity help = open(ShoumActivity.class, waitForStart(main, ShoumActivity.class));
        waitFor("help titles", () -> all(help.findViewById(R.id.recy), R.id.name).size() == 4);
        TextView first = (TextView) all(help.findViewById(R.id.recy), R.id.name).get(0);
        assertEquals("购物指南", first.getText().toString());
        first.performClick();
        Intent page = waitForStart(help, Shuom2Activity.class);
        String url = page.getStringExtra("url");
        assertEquals(server.baseUrl() + "CarInternet/about/guide.html?id=1", url);
        Shuom2Activity web = open(Shuom2Activity.class, page);
        assertEquals("购物指南", text(web, R.id.name));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void feedbackIsStoredWithItsTypeShopAndMember() {
        loggedIn("1", "1");
        GrzxYiJianFanKuiActivity form = open(GrzxYiJianFanKuiActivity.class);
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("feedbacks").size());

        ((Spinner) form.findViewById(R.id.spin_type)).setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_yijianfankui)).setText("退货 运费谁出？");
        form.findViewById(R.id.tv_confirm).performClick();
        waitForToast("提交反馈成功！感谢您的支持！");
        assertTrue(form.isFinishing());
        JsonObject row = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("退货 运费谁出？", row.get("detail").getAsString());
        assertEquals(3, row.get("type").getAsInt());
        assertEquals(1, row.get("bussinessId").getAsInt());
        assertEquals(1, row.get("memberId").getAsInt());
    }

    @Test
    public void settingsAndAboutShowTheVersion() {
        GrzxShezhiActivity settings = open(GrzxShezhiActivity.class);
        assertEquals("v1.0", text(settings, R.id.text_banbennum));
        settings.findViewById(R.id.sz_guanyu).performClick();
        GrzxShezhiGYActivity about = open(GrzxShezhiGYActivity.class, waitForStart(settings, GrzxShezhiGYActivity.class));
        assertEquals("v1.0", text(about, R.id.gyu_banben));
    }
}
