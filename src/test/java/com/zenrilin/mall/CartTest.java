/*
 * Drives the cart, order-confirmation and payment screens under Robolectric, then checks what they
 * show and what the server's tables hold afterwards. Small view helpers walk the decor view and
 * keep only shown views, in layout order, so list rows can be picked by index. Each test logs in,
 * opens a screen with an intent, clicks, then idles the main looper or waits for a toast or a
 * started activity. It reads rows back through server.find and server.table. Several tests edit
 * those rows first to set up stock, balance or address cases.
 */
package com.zenrilin.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.DizhiAddActivity;
import com.zenrilin.mall.activity.GoucarDindanActivityNew;
import com.zenrilin.mall.activity.JieSuanActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShangpGoucarSecondActivity;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.pojosql.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart, checkout and payment jobs through the app's screens against the in-process server. */
@Config(qualifiers = "h1600dp")
public class CartTest extends MallTest {
    /** The highest order id in the data file. */
    private static final int ORDERS_IN_DATA = 11;

    /**
     * Looks up the cart row by its shoppingCarId in the carts table; tests that delete rows expect
     * null back.
     */
    private JsonObject cartRow(int id) {
        return server.find("carts", "shoppingCarId", id);
    }

    private static ShangpSecondActivity openProduct(int productId, int bid) {
        // Both extras use the keys as spelled here; openProduct(1, 1) opens product 1 of business
        // 1.
        Intent i = new Intent().putExtra("productId", productId).putExtra("bussinessId", bid);
        ShangpSecondActivity a = open(ShangpSecondActivity.class, i);
        // The text_cxshuax view going GONE is taken as the sign that product data has loaded;
        // clicking before that would act on an empty page.
        View loading = a.findViewById(R.id.text_cxshuax);
        waitFor("product loaded", () -> loading.getVisibility() == View.GONE);
        return a;
    }

    /** The shown view with that id (a screen may hold hidden copies of it). */
    private static View shown(View root, int id) {
        // Searches depth first, children in index order, so when several shown views carry the id,
        // the first in layout order wins. isShown also checks ancestors, so a match under a hidden
        // parent is skipped.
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
        // A view that isn't shown has no shown descendants, so the whole subtree is pruned here. A
        // parent is added before its children, which keeps view order.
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

    /** The text of the shown view with that id, "" when none is shown. */
    private static String shownText(Activity a, int id) {
        View v = shown(a, id);
        // Casts to TextView, so the id must belong to a TextView or a subclass such as a button or
        // EditText.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    /** The cart screen opened from the product page, once its rows are drawn. */
    private static ShangpGoucarSecondActivity openCart(int rows) {
        ShangpGoucarSecondActivity a = open(ShangpGoucarSecondActivity.class);
        // Counts linearLayout_img views, one per cart row, so every row is drawn before tests
        // index into them.
        waitFor("cart rows", () -> allShown(a, R.id.linearLayout_img).size() == rows);
        // The login prompt must be visible exactly when Constants.USER is "-1", the logged-out
        // value that addToCartBeyondStockOrLoggedOut sets.
        assertEquals(Constants.USER.equals("-1"), a.findViewById(R.id.text_denglu).isShown());
        return a;
    }

    private static void clickRow(Activity a, int id, int row) {
        allShown(a, id).get(row).performClick();
        // Idling the main looper runs what the click posted, so the next read sees the updated
        // totals and counts without a wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the quantity into the dialog the row's number opens and confirms it. */
    private static void typeQuantity(Activity a, int row, String n) {
        clickRow(a, R.id.textView_num, row);
        // Relies on the quantity dialog being the latest AlertDialog. An empty string is typed as
        // given, to reach the empty-quantity toast.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit_num)).setText(n);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private int proNum(int cartId) {
        // Reads the stored quantity; it throws if the row was deleted, because cartRow then
        // returns null.
        return cartRow(cartId).get("proNum").getAsInt();
    }

    /** The order confirmation screen from the intent the previous screen started, once the default address is in. */
    private static GoucarDindanActivityNew openConfirm(Intent i) {
        GoucarDindanActivityNew c = open(GoucarDindanActivityNew.class, i);
        // The default address loads after the screen opens, and the name field showing the
        // member's default name marks it as done.
        waitFor("default address", () -> "张三".equals(shownText(c, R.id.text_name)));
        return c;
    }

    private static List<String> texts(Activity a, int id) {
        return texts(a.getWindow().getDecorView(), id);
    }

    private static List<String> texts(View root, int id) {
        return allShown(root, id).stream().map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    /** Clicks the row with that id in the pickup-point / coupon popup, then waits for the screen to reload. */
    private static void choose(int id, int row) {
        // Waits for the popup first, then for more than row matching rows, since the list fills
        // after the popup opens; row 1 needs at least two rows.
        waitFor("popup", () -> popup() != null && popup().isShowing());
        PopupWindow w = popup();
        waitFor("popup rows", () -> allShown(w.getContentView(), id).size() > row);
        allShown(w.getContentView(), id).get(row).performClick();
        // The popup closing after the click shows the choice was taken and the screen is
        // reloading.
        waitFor("popup closed", () -> !w.isShowing());
    }

    private static PopupWindow popup() {
        // The application shadow keeps the latest PopupWindow, which may already be closed, so
        // callers check isShowing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private List<JsonObject> newOrders() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("orders")) {
            // Any order id above ORDERS_IN_DATA was created by the test. They come back in table
            // order, which the checkout test matches to the confirmation rows.
            if (e.getAsJsonObject().get("orderId").getAsInt() > ORDERS_IN_DATA) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private int stock(int detailId) {
        return server.find("skus", "detailId", detailId).get("stock").getAsInt();
    }

    /** Selects those cart rows on the cart screen and checks them out: the intent of the confirmation screen. */
    private static Intent checkoutRows(int... rows) {
        // Expects the three cart rows of the data file, so callers pass row indexes 0 to 2;
        // clicking linearLayout_img toggles a row's selection.
        ShangpGoucarSecondActivity a = openCart(3);
        for (int r : rows) {
            clickRow(a, R.id.linearLayout_img, r);
        }
        a.findViewById(R.id.textView_queren).performClick();
        // Returns the started intent rather than the screen, so a caller can use openConfirm, or a
        // plain open when no default address exists.
        return waitForStart(a, GoucarDindanActivityNew.class);
    }

    /** The payment screen for an order, as the unpaid-orders list opens it. */
    private JieSuanActivity openPayment(int orderId) {
        JsonObject o = server.find("orders", "orderId", orderId);
        // Passes orderId as a String and money as a double, with from set to "0". The amount and
        // number come from the stored order, so the screen shows its payMoney.
        return open(JieSuanActivity.class, new Intent().putExtra("from", "0").putExtra("orderId", "" + orderId)
                .putExtra("money", o.get("payMoney").getAsDouble()).putExtra("orderNumber", o.get("orderNum").getAsString()));
    }

    private int orderStatus(int orderId) {
        return server.find("orders", "orderId", orderId).get("status").getAsInt();
    }

    private double balance() {
        // Member 1 is the user that loggedIn("1", "1") sets in the payment tests.
        return server.find("members", "memberId", 1).get("balance").getAsDouble();
    }

    @Test
    public void addToCartFromProductPageAndSpecDialog() {
        loggedIn("1", "1");
        ShangpSecondActivity a = openProduct(1, 1);
        // Cart row 1 already holds one piece of this product's default spec, so the click raises
        // its proNum to 2 rather than adding a row.
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加成功");
        assertEquals(2, proNum(1));
        // the spec dialog: 白色 instead of the default 黑色, then add
        shown(a, R.id.shangp_linear_leixing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("options", () -> optionView(d, "白色") != null);
        optionView(d, "白色").performClick();
        // After 白色 is picked, radioButton2 sets the delivery. The new cart row for detail 1003 is
        // then expected with proDelivery 2 and quantity 1.
        shown(d.getWindow().getDecorView(), R.id.radioButton2).performClick();
        // Clears the toast record so the wait below needs a new success toast, not the one from
        // the first add.
        ShadowToast.reset();
        d.findViewById(R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加成功");
        JsonObject row = server.find("carts", "prodetailId", 1003);
        assertEquals(1, row.get("proNum").getAsInt());
        assertEquals(1, row.get("memberId").getAsInt());
        assertEquals(2, row.get("proDelivery").getAsInt());
    }

    @Test
    public void addToCartBeyondStockOrLoggedOut() {
        loggedIn("1", "1");
        // With stock 1 and cart row 1 already holding 1, one more would need 2, so the add fails
        // and proNum stays 1.
        server.find("skus", "detailId", 1001).addProperty("stock", 1);
        ShangpSecondActivity a = openProduct(1, 1);
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForToast("添加失败，库存不足！");
        assertEquals(1, proNum(1));
        // Setting USER to "-1" logs out without leaving the screen; the same button must then
        // start the login activity instead of adding.
        Constants.USER = "-1";
        shown(a, R.id.id_linearLayout_jiarugoucar).performClick();
        waitForStart(a, DengluActivity.class);
    }

    private static View optionView(Dialog d, String name) {
        // Matches option text among the shown dlog_recy_text views and returns null until the
        // options load, which the waits rely on.
        for (View v : allShown(d.getWindow().getDecorView(), R.id.dlog_recy_text)) {
            if (name.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void cartGroupsByShopAndSelectionSetsTotals() {
        loggedIn("1", "1");
        ShangpGoucarSecondActivity a = openCart(3);
        // Two shop headers over three rows: rows 0 and 1 are in the first shop and row 2 in the
        // second, as the confirmation screen later shows with one header per row.
        assertEquals(Arrays.asList("旗舰店", "社区店"), texts(a, R.id.gys));
        assertEquals(Arrays.asList("快递", "自提", "快递"), texts(a, R.id.sp_peisong));
        assertEquals("黑色  64G", shownText(a, R.id.sp_canshu).trim());
        assertEquals("去结算(0)", shownText(a, R.id.textView_queren));
        // Worked totals: row 0 alone is 1999. Selecting the second shop's header adds row 2, since
        // 2107 − 1999 = 108. Select-all adds row 1, since 2225 − 2107 = 118. The button count
        // follows the selected rows: 1, 2, 3.
        clickRow(a, R.id.linearLayout_img, 0);
        assertEquals("   合计：￥1999.0", shownText(a, R.id.textView_zongji));
        assertEquals("去结算(1)", shownText(a, R.id.textView_queren));
        clickRow(a, R.id.linearLayout_business, 1);
        assertEquals("   合计：￥2107.0", shownText(a, R.id.textView_zongji));
        assertEquals("去结算(2)", shownText(a, R.id.textView_queren));
        a.findViewById(R.id.linear_quanxuan).performClick();
        assertEquals("   合计：￥2225.0", shownText(a, R.id.textView_zongji));
        assertEquals("去结算(3)", shownText(a, R.id.textView_queren));
        // A second click on select-all clears every row, so the count drops back to 0.
        a.findViewById(R.id.linear_quanxuan).performClick();
        assertEquals("去结算(0)", shownText(a, R.id.textView_queren));
    }

    @Test
    public void changeQuantityInCart() {
        loggedIn("1", "1");
        // Stock 5 for detail 1001 bounds the quantity. Plus at 5 and typing 6 both fail, and the
        // stored value stays 5.
        server.find("skus", "detailId", 1001).addProperty("stock", 5);
        ShangpGoucarSecondActivity a = openCart(3);
        clickRow(a, R.id.textView_jia, 0);
        waitFor("quantity 2", () -> "2".equals(texts(a, R.id.textView_num).get(0)));
        assertEquals(2, proNum(1));
        // The row price is unit price times quantity: 1999 × 2 = 3998.0.
        assertEquals("￥3998.0", texts(a, R.id.sp_jiage).get(0));
        clickRow(a, R.id.textView_jian, 0);
        waitFor("quantity 1", () -> "1".equals(texts(a, R.id.textView_num).get(0)));
        assertEquals(1, proNum(1));
        typeQuantity(a, 0, "5");
        waitFor("quantity 5", () -> "5".equals(texts(a, R.id.textView_num).get(0)));
        assertEquals(5, proNum(1));
        clickRow(a, R.id.textView_jia, 0);
        waitForToast("抱歉,库存只有这么多");
        typeQuantity(a, 0, "6");
        waitForToast("库存数量不足！");
        assertEquals(5, proNum(1));
        // An empty entry is refused with its own toast.
        typeQuantity(a, 0, "");
        waitForToast("商品数量不能为空！");
    }

    @Test
    public void deleteSelectedItemsFromCartTab() {
        loggedIn("1", "1");
        MainSecondActivity m = open(MainSecondActivity.class);
        // Tab 3 of the main screen holds the cart, reached here instead of through the cart
        // activity.
        tab(m, 3);
        waitFor("cart rows", () -> allShown(m, R.id.linearLayout_img).size() == 3);
        shown(m, R.id.textView_bianji).performClick();
        // With nothing selected, the edit button only toasts and opens no dialog.
        waitForToast("请选择需要删除的商品");
        clickRow(m, R.id.linearLayout_img, 0);
        clickRow(m, R.id.linearLayout_img, 2);
        shown(m, R.id.textView_bianji).performClick();
        // The positive button confirms deleting rows 0 and 2, which are cart ids 1 and 3; id 2 is
        // left with its quantity of 2.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor("one row left", () -> allShown(m, R.id.linearLayout_img).size() == 1);
        assertNull(cartRow(1));
        assertNull(cartRow(3));
        assertEquals(2, proNum(2));
    }

    @Test
    public void buyNowOpensConfirmationWithTheItem() {
        loggedIn("1", "1");
        ShangpSecondActivity a = openProduct(3, 1);
        // On the product page, textView_queren buys at once, and the from extra tells the
        // confirmation screen where it came from.
        shown(a, R.id.textView_queren).performClick();
        Intent i = waitForStart(a, GoucarDindanActivityNew.class);
        assertEquals("立即购买", i.getStringExtra("from"));
        GoucarDindanActivityNew c = openConfirm(i);
        assertEquals(Arrays.asList("X1"), texts(c, R.id.textView_num));
        assertEquals("黑色", shownText(c, R.id.sp_canshu).trim());
        // One piece of product 3 in its default color at 199 gives a payable 199.00.
        assertEquals("199.00", shownText(c, R.id.text_shifuk));
        // from the spec dialog of another product: 128G, 2 pieces
        ShangpSecondActivity b = openProduct(1, 1);
        shown(b, R.id.shangp_linear_leixing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        waitFor("options", () -> optionView(d, "128G") != null);
        optionView(d, "128G").performClick();
        waitFor("price of 128G", () -> "￥2199.0".equals(((TextView) d.findViewById(R.id.id_textView_shangp_dlog_jiage)).getText().toString()));
        // After 128G is picked and its price 2199.0 shows, plus raises the count to 2, so the
        // payable is 2 × 2199 = 4398.00.
        shown(d.getWindow().getDecorView(), R.id.textView_jia).performClick();
        d.findViewById(R.id.textView_queren).performClick();
        GoucarDindanActivityNew c2 = openConfirm(waitForStart(b, GoucarDindanActivityNew.class));
        assertEquals(Arrays.asList("X2"), texts(c2, R.id.textView_num));
        assertEquals("黑色 128G", shownText(c2, R.id.sp_canshu).trim());
        assertEquals("4398.00", shownText(c2, R.id.text_shifuk));
    }

    @Test
    public void checkoutCartCreatesUnpaidOrders() {
        loggedIn("1", "1");
        ShangpGoucarSecondActivity a = openCart(3);
        // Select-all then checkout sends all three rows, and the payable 2225.00 matches the cart
        // screen's total for them.
        a.findViewById(R.id.linear_quanxuan).performClick();
        a.findViewById(R.id.textView_queren).performClick();
        Intent i = waitForStart(a, GoucarDindanActivityNew.class);
        assertEquals("购物车", i.getStringExtra("from"));
        GoucarDindanActivityNew c = openConfirm(i);
        assertEquals(Arrays.asList("旗舰店", "旗舰店", "社区店"), texts(c, R.id.gys));
        assertEquals(Arrays.asList("配送方式:快递", "配送方式:自提", "配送方式:快递"), texts(c, R.id.peisong));
        assertEquals("2225.00", shownText(c, R.id.text_shifuk));
        // the self-pickup part needs a pickup point
        c.findViewById(R.id.text_queren).performClick();
        waitForToast("请选择自提点");
        shown(c, R.id.item_zitid).performClick();
        // Choosing row 1 of the pickup list stores pickAddressId 2 on the pickup order, as
        // asserted below.
        choose(R.id.item_zitid, 1);
        waitFor("pickup point shown", () -> shownText(c, R.id.text_zitid).startsWith("福田自提点"));
        ((EditText) allShown(c, R.id.edit_liuyan).get(0)).setText("放门卫室");
        ((EditText) allShown(c, R.id.edit_liuyan).get(2)).setText("周末送");
        c.findViewById(R.id.text_queren).performClick();
        Intent pay = waitForStart(c, JieSuanActivity.class);
        waitForToast("提交订单成功");
        // One payment covers all new orders: money is the whole 2225.0, and orderNumber joins
        // their numbers with commas in table order.
        assertEquals(2225.0, pay.getDoubleExtra("money", 0), 0.001);
        List<JsonObject> orders = newOrders();
        assertEquals(3, orders.size());
        assertEquals(pay.getStringExtra("orderNumber"), orders.stream().map(o -> o.get("orderNum").getAsString()).collect(Collectors.joining(",")));
        for (JsonObject o : orders) {
            // Every new order starts at status 1, while payFromBalance expects 2 after paying.
            assertEquals(1, o.get("status").getAsInt());
        }
        assertEquals(2, orders.get(1).get("pickAddressId").getAsInt());
        assertEquals("周末送", orders.get(2).get("remark").getAsString());
        assertEquals("放门卫室", orders.get(0).get("remark").getAsString());
        assertEquals("", orders.get(1).get("remark").getAsString());
        // Checkout empties the carts table and lowers each sku's stock.
        assertEquals(0, server.table("carts").size());
        assertEquals(19, stock(1001));
        assertEquals(18, stock(1301));
        assertEquals(5, stock(2201));
    }

    @Test
    public void freightCouponAndAddressDecideTheTotal() {
        loggedIn("1", "1");
        // Row 3, the second shop's, drops to quantity 1, so its goods come to 36 instead of 108.
        cartRow(3).addProperty("proNum", 1);
        for (JsonElement e : server.table("addresses")) {
            // Moving every address to memberId + 100 leaves member 1 with none; the loop further
            // down moves them back.
            e.getAsJsonObject().addProperty("memberId", e.getAsJsonObject().get("memberId").getAsInt() + 100);
        }
        // no address: no freight can be worked out, the order can't be sent, the row leads to adding one
        GoucarDindanActivityNew none = open(GoucarDindanActivityNew.class, checkoutRows(0, 2));
        // Without an address no freight can be worked out, so the payable shows "-".
        assertEquals("-", shownText(none, R.id.text_shifuk));
        // The click sits inside the waited condition, so it repeats until the toast appears rather
        // than relying on the first click being taken.
        waitFor("toast 请选择地址", () -> {
            none.findViewById(R.id.text_queren).performClick();
            return "请选择地址".equals(ShadowToast.getTextOfLatestToast());
        });
        none.findViewById(R.id.item_dizhikong).performClick();
        waitForStart(none, DizhiAddActivity.class);
        for (JsonElement e : server.table("addresses")) {
            e.getAsJsonObject().addProperty("memberId", e.getAsJsonObject().get("memberId").getAsInt() - 100);
        }
        // with the default address: shop 1's 1999 ships free (from 99), shop 2's 36 pays 8 (free from 59)
        GoucarDindanActivityNew c = openConfirm(checkoutRows(0, 2));
        assertEquals("2043.00", shownText(c, R.id.text_shifuk));
        // Worked total: 1999 + 36 + 8 freight = 2043.00, with freight 0.0 and 8.0 per shop.
        assertEquals(Arrays.asList("0.0", "8.0"), texts(c, R.id.yunfei));
        // shop 2's coupons for 36: 满30减5 only (满100减20 is out of date and above the amount)
        allShown(c, R.id.item_youhui).get(1).performClick();
        waitFor("coupon list", () -> popup() != null && popup().isShowing());
        // Only one coupon condition is listed for 36. Choosing it takes 5 off: 2043 − 5 = 2038.00,
        // and the second shop's subtotal becomes 36 + 8 − 5 = 39.0.
        assertEquals(Arrays.asList("满30元可用"), texts(popup().getContentView(), R.id.couponCondition));
        choose(R.id.item, 0);
        waitFor("coupon applied", () -> "2038.00".equals(shownText(c, R.id.text_shifuk)));
        assertEquals("满30减5", texts(c, R.id.text_youhui).get(1));
        assertEquals("39.0", texts(c, R.id.text_heji).get(1));
        // stock gone meanwhile: nothing is created
        server.find("skus", "detailId", 2201).addProperty("stock", 0);
        c.findViewById(R.id.text_queren).performClick();
        waitForToast("提交订单失败");
        assertEquals(0, newOrders().size());
        server.find("skus", "detailId", 2201).addProperty("stock", 8);
        c.findViewById(R.id.text_queren).performClick();
        waitForToast("提交订单成功");
        // Index 1 is the second shop's order in table order. It keeps the freight, coupon and
        // payable amounts, and the chosen coupon is marked used.
        JsonObject shop2 = newOrders().get(1);
        assertEquals(8.0, shop2.get("yunfei").getAsDouble(), 0.001);
        assertEquals(5.0, shop2.get("couponMoney").getAsDouble(), 0.001);
        assertEquals(39.0, shop2.get("payMoney").getAsDouble(), 0.001);
        assertEquals(1, server.find("memberCoupons", "couponInfoId", 3).get("used").getAsInt());
    }

    @Test
    public void invoiceGoesWithTheOrder() {
        loggedIn("1", "1");
        GoucarDindanActivityNew c = openConfirm(checkoutRows(0));
        c.findViewById(R.id.item_fapiao).performClick();
        // The invoice form is the latest popup, and submitting it empty only toasts.
        View form = popup().getContentView();
        form.findViewById(R.id.btn_tj).performClick();
        waitForToast("发票名称为必填");
        ((EditText) form.findViewById(R.id.edit_fp_name)).setText("星辰科技有限公司");
        ((EditText) form.findViewById(R.id.edit_fp_bz)).setText("办公用品");
        // radioButton2 picks the type stored as receiptType 2 and shown on the screen as its type.
        form.findViewById(R.id.radioButton2).performClick();
        form.findViewById(R.id.btn_tj).performClick();
        waitForToast("添加发票成功");
        // The saved name is shown with a leading space, and the check compares the whole text.
        assertEquals(" 星辰科技有限公司", shownText(c, R.id.text_fp_name));
        assertEquals("公司", shownText(c, R.id.text_fp_type));
        JsonObject receipt = server.find("receipts", "receiptName", "星辰科技有限公司");
        assertEquals(2, receipt.get("receiptType").getAsInt());
        c.findViewById(R.id.text_queren).performClick();
        waitForToast("提交订单成功");
        // The new order carries the receiptId of the saved invoice.
        assertEquals(receipt.get("receiptId").getAsInt(), newOrders().get(0).get("receiptId").getAsInt());
    }

    @Test
    public void payFromBalance() {
        loggedIn("1", "1");
        server.find("members", "memberId", 1).addProperty("balance", 100.0);
        JieSuanActivity p = openPayment(1);
        // Order 1's payable is 118.0, so a balance of 100 falls short.
        assertEquals("￥ 118.0", shownText(p, R.id.money));
        p.findViewById(R.id.btn_yu_e).performClick();
        // Balance payment asks for confirmation first, and the positive button sends it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("余额不足");
        assertEquals(1, orderStatus(1));
        // A failed payment leaves both the order status and the balance unchanged.
        assertEquals(100.0, balance(), 0.001);
        server.find("members", "memberId", 1).addProperty("balance", 1000.0);
        p.findViewById(R.id.btn_yu_e).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("支付成功");
        assertTrue(p.isFinishing());
        assertEquals(2, orderStatus(1));
        // Worked balance: 1000 − 118 = 882. The order moves to status 2 and the screen finishes.
        assertEquals(882.0, balance(), 0.001);
    }

    @Test
    public void payByWeChatOrAlipayLeavesTheOrderUnpaid() {
        loggedIn("1", "1");
        JieSuanActivity p = openPayment(2);
        // The first button ends in a toast and changes nothing.
        p.findViewById(R.id.btn_wxpay).performClick();
        waitForToast("请先打开微信APP后再尝试 或 微信版本不支持");
        assertEquals(1, orderStatus(2));
        p.findViewById(R.id.btn_zfbpay).performClick();
        waitForToast("支付宝支付未接入（替身）：未支付");
        // The second button logs its result under the tag zfbResult=, and waiting for that entry
        // makes sure its flow has ended before the checks.
        waitFor("the stand-in's answer", () -> !ShadowLog.getLogsForTag("zfbResult=").isEmpty());
        assertFalse(p.isFinishing());
        assertEquals(1, orderStatus(2));
        // Neither path touches the order or the member's balance, which is expected at 1000.0.
        assertEquals(1000.0, balance(), 0.001);
    }
}
