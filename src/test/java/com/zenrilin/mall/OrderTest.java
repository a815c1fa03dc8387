/*
 * Robolectric tests of the order screens: the unpaid list, the express and pickup pagers by
 * status, order detail, urging, confirming receipt, logistics, the pickup code, reviews and
 * after-sales. Orders are told apart by the last two digits of their number. `orders()` renders
 * every card of a list as digits, status and visible button texts, so a whole tab is compared as
 * one string. `waitShows` retries until a screen shows the wanted string and reports the actual
 * one if it never does. `cards()` binds every adapter position into a fresh view holder, so rows
 * are read whatever the scroll state. Several tests change a server row after the screen has
 * loaded and check that the stale action is refused.
 */
package com.zenrilin.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DingdanXiangqActivity;
import com.zenrilin.mall.activity.GrzxDaipingjiaActivity;
import com.zenrilin.mall.activity.GrzxDingDanSecondActivity;
import com.zenrilin.mall.activity.GrzxDingdanDaifukActivity;
import com.zenrilin.mall.activity.GrzxDingdanPingjiaActivity;
import com.zenrilin.mall.activity.GrzxDpjActivity;
import com.zenrilin.mall.activity.GrzxFuwuActivity;
import com.zenrilin.mall.activity.GrzxKuaidiActivity;
import com.zenrilin.mall.activity.JieSuanActivity;
import com.zenrilin.mall.activity.TongzhiTypeActivity;
import com.zenrilin.mall.activity.TuihuanhuoActivity;
import com.zenrilin.mall.activity.WuliuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order jobs: the order lists by status, detail, cancel, urge, receipt, logistics, pickup code, reviews, returns. */
public class OrderTest extends MallTest {

    // ---- J32/J33 unpaid orders ----

    @Test
    public void unpaidOrdersArePaidOrCancelledWhileUnpaid() {
        loggedIn("1", "1");
        Activity a = open(GrzxDingdanDaifukActivity.class);
        View root = a.getWindow().getDecorView();
        // Both unpaid orders are shown, 02 before 01, each with a cancel and a pay button.
        waitShows("02 待付款 取消订单 去支付; 01 待付款 取消订单 去支付", () -> orders(root));

        // On an unpaid card `ziti_btn2` pays: it starts checkout with the order id and number as
        // strings and the amount as a double.
        click(card(root, "01"), R.id.ziti_btn2);
        Intent pay = waitForStart(a, JieSuanActivity.class);
        assertEquals("1", pay.getStringExtra("orderId"));
        assertEquals("202405201000000001", pay.getStringExtra("orderNumber"));
        assertEquals(118.0, pay.getDoubleExtra("money", 0), 0.001);

        // Stock is read before cancelling; cancelling order 1 gives back 2 units of SKU 1302.
        int stock = num("skus", "detailId", 1302, "stock");
        click(card(root, "01"), R.id.ziti_btn);
        confirm("取消订单吗？");
        waitForToast("取消订单成功");
        waitShows("02 待付款 取消订单 去支付", () -> orders(root));
        // Status 5 is what a cancelled order is stored with.
        assertEquals(5, num("orders", "orderId", 1, "status"));
        assertEquals(stock + 2, num("skus", "detailId", 1302, "stock"));

        // paid meanwhile (from another device): no longer cancellable, stock stays
        server.find("orders", "orderId", 2).addProperty("status", 6);
        // Order 2 has been set to status 6 on the server while the list still shows it unpaid; the
        // cancel is refused and neither status nor stock changes.
        int stock2 = num("skus", "detailId", 2201, "stock");
        click(card(root, "02"), R.id.ziti_btn);
        confirm("取消订单吗？");
        waitForToast("取消订单失败");
        assertEquals(6, num("orders", "orderId", 2, "status"));
        assertEquals(stock2, num("skus", "detailId", 2201, "stock"));
    }

    // ---- J34/J35 lists by status ----

    @Test
    public void expressTabsListTheirOrdersWithTheirButtons() {
        loggedIn("1", "1");
        Activity a = open(GrzxDingDanSecondActivity.class);
        // One expected string per tab, in pager order: everything, then to ship, to receive and
        // completed.
        tabs(a, R.id.dingdan_pager_grzx,
                "01 待付款 取消订单 去支付; 03 待发货 催促商家; 04 待收货 查看物流 确认收货; 05 完成 评 价 查看物流; 09 关闭; 10 完成 评 价 查看物流",
                "03 待发货 催促商家",
                "04 待收货 查看物流 确认收货",
                "05 完成 评 价 查看物流; 10 完成 评 价 查看物流");
        // Runs on the first tab's view, which lists the unpaid 01.
        payThenCancel(a, page(a, R.id.dingdan_pager_grzx, 0), "01", 1);
    }

    @Test
    public void pickupTabsListTheirOrdersWithTheirButtons() {
        loggedIn("1", "1");
        Activity a = open(GrzxKuaidiActivity.class);
        tabs(a, R.id.kuaidi_pager_grzx,
                "02 待付款 取消订单 去支付; 06 待备货 催促商家; 07 待自提 查看自提码; 08 完成 评 价",
                "06 待备货 催促商家",
                "07 待自提 查看自提码",
                "08 完成 评 价");
        payThenCancel(a, page(a, R.id.kuaidi_pager_grzx, 0), "02", 2);
    }

    /** 去支付 then 取消订单 on an unpaid card of a 全部 tab, as the unpaid-orders list does them. */
    private void payThenCancel(Activity a, View all, String num, int orderId) {
        // The pay intent from a pager tab also carries `from` = "0".
        click(card(all, num), R.id.ziti_btn2);
        Intent pay = waitForStart(a, JieSuanActivity.class);
        assertEquals("" + orderId, pay.getStringExtra("orderId"));
        assertEquals("0", pay.getStringExtra("from"));
        click(card(all, num), R.id.ziti_btn);
        confirm("取消订单吗？");
        waitForToast("取消订单成功");
        // Only the prefix is checked: the cancelled card now reads closed, whatever follows it.
        waitFor("the list reloaded", () -> orders(all).startsWith(num + " 关闭"));
        assertEquals(5, num("orders", "orderId", orderId, "status"));
    }

    // ---- J36 detail ----

    @Test
    public void orderDetailOpensFromACardAndFromAMessage() {
        loggedIn("1", "1");
        Activity list = open(GrzxKuaidiActivity.class);
        View all = page(list, R.id.kuaidi_pager_grzx, 0);
        // `card` returns null until the page has loaded, so this waits for 07 to appear.
        waitFor("pickup orders", () -> card(all, "07") != null);
        click(card(all, "07"), R.id.item);
        // The detail screen is opened from the intent the card click started, so it gets that
        // card's order.
        Activity d = open(DingdanXiangqActivity.class, waitForStart(list, DingdanXiangqActivity.class));
        waitShows("商家备货", () -> text(d, R.id.dd_zhuangt2));
        assertEquals("配送方式:自提", text(d, R.id.peisong));
        assertEquals("福田自提点", text(d, R.id.zitid_dp));
        // A pickup order hides the delivery address block; an express order hides the pickup
        // block, as checked further down.
        assertEquals(View.GONE, d.findViewById(R.id.goucar_dingdan_dizhi).getVisibility());
        assertEquals("￥15.0", text(d, R.id.money_shifuk));
        assertEquals("202405171200000007", text(d, R.id.dd_bianhao));
        assertEquals(View.VISIBLE, d.findViewById(R.id.fap_kong).getVisibility());
        assertTrue(visibleTexts(d.findViewById(R.id.list)).contains("天然矿泉水"));

        // Opens the messages of type 1 straight from an intent.
        Activity msgs = open(TongzhiTypeActivity.class, new Intent().putExtra("type", 1));
        View m = msgs.getWindow().getDecorView();
        waitFor("messages", () -> cards(m).size() == 4);
        click(rowWith(m, "物流助手已开通"), R.id.item);
        // A message without an order only shows a toast.
        waitForToast("没有订单信息");
        click(rowWith(m, "已发货"), R.id.item);
        Intent i = waitForStart(msgs, DingdanXiangqActivity.class);
        // This intent carries `orderId` as an int, whereas the pay intents carry it as a string.
        assertEquals(4, i.getIntExtra("orderId", -1));
        Activity d2 = open(DingdanXiangqActivity.class, i);
        waitShows("商家发货", () -> text(d2, R.id.dd_zhuangt2));
        assertEquals("配送方式:快递", text(d2, R.id.peisong));
        assertEquals("广东广州天河区天河路100号", text(d2, R.id.ddxq_dizhi));
        assertEquals(View.GONE, d2.findViewById(R.id.goucar_dingdan_ziti).getVisibility());
    }

    // ---- J37 urge, J38 confirm receipt, J39 logistics ----

    @Test
    public void urgeOnceAnHourThenConfirmReceiptOnceAndSeeLogistics() {
        loggedIn("1", "1");
        Activity a = open(GrzxDingDanSecondActivity.class);
        View all = page(a, R.id.dingdan_pager_grzx, 0);
        View toShip = page(a, R.id.dingdan_pager_grzx, 1);
        View toGet = page(a, R.id.dingdan_pager_grzx, 2);
        // The first urge succeeds and a second one right after is refused.
        waitShows("03 待发货 催促商家", () -> orders(toShip));
        click(card(toShip, "03"), R.id.ziti_btn);
        waitForToast("催促成功");
        click(card(toShip, "03"), R.id.ziti_btn);
        waitForToast("已催促过,请稍后再试");

        waitShows("04 待收货 查看物流 确认收货", () -> orders(toGet));
        // On a card to receive, `ziti_btn` opens logistics and `ziti_btn2` confirms receipt.
        click(card(toGet, "04"), R.id.ziti_btn);
        Activity w = open(WuliuActivity.class, waitForStart(a, WuliuActivity.class));
        RecyclerView traces = w.findViewById(R.id.recy);
        // The waybill has 3 trace entries.
        waitFor("traces", () -> traces.getAdapter() != null && traces.getAdapter().getItemCount() == 3);
        assertEquals("运单号: SD1234567890", text(w, R.id.num));
        assertEquals("物流名称: 速达快递", text(w, R.id.laiyuan));
        assertTrue(visibleTexts(traces).contains("已到达深圳转运中心"));

        // the shop ships 03 without a waybill yet
        server.find("orders", "orderId", 3).addProperty("status", 3);
        // Order 03 was set to status 3 before this click, so the list reloaded after the
        // confirmation shows 03 instead of 04.
        click(card(toGet, "04"), R.id.ziti_btn2);
        confirm("确认收货吗？");
        waitForToast("确认收货成功");
        waitShows("03 待收货 查看物流 确认收货", () -> orders(toGet));
        assertEquals(4, num("orders", "orderId", 4, "status"));
        click(card(toGet, "03"), R.id.ziti_btn);
        Activity w2 = open(WuliuActivity.class, waitForStart(a, WuliuActivity.class));
        // 03 has no waybill, so the logistics screen shows its empty text.
        waitShows("没有物流信息!", () -> text(w2, R.id.text_jiazai));

        // the 全部 tab still shows 04 to receive: a second confirmation fails
        click(card(all, "04"), R.id.ziti_btn2);
        // The 全部 tab was not reloaded and still offers the button, but the server refuses a second
        // confirmation.
        confirm("确认收货吗？");
        waitForToast("确认收货失败");
    }

    // ---- J40 pickup code ----

    @Test
    public void pickupCodeOfAnOrderReadyForPickup() {
        loggedIn("1", "1");
        Activity a = open(GrzxKuaidiActivity.class);
        View ready = page(a, R.id.kuaidi_pager_grzx, 2);
        waitShows("07 待自提 查看自提码", () -> orders(ready));
        click(card(ready, "07"), R.id.ziti_btn);
        // The code arrives as the dialog title, which is why the wait compares the title.
        waitFor("code dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "自提码:834211".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // picked up meanwhile: no code any more
        server.find("orders", "orderId", 7).addProperty("status", 4);
        // Once order 7 is at status 4, the same button only shows a failure toast.
        click(card(ready, "07"), R.id.ziti_btn);
        waitForToast("失败");
    }

    // ---- J41 review the items of a completed order ----

    @Test
    public void reviewTheItemsOfACompletedOrder() {
        loggedIn("1", "1");
        Activity a = open(GrzxDingDanSecondActivity.class);
        View done = page(a, R.id.dingdan_pager_grzx, 3);
        waitShows("05 完成 评 价 查看物流; 10 完成 评 价 查看物流", () -> orders(done));
        // `ziti_btn` on a completed card passes the order's 2 items as a serializable list.
        click(card(done, "05"), R.id.ziti_btn);
        Intent i = waitForStart(a, GrzxDingdanPingjiaActivity.class);
        assertEquals(2, ((ArrayList<?>) i.getSerializableExtra("data")).size());

        // The review list has one row per item (positions 0 and 1) and a submit row at position 2.
        Activity f = open(GrzxDingdanPingjiaActivity.class, i);
        RecyclerView rv = f.findViewById(R.id.recy);
        ((EditText) row(rv, 0).findViewById(R.id.edit)).setText("很合身");
        ((RatingBar) row(rv, 0).findViewById(R.id.ratingBar)).setRating(1);
        // Item 1 has no text yet, so the submit is refused.
        row(rv, 2).findViewById(R.id.btn_tj).performClick();
        waitForToast("评价不能为空");
        ((EditText) row(rv, 1).findViewById(R.id.edit)).setText("好喝");
        row(rv, 2).findViewById(R.id.btn_tj).performClick();
        waitForToast("评价成功");
        assertTrue(f.isFinishing());
        // The rating of 1 set on row 0 is stored as level 1; row 1's rating was not touched and is
        // stored as level 5.
        assertEquals("1 很合身", review(5));
        assertEquals("5 好喝", review(6));

        // nothing left to review in that order; order 10 still has its items
        Activity again = open(GrzxDingDanSecondActivity.class);
        View done2 = page(again, R.id.dingdan_pager_grzx, 3);
        // 05 now shows that it has been reviewed, while 10 still offers a review.
        waitShows("05 完成 已评价 查看物流; 10 完成 评 价 查看物流", () -> orders(done2));
        click(card(done2, "05"), R.id.ziti_btn);
        waitForToast("商品已经评价");
        // Besides the toast, no screen is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- J42 review one item from the to-review list ----

    @Test
    public void reviewOneItemWithTheChosenStars() {
        loggedIn("1", "1");
        // Built through a controller so that pause and resume can reload the list afterwards.
        ActivityController<GrzxDpjActivity> c = Robolectric.buildActivity(GrzxDpjActivity.class, new Intent()).setup();
        View root = c.get().getWindow().getDecorView();
        waitShows("女士连衣裙 评 价 天然矿泉水 评 价 无线蓝牙耳机 评 价 纯棉男士T恤 评 价 女士连衣裙 评 价", () -> names(root));
        // Card 2 is the earphones, item 9 among the orders' details.
        click(cards(root).get(2), R.id.btn);
        waitForToast("评价");
        Intent i = waitForStart(c.get(), GrzxDaipingjiaActivity.class);
        assertEquals(9, i.getIntExtra("orderDetailId", -1));

        Activity r = open(GrzxDaipingjiaActivity.class, i);
        // Submitting with no text is refused.
        r.findViewById(R.id.btn_pj).performClick();
        waitForToast("请填写评价!");
        ((RatingBar) r.findViewById(R.id.pf)).setRating(2);
        ((EditText) r.findViewById(R.id.edit)).setText("音质不错");
        r.findViewById(R.id.btn_pj).performClick();
        waitForToast("评价成功");
        assertTrue(r.isFinishing());
        // The rating bar set to 2 is stored as level 3.
        assertEquals("3 音质不错", review(9));

        // After the reload the reviewed earphones are gone from the list.
        c.pause().resume();
        waitShows("女士连衣裙 评 价 天然矿泉水 评 价 纯棉男士T恤 评 价 女士连衣裙 评 价", () -> names(root));
        // the same item can't be reviewed twice
        Activity r2 = open(GrzxDaipingjiaActivity.class, i);
        ((EditText) r2.findViewById(R.id.edit)).setText("再评一次");
        // A second review of order detail 9 is refused by the server.
        r2.findViewById(R.id.btn_pj).performClick();
        waitForToast("评价失败");
    }

    // ---- J43 after-sales ----

    @Test
    public void returnAnItemThenFindItInProgress() {
        loggedIn("1", "1");
        Activity a = open(GrzxFuwuActivity.class);
        ViewPager pager = a.findViewById(R.id.fuwu_pager_grzx);
        View ask = page(a, R.id.fuwu_pager_grzx, 0);
        waitShows("女士连衣裙 退换货 天然矿泉水 退换货 无线蓝牙耳机 退换货", () -> names(ask));
        // Card 2 again is the earphones; its button opens a dialog whose view is the reason field.
        click(cards(ask).get(2), R.id.btn);
        waitForToast("退换货");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请填写退货理由", String.valueOf(shadowOf(d).getTitle()));
        ((EditText) shadowOf(d).getView()).setText("不想要了");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("申请成功");
        waitShows("女士连衣裙 退换货 天然矿泉水 退换货", () -> names(ask));
        // The reason is written to the order line on the server.
        assertEquals("不想要了", server.find("orderDetails", "orderDetailId", 9).get("returnReason").getAsString());

        pager.setCurrentItem(1);
        // Tab 1 shows the request just made next to one already pending.
        waitShows("无线蓝牙耳机 待审核 女士连衣裙 待审核", () -> names(page(a, R.id.fuwu_pager_grzx, 1)));
        pager.setCurrentItem(2);
        waitShows("纯棉男士T恤 完成", () -> names(page(a, R.id.fuwu_pager_grzx, 2)));

        // The separate return screen has 3 tabs, and the last one holds the service records.
        TabLayout tabs = open(TuihuanhuoActivity.class).findViewById(R.id.tablayout_tuihuanhuo);
        assertEquals(3, tabs.getTabCount());
        assertEquals("服务记录", tabs.getTabAt(2).getText().toString());
    }

    // ---- helpers ----

    /** Waits until the screen shows the text wanted (and tells what it shows if it never does). */
    private static void waitShows(String want, Supplier<String> got) {
        try {
            // Polls until the supplied text equals the wanted one.
            waitFor(want, () -> want.equals(got.get()));
        } catch (AssertionError e) {
            // On timeout, `assertEquals` reports the actual text next to the wanted one; if the
            // text has matched just then, the original timeout is rethrown.
            assertEquals(want, got.get());
            throw e;
        }
    }

    private int num(String table, String key, int id, String field) {
        return server.find(table, key, id).get(field).getAsInt();
    }

    /** "<level> <text>" of the review written for an order line, or null. */
    private String review(int orderDetailId) {
        // Returns the first evaluation for that order line as level, space and content, or null
        // when there is none.
        for (JsonElement e : server.table("evaluations")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("orderDetailId").getAsInt() == orderDetailId) {
                return ev.get("level").getAsInt() + " " + ev.get("content").getAsString();
            }
        }
        return null;
    }

    private static void click(View card, int id) {
        card.findViewById(id).performClick();
    }

    /** Presses 确认 on the dialog just shown, after checking its message. */
    private static void confirm(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the message before pressing the positive button, so that a confirmation of the
        // wrong dialog fails.
        assertEquals(message, String.valueOf(shadowOf(d).getMessage()));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reset so that later calls cannot get this dialog back as the latest one.
        ShadowAlertDialog.reset();
    }

    /** The root view of tab i of a screen's pager. */
    private static View page(Activity a, int pagerId, int i) {
        ViewPager vp = a.findViewById(pagerId);
        // The fragment's view is null until its page has been created; `orders()` and `cards()`
        // treat null as empty, so waits keep retrying.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /** Waits until each tab of the pager shows the orders wanted. */
    private static void tabs(Activity a, int pagerId, String... want) {
        for (int i = 0; i < want.length; i++) {
            // Copied into a local so the lambda captures a fixed tab index.
            int tab = i;
            waitShows(want[tab], () -> orders(page(a, pagerId, tab)));
        }
    }

    /** The shown list under root: a visible RecyclerView with an adapter, or null. */
    private static RecyclerView list(View v) {
        // Hidden subtrees are skipped, so a list hidden behind an empty state is not picked up;
        // the first visible match wins, depth first.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /** The rows of the shown list, each as its adapter draws it. */
    @SuppressWarnings("unchecked")
    private static List<View> cards(View root) {
        List<View> out = new ArrayList<>();
        // Returns an empty list for a null root or when no shown list has an adapter.
        RecyclerView rv = root == null ? null : list(root);
        if (rv == null) {
            return out;
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = rv.getAdapter();
        for (int i = 0; i < ad.getItemCount(); i++) {
            // A new holder per position is created and bound outside the layout, so the list never
            // has to scroll; these views are never attached.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(i));
            ad.bindViewHolder(h, i);
            out.add(h.itemView);
        }
        return out;
    }

    /** The row of the shown list with a text containing the part given. */
    private static View rowWith(View root, String part) {
        for (View c : cards(root)) {
            // Searches the row's texts joined by "|", so a part of any single text matches.
            if (String.join("|", visibleTexts(c)).contains(part)) {
                return c;
            }
        }
        return null;
    }

    /** The order card whose number ends with the two digits given. */
    private static View card(View root, String num) {
        for (View c : cards(root)) {
            // Matches on the end of `order_num`, for example "…0001" for "01".
            if (((TextView) c.findViewById(R.id.order_num)).getText().toString().endsWith(num)) {
                return c;
            }
        }
        return null;
    }

    /** Each order card as "<last two digits> <status> <buttons>"; "(空)" when the list shows empty. */
    private static String orders(View root) {
        // An empty string for a page that has no view yet keeps `waitShows` retrying.
        if (root == null) {
            return "";
        }
        // The empty image being visible stands for the whole list, shown as "(空)".
        if (root.findViewById(R.id.img_kong).getVisibility() == View.VISIBLE) {
            return "(空)";
        }
        StringBuilder sb = new StringBuilder();
        for (View c : cards(root)) {
            String num = ((TextView) c.findViewById(R.id.order_num)).getText().toString();
            // Keeps only the last two digits of the order number, followed by the status text.
            sb.append(sb.length() == 0 ? "" : "; ").append(num.substring(num.length() - 2))
                    .append(' ').append(((TextView) c.findViewById(R.id.zidi_zhuangt)).getText());
            // Adds only visible buttons, trimmed at the ends; the inner space of "评 价" stays.
            for (int id : new int[]{R.id.ziti_btn, R.id.ziti_btn2}) {
                TextView b = c.findViewById(id);
                if (b.getVisibility() == View.VISIBLE) {
                    sb.append(' ').append(b.getText().toString().trim());
                }
            }
        }
        return sb.toString();
    }

    /** The item rows' names, state texts and buttons shown, space separated. */
    private static String names(View root) {
        StringBuilder sb = new StringBuilder();
        for (View c : cards(root)) {
            for (int id : new int[]{R.id.name, R.id.text, R.id.btn}) {
                TextView t = c.findViewById(id);
                // Skips hidden and blank texts so that rows without a state text still read as
                // name and button.
                if (t.getVisibility() == View.VISIBLE && t.getText().toString().trim().length() > 0) {
                    sb.append(sb.length() == 0 ? "" : " ").append(t.getText().toString().trim());
                }
            }
        }
        return sb.toString();
    }

    /** The laid-out row at a position of the list (scrolled to it). */
    private static View row(RecyclerView rv, int pos) {
        // Scrolls first, because only laid-out children can match the adapter position.
        rv.scrollToPosition(pos);
        // A one-element array lets the lambda hand the matched child back out.
        View[] found = new View[1];
        waitFor("row " + pos, () -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (rv.getChildAdapterPosition(rv.getChildAt(i)) == pos) {
                    found[0] = rv.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
