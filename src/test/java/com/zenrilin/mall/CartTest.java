package com.zenrilin.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.GoucarDindanActivityNew;
import com.zenrilin.mall.activity.JieSuanActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShangpGoucarSecondActivity;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout and payment jobs (issue 10) through the app's screens against the in-process server. */
@Config(qualifiers = "h1600dp")
public class CartTest extends MallTest {
    /** The highest order id in the data file. */
    private static final int ORDERS_IN_DATA = 11;

    /** What a successful login of member 1 (shop 1) sets. */
    private static void loginMember1() {
        Constants.USER = "1";
        Constants.BID = "1";
        Constants.BID_CHANGE = "1";
        Prefs.setString("userId", "1", true);
        Prefs.setString("bussinessId", "1", true);
        Prefs.setString("bussinessChange", "1", true);
    }

    private JsonObject cartRow(int id) {
        return server.find("carts", "shoppingCarId", id);
    }

    private static ShangpSecondActivity openProduct(int productId, int bid) {
        Intent i = new Intent().putExtra("productId", productId).putExtra("bussinessId", bid);
        ShangpSecondActivity a = open(ShangpSecondActivity.class, i);
        View loading = a.findViewById(R.id.text_cxshuax);
        waitFor("product loaded", () -> loading.getVisibility() == View.GONE);
        return a;
    }

    /** The shown view with that id (a screen may hold hidden copies of it). */
    private static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) root).getChildCount(); k++) {
                View v = shown(((ViewGroup) root).getChildAt(k), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private static View shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }


    /** Every shown view with that id, in view order (the rows of a list). */
    private static List<View> allShown(Activity a, int id) {
        return allShown(a.getWindow().getDecorView(), id);
    }

    private static List<View> allShown(View root, int id) {
        List<View> out = new ArrayList<>();
        collectShown(root, id, out);
        return out;
    }

    private static void collectShown(View v, int id, List<View> out) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                collectShown(((ViewGroup) v).getChildAt(k), id, out);
            }
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) shown(a, id)).getText().toString();
    }

    /** The cart screen opened from the product page, once its rows are drawn. */
    private static ShangpGoucarSecondActivity openCart(int rows) {
        ShangpGoucarSecondActivity a = open(ShangpGoucarSecondActivity.class);
        waitFor("cart rows", () -> allShown(a, R.id.linearLayout_img).size() == rows);
        return a;
    }

    private static void clickRow(Activity a, int id, int row) {
        allShown(a, id).get(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the quantity into the dialog the row's number opens and confirms it. */
    private static void typeQuantity(Activity a, int row, String n) {
        clickRow(a, R.id.textView_num, row);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_num)).setText(n);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private int proNum(int cartId) {
        return cartRow(cartId).get("proNum").getAsInt();
    }

    /** The order confirmation screen from the intent the previous screen started, once the default address is in. */
    private static GoucarDindanActivityNew openConfirm(Intent i) {
        GoucarDindanActivityNew c = open(GoucarDindanActivityNew.class, i);
        waitFor("default address", () -> "张三".equals(text(c, R.id.text_name)));
        return c;
    }

    private static List<String> texts(Activity a, int id) {
        return allShown(a, id).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** Clicks the row with that id in the pickup-point / coupon popup, then waits for the screen to reload. */
    private static void choose(int id, int row) {
        waitFor("popup", () -> popup() != null && popup().isShowing());
        PopupWindow w = popup();
        waitFor("popup rows", () -> allShown(w.getContentView(), id).size() > row);
        allShown(w.getContentView(), id).get(row).performClick();
        waitFor("popup closed", () -> !w.isShowing());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<JsonObject> newOrders() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("orders")) {
            if (e.getAsJsonObject().get("orderId").getAsInt() > ORDERS_IN_DATA) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private int stock(int detailId) {
        return server.find("skus", "detailId", detailId).get("stock").getAsInt();
    }

    @Test
    public void addToCartFromProductPageAndSpecDialog() {
        loginMember1();
        ShangpSecondActivity a = openProduct(1, 1);
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加成功");
        assertEquals(2, proNum(1));
        // the spec dialog: 白色 instead of the default 黑色, then add
        shown(a, R.id.shangp_linear_leixing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("options", () -> optionView(d, "白色") != null);
        optionView(d, "白色").performClick();
        waitFor("stock of 白色 64G", () -> "库存：20".equals(((TextView) d.findViewById(R.id.id_textView_shangp_dlog_kucun)).getText().toString()));
        d.findViewById(R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加成功");
        JsonObject row = server.find("carts", "prodetailId", 1003);
        assertEquals(1, row.get("proNum").getAsInt());
        assertEquals(1, row.get("memberId").getAsInt());
        assertEquals(1, row.get("proDelivery").getAsInt());
    }

    @Test
    public void addToCartBeyondStockOrLoggedOut() {
        loginMember1();
        server.find("skus", "detailId", 1001).addProperty("stock", 1);
        ShangpSecondActivity a = openProduct(1, 1);
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加失败，库存不足！");
        assertEquals(1, proNum(1));
        Constants.USER = "-1";
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForStart(a, DengluActivity.class);
    }

    private static View optionView(Dialog d, String name) {
        for (View v : allShown(d.getWindow().getDecorView(), R.id.dlog_recy_text)) {
            if (name.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void cartGroupsByShopAndSelectionSetsTotals() {
        loginMember1();
        ShangpGoucarSecondActivity a = openCart(3);
        assertEquals(Arrays.asList("旗舰店", "社区店"),
                allShown(a, R.id.gys).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList()));
        assertEquals("去结算(0)", text(a, R.id.textView_queren));
        clickRow(a, R.id.linearLayout_img, 0);
        assertEquals("   合计：￥1999.0", text(a, R.id.textView_zongji));
        assertEquals("去结算(1)", text(a, R.id.textView_queren));
        clickRow(a, R.id.linearLayout_business, 1);
        assertEquals("   合计：￥2107.0", text(a, R.id.textView_zongji));
        assertEquals("去结算(2)", text(a, R.id.textView_queren));
        a.findViewById(R.id.linear_quanxuan).performClick();
        assertEquals("   合计：￥2225.0", text(a, R.id.textView_zongji));
        assertEquals("去结算(3)", text(a, R.id.textView_queren));
        a.findViewById(R.id.linear_quanxuan).performClick();
        assertEquals("去结算(0)", text(a, R.id.textView_queren));
    }

    @Test
    public void changeQuantityInCart() {
        loginMember1();
        server.find("skus", "detailId", 1001).addProperty("stock", 5);
        ShangpGoucarSecondActivity a = openCart(3);
        clickRow(a, R.id.textView_jia, 0);
        waitFor("quantity 2", () -> "2".equals(((TextView) allShown(a, R.id.textView_num).get(0)).getText().toString()));
        assertEquals(2, proNum(1));
        assertEquals("￥3998.0", ((TextView) allShown(a, R.id.sp_jiage).get(0)).getText().toString());
        clickRow(a, R.id.textView_jian, 0);
        waitFor("quantity 1", () -> proNum(1) == 1);
        typeQuantity(a, 0, "5");
        waitFor("quantity 5", () -> "5".equals(((TextView) allShown(a, R.id.textView_num).get(0)).getText().toString()));
        assertEquals(5, proNum(1));
        clickRow(a, R.id.textView_jia, 0);
        waitForToast("抱歉,库存只有这么多");
        typeQuantity(a, 0, "6");
        waitForToast("库存数量不足！");
        assertEquals(5, proNum(1));
    }

    @Test
    public void deleteSelectedItemsFromCartTab() {
        loginMember1();
        MainSecondActivity m = open(MainSecondActivity.class);
        m.findViewById(R.id.id_linearLayout_3).performClick();
        waitFor("cart rows", () -> allShown(m, R.id.linearLayout_img).size() == 3);
        shown(m, R.id.textView_bianji).performClick();
        waitForToast("请选择需要删除的商品");
        clickRow(m, R.id.linearLayout_img, 0);
        clickRow(m, R.id.linearLayout_img, 2);
        shown(m, R.id.textView_bianji).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor("one row left", () -> allShown(m, R.id.linearLayout_img).size() == 1);
        assertNull(cartRow(1));
        assertNull(cartRow(3));
        assertEquals(2, proNum(2));
    }

    @Test
    public void buyNowOpensConfirmationWithTheItem() {
        loginMember1();
        ShangpSecondActivity a = openProduct(3, 1);
        shown(a, R.id.textView_queren).performClick();
        Intent i = waitForStart(a, GoucarDindanActivityNew.class);
        assertEquals("立即购买", i.getStringExtra("from"));
        GoucarDindanActivityNew c = openConfirm(i);
        assertEquals(Arrays.asList("X1"), texts(c, R.id.textView_num));
        assertEquals("黑色", text(c, R.id.sp_canshu).trim());
        assertEquals("199.00", text(c, R.id.text_shifuk));
        // from the spec dialog of another product: 128G, 2 pieces
        ShangpSecondActivity b = openProduct(1, 1);
        shown(b, R.id.shangp_linear_leixing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("options", () -> optionView(d, "128G") != null);
        optionView(d, "128G").performClick();
        waitFor("price of 128G", () -> "￥2199.0".equals(((TextView) d.findViewById(R.id.id_textView_shangp_dlog_jiage)).getText().toString()));
        shown(d.getWindow().getDecorView(), R.id.textView_jia).performClick();
        d.findViewById(R.id.textView_queren).performClick();
        GoucarDindanActivityNew c2 = openConfirm(waitForStart(b, GoucarDindanActivityNew.class));
        assertEquals(Arrays.asList("X2"), texts(c2, R.id.textView_num));
        assertEquals("黑色 128G", text(c2, R.id.sp_canshu).trim());
        assertEquals("4398.00", text(c2, R.id.text_shifuk));
    }

    @Test
    public void checkoutCartCreatesUnpaidOrders() {
        loginMember1();
        ShangpGoucarSecondActivity a = openCart(3);
        a.findViewById(R.id.linear_quanxuan).performClick();
        a.findViewById(R.id.textView_queren).performClick();
        Intent i = waitForStart(a, GoucarDindanActivityNew.class);
        assertEquals("购物车", i.getStringExtra("from"));
        GoucarDindanActivityNew c = openConfirm(i);
        assertEquals(Arrays.asList("旗舰店", "旗舰店", "社区店"), texts(c, R.id.gys));
        assertEquals(Arrays.asList("配送方式:快递", "配送方式:自提", "配送方式:快递"), texts(c, R.id.peisong));
        assertEquals("2225.00", text(c, R.id.text_shifuk));
        // the self-pickup part needs a pickup point
        c.findViewById(R.id.text_queren).performClick();
        waitForToast("请选择自提点");
        shown(c, R.id.item_zitid).performClick();
        choose(R.id.item_zitid, 1);
        waitFor("pickup point shown", () -> text(c, R.id.text_zitid).startsWith("福田自提点"));
        ((EditText) allShown(c, R.id.edit_liuyan).get(2)).setText("周末送");
        c.findViewById(R.id.text_queren).performClick();
        Intent pay = waitForStart(c, JieSuanActivity.class);
        waitForToast("提交订单成功");
        assertEquals(2225.0, pay.getDoubleExtra("money", 0), 0.001);
        List<JsonObject> orders = newOrders();
        assertEquals(3, orders.size());
        assertEquals(pay.getStringExtra("orderNumber"), orders.stream().map(o -> o.get("orderNum").getAsString()).collect(Collectors.joining(",")));
        for (JsonObject o : orders) {
            assertEquals(1, o.get("status").getAsInt());
        }
        assertEquals(2, orders.get(1).get("pickAddressId").getAsInt());
        assertEquals("周末送", orders.get(2).get("remark").getAsString());
        assertEquals(0, server.table("carts").size());
        assertEquals(19, stock(1001));
        assertEquals(18, stock(1301));
        assertEquals(5, stock(2201));
    }
}
