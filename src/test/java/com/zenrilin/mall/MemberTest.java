/*
 * Robolectric tests that drive the personal-centre screens against the base class's `server`
 * object, whose tables the tests both edit beforehand and read afterwards. The screens covered are
 * the me-tab summary, recharge by card and by online payment, the coupon lists and claiming, the
 * distribution figures and withdrawal, and the address list. Each test logs a member in, opens a
 * screen and clicks its views. It then waits with `waitFor` until the asynchronous loads show the
 * expected values, because the screens fill in after they open. The private helpers lay out
 * RecyclerViews so their rows can be read, find a row or list position by its visible text, and
 * reach the latest popup or dialog through Robolectric shadows.
 */
package com.zenrilin.mall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.DizhiAddActivity;
import com.zenrilin.mall.activity.DizhiBianjiActivity;
import com.zenrilin.mall.activity.FenxiaoTixianActivity;
import com.zenrilin.mall.activity.FenxiaozxBangdingActivity;
import com.zenrilin.mall.activity.GoucarDindanActivityNew;
import com.zenrilin.mall.activity.GoucarDizhiSecondActivity;
import com.zenrilin.mall.activity.GrzxChongzhiActivity;
import com.zenrilin.mall.activity.GrzxFenxiaoKehuActivity;
import com.zenrilin.mall.activity.GrzxFenxiaoYjActivity;
import com.zenrilin.mall.activity.GrzxFenxiaozxActivity;
import com.zenrilin.mall.activity.GrzxYouhuiLingquActivity;
import com.zenrilin.mall.activity.GrzxYouhuiquanActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.fragment.GrzxFenxiaoAFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoBFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoCFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoDFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJAFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJBFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJCFragment;
import com.zenrilin.mall.fragment.GrzxFenxiaoYJDFragment;
import com.zenrilin.mall.fragment.GrzxYouhuiquanA;
import com.zenrilin.mall.fragment.GrzxYouhuiquanB;
import com.zenrilin.mall.pojosql.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal-centre jobs: summary, wallet, coupons, distribution, addresses. */
public class MemberTest extends MallTest {

    /** Lays the list out and gives its rows. */
    private static List<View> rows(RecyclerView rv) {
        // Idles the main looper first so that adapter updates already posted are applied before
        // measuring; otherwise the attached rows could lag behind the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // The exact 1080 by 20000 spec makes the layout manager attach as many rows as fit in
        // 20000 px, which covers the short lists used here; only attached children are returned,
        // so rows beyond that height would not appear.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // Children are attached only by `layout`, so without this call `getChildCount` would stay
        // at what the last real layout pass produced.
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /**
     * Gathers the visible texts of every laid-out row in row order, so `containsAll` checks can
     * ignore which row holds which text.
     */
    private static List<String> texts(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            out.addAll(visibleTexts(r));
        }
        return out;
    }

    /**
     * Returns -1 while no adapter is set, so a wait for `count(...) == 0` only passes once the
     * list really has loaded and is empty.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row of a list whose texts include the given one. */
    private static View row(RecyclerView rv, String withText) {
        // `contains` on the list of texts needs an exact match with one whole text, not a
        // substring.
        for (View r : rows(rv)) {
            if (visibleTexts(r).contains(withText)) {
                return r;
            }
        }
        // The message carries the row count, to tell a list that is still empty apart from one
        // that lacks the text.
        throw new AssertionError("no row with " + withText + " in " + rows(rv).size() + " rows");
    }

    private static PopupWindow popup() {
        // Returns the most recent popup shown by the application, or null before any popup, which
        // is why some waits check for null first.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(ListView list, int position) {
        // Builds a fresh row view with a null convertView and passes the position as both position
        // and id, which is what the list's item-click listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The list in the page of a pager screen that shows the given fragment. */
    private static RecyclerView list(AppCompatActivity a, Class<? extends Fragment> page, int id) {
        // Matches on the exact fragment class, so subclasses do not count; the matched page must
        // already have created its view, or `getView()` is null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private double balance(int memberId) {
        // Reads the member's balance straight from the server's `members` row, so the checks do
        // not depend on what any screen shows.
        return server.find("members", "memberId", memberId).get("balance").getAsDouble();
    }

    private List<JsonObject> addressesOf(int memberId) {
        // Scans the whole `addresses` table and keeps each row whose `memberId` matches,
        // preserving table order.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.table("addresses")) {
            if (e.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    // ---- the me tab ----

    @Test
    public void summaryShowsTheMembersFiguresAndZerosWhenLoggedOut() {
        // Opened with no one logged in, so the header asks the user to log in and every counter
        // shows "0".
        MainSecondActivity out = open(MainSecondActivity.class);
        assertEquals("未登录,点击登录", text(out, R.id.grzx_name));
        for (int id : new int[]{R.id.txt_youhuiquan, R.id.txt_yuer, R.id.txt_yongjin, R.id.txt_jifen, R.id.grzx_gz_num}) {
            assertEquals("0", text(out, id));
        }
        // While logged out, tapping the wallet leads to the login screen instead of the recharge
        // screen.
        out.findViewById(R.id.ll_money).performClick();
        waitForStart(out, DengluActivity.class);

        // Logs member 1 in before opening a new main screen, so the summary loads that member's
        // figures.
        loggedIn("1", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        // The four values arrive asynchronously, so the wait only passes once all of them show
        // together; the remaining counters are then checked directly.
        waitFor("the member's figures", () -> "张三".equals(text(main, R.id.grzx_name))
                && "1000.0".equals(text(main, R.id.txt_yuer)) && "(2)".equals(text(main, R.id.grzx_gz_num))
                && "3".equals(text(main, R.id.tongzhi_num)));
        assertEquals("3", text(main, R.id.txt_youhuiquan));
        // commission earned 30+20 (level 1) + 5 (level 2) + 3 (level 3), 5 of it withdrawn
        assertEquals("53.0", text(main, R.id.txt_yongjin));
        assertEquals("200.0", text(main, R.id.txt_jifen));
        // Once logged in, the same wallet click opens the recharge screen.
        main.findViewById(R.id.ll_money).performClick();
        waitForStart(main, GrzxChongzhiActivity.class);
    }

    // ---- wallet ----

    private static void submitCard(GrzxChongzhiActivity a, String no, String pass) {
        // Each call opens the card popup again and takes the latest popup, so the fields and the
        // submit button belong to the popup this click just showed.
        a.findViewById(R.id.btn_card).performClick();
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.edit_fp_name)).setText(no);
        ((EditText) pop.findViewById(R.id.edit_fp_bz)).setText(pass);
        pop.findViewById(R.id.btn_tj).performClick();
    }

    @Test
    public void rechargeCardAddsItsValueOnce() {
        loggedIn("1", "1");
        GrzxChongzhiActivity a = open(GrzxChongzhiActivity.class);
        submitCard(a, "8800000000000001", "");
        // The empty password is refused at once, so the latest toast is read directly with no
        // wait, and the popup stays open for another try.
        assertEquals("全部空为必填", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());

        submitCard(a, "8800000000000001", "123456");
        waitForToast("充值成功，余额增加100元");
        assertFalse(popup().isShowing());
        // 1000 plus the card's 100 gives 1100, confirmed on the server row rather than on the
        // screen.
        assertEquals(1100.0, balance(1), 0.001);

        submitCard(a, "8800000000000001", "123456");
        waitForToast("该充值卡已被使用");
        // A refused card keeps the popup open, unlike the successful submit above, which closed
        // it.
        assertTrue(popup().isShowing());
        submitCard(a, "8800000000000009", "123456");
        waitForToast("卡号或密码错误");
        assertEquals(1100.0, balance(1), 0.001);
    }

    private static void payAmount(GrzxChongzhiActivity a, int button, String amount) {
        a.findViewById(button).performClick();
        // The dialog's custom view is itself the amount `EditText`, hence the direct cast of
        // `getView()`.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(amount);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void rechargeByWechatOrAlipayLeavesTheBalanceUnpaid() {
        loggedIn("1", "1");
        GrzxChongzhiActivity a = open(GrzxChongzhiActivity.class);
        // An empty amount is refused before any payment attempt.
        payAmount(a, R.id.btn_wx, "");
        waitForToast("请输入充值金额");

        payAmount(a, R.id.btn_wx, "50");
        waitForToast("请先打开微信APP后再尝试 或 微信版本不支持");
        payAmount(a, R.id.btn_zfb, "60");
        waitForToast("支付宝支付未接入（替身）：未支付");
        // Runs whatever the payment flow posted after its toast, so that `isFinishing` reflects
        // the final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertEquals(1000.0, balance(1), 0.001);
        // Counts member 1's recharge records still in state 0; 2 is expected, matching the two
        // non-empty attempts of 50 and 60.
        int pending = 0;
        for (JsonElement e : server.table("rechargeRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("memberId").getAsInt() == 1 && r.get("state").getAsInt() == 0) {
                pending++;
            }
        }
        assertEquals(2, pending);
    }

    // ---- coupons ----

    @Test
    public void myCouponsByTab() {
        // shop 2's coupon of member 1 ends tomorrow: 即将过期
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        // The template is changed in the server table before the screen opens, so the first load
        // already sees the new end date.
        server.find("couponTemplates", "couponId", 3).addProperty("couponLoseDate", tomorrow);
        loggedIn("1", "1");
        GrzxYouhuiquanActivity a = open(GrzxYouhuiquanActivity.class);
        // Both tab lists are taken from their fragments, since each lives in its own page of the
        // pager.
        RecyclerView all = list(a, GrzxYouhuiquanA.class, R.id.youhuiquan_recy_a);
        RecyclerView soon = list(a, GrzxYouhuiquanB.class, R.id.youhuiquan_recy_b);
        // 3 coupons on the first tab and 1 on the second, the one ending tomorrow.
        waitFor("both tabs", () -> count(all) == 3 && count(soon) == 1);
        List<String> texts = texts(all);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("折扣券", "满500元可用", "现金劵", "满99元可用", "满30元可用")));
        assertEquals("满30元可用", text(rows(soon).get(0), R.id.couponCondition));
        // The date row reads start date, "-", end date; 2024-01-01 is the template's start and
        // `tomorrow` is the date set above.
        assertEquals("2024-01-01-" + tomorrow, text(rows(soon).get(0), R.id.time));
    }

    @Test
    public void claimACouponThenUseIt() {
        // Five templates are on offer. The fully used one is refused at once. Claiming the one for
        // 200 turns its button to the use label and leaves `couponLimit` at 4. The coupon then
        // appears among the member's own coupons and takes 20 off the 1999 phone at checkout, and
        // a use button sends the user back to the shop.
        loggedIn("1", "1");
        GrzxYouhuiLingquActivity a = open(GrzxYouhuiLingquActivity.class);
        RecyclerView recy = a.findViewById(R.id.recy);
        // templates 1-4 and 6; 5 has expired
        waitFor("the coupons on offer", () -> count(recy) == 5);

        View soldOut = row(recy, "满300元可用");
        // "100%" is the share already taken, and that coupon's claim is refused synchronously.
        assertEquals("100%", text(soldOut, R.id.num));
        soldOut.findViewById(R.id.btn_get).performClick();
        assertEquals("来晚了,已经没有了", ShadowToast.getTextOfLatestToast());

        View fresh = row(recy, "满200元可用");
        assertEquals("点击领取", text(fresh, R.id.btn_get));
        // A row not yet claimed shows the claim label and 30% taken.
        assertEquals("30%", text(fresh, R.id.num));
        fresh.findViewById(R.id.btn_get).performClick();
        waitForToast("领取成功");
        waitFor("the claimed row", () -> "去使用".equals(text(row(recy, "满200元可用"), R.id.btn_get)));
        // After this single claim the template's `couponLimit` on the server is 4.
        assertEquals(4, server.find("couponTemplates", "couponId", 6).get("couponLimit").getAsInt());

        GrzxYouhuiquanActivity mine = open(GrzxYouhuiquanActivity.class);
        RecyclerView minelist = list(mine, GrzxYouhuiquanA.class, R.id.youhuiquan_recy_a);
        // The member's coupon list grows from the 3 seen in the previous test to 4.
        waitFor("my coupons", () -> count(minelist) == 4);
        assertTrue(texts(minelist).contains("满200元可用"));

        // at checkout the cart's phone of shop 1 (1999 yuan) can take it
        GoucarDindanActivityNew order = checkout();
        ListView shops = order.findViewById(R.id.list);
        waitFor("the order", () -> shops.getAdapter() != null && shops.getAdapter().getCount() > 0);
        // Finds the shop row by its 1999.0 price; its position is compared again after the coupon
        // is applied.
        int phone = rowOf(shops, "1999.0");
        // The click goes to the coupon control of a freshly built row for that position.
        shops.getAdapter().getView(phone, null, shops).findViewById(R.id.item_youhui).performClick();
        // Waits until the popup titled for choosing a coupon is the one showing, since earlier
        // popups may still be the latest.
        waitFor("the coupons of the order", () -> popup() != null && popup().isShowing()
                && "请选择优惠券".equals(text(popup().getContentView(), R.id.biaoti)));
        ListView offered = popup().getContentView().findViewById(R.id.list1);
        offered.getAdapter().getView(rowOf(offered, "满200元可用"), null, offered).findViewById(R.id.item).performClick();
        // 1999.0 minus the coupon's 20 gives 1979.0, found on the same row position.
        waitFor("the coupon applied", () -> rowOf(shops, "1979.0") == phone);

        // 去使用 on shop 2's coupon: back to the main screen in that shop
        row(recy, "满30元可用").findViewById(R.id.btn_get).performClick();
        waitForStart(a, MainSecondActivity.class);
        // `Constants.BID` is switched to "2", the shop of the coupon, and the claim screen
        // finishes.
        assertEquals("2", Constants.BID);
        assertTrue(a.isFinishing());
    }

    // ---- distribution ----

    @Test
    public void distributionCentreWithCustomersAndCommissionByLevel() {
        // Member 1 has 2, 1 and 1 customers on levels 1 to 3, so 4 in all. Commission by level is
        // 50, 5 and 3, so 58 in total, and 5 has been withdrawn. Order value is 760.
        loggedIn("1", "1");
        GrzxFenxiaozxActivity a = open(GrzxFenxiaozxActivity.class);
        waitFor("the figures", () -> "4人".equals(text(a, R.id.fx_wodekehu)));
        assertEquals("￥760.0", text(a, R.id.fx_fenxiaoddje));
        assertEquals("￥5.0", text(a, R.id.fx_leijitixian));
        // The three level counts are joined into one string so a single assert checks all of them
        // in order.
        assertEquals("(2)(1)(1)", text(a, R.id.tv_yijikehu) + text(a, R.id.tv_erjikehu) + text(a, R.id.tv_sanjikehu));
        assertEquals("￥50.0￥5.0￥3.0", text(a, R.id.yongj1) + text(a, R.id.yongj2) + text(a, R.id.yongj3));
        assertEquals("￥58.0", text(a, R.id.fx_leijiyj));

        a.findViewById(R.id.kf_2).performClick();
        // `kf_2` opens the customer screen already on pager tab 2; the started intent is reused to
        // open that screen.
        GrzxFenxiaoKehuActivity kehu = open(GrzxFenxiaoKehuActivity.class, waitForStart(a, GrzxFenxiaoKehuActivity.class));
        assertEquals(2, ((ViewPager) kehu.findViewById(R.id.fenxiao_pager_grzx)).getCurrentItem());
        RecyclerView[] levels = {list(kehu, GrzxFenxiaoAFragment.class, R.id.recy_a), list(kehu, GrzxFenxiaoBFragment.class, R.id.recy_b),
                list(kehu, GrzxFenxiaoCFragment.class, R.id.recy_c), list(kehu, GrzxFenxiaoDFragment.class, R.id.recy_d)};
        // Tab 0 holds all 4 customers and tabs 1 to 3 hold 2, 1 and 1, matching the level counts
        // above.
        waitFor("the customers", () -> count(levels[0]) == 4 && count(levels[1]) == 2 && count(levels[2]) == 1 && count(levels[3]) == 1);
        // The exact visible texts of the only level-2 row, in layout order.
        assertEquals("[2024-03-01 12:00:00, 赵六, 2, 5.0]", visibleTexts(rows(levels[2]).get(0)).toString());
        assertTrue(texts(levels[1]).containsAll(Arrays.asList("李四", "王五")));

        a.findViewById(R.id.fxon_yongj).performClick();
        GrzxFenxiaoYjActivity yj = open(GrzxFenxiaoYjActivity.class, waitForStart(a, GrzxFenxiaoYjActivity.class));
        // All four commission fragments use the same `recy_a` id; looking up through each
        // fragment's own view keeps them apart.
        RecyclerView[] tabs = {list(yj, GrzxFenxiaoYJAFragment.class, R.id.recy_a), list(yj, GrzxFenxiaoYJBFragment.class, R.id.recy_a),
                list(yj, GrzxFenxiaoYJCFragment.class, R.id.recy_a), list(yj, GrzxFenxiaoYJDFragment.class, R.id.recy_a)};
        // 4 records in all, split 2, 1 and 1 over the three levels, like the customers.
        waitFor("the commission records", () -> count(tabs[0]) == 4 && count(tabs[1]) == 2 && count(tabs[2]) == 1 && count(tabs[3]) == 1);
        assertTrue(texts(tabs[0]).containsAll(Arrays.asList("2024-03-10 10:00:00", "李四", "30")));
        assertTrue(texts(tabs[1]).containsAll(Arrays.asList("2024-03-20 15:00:00", "王五", "一级", "20")));
        assertTrue(texts(tabs[2]).containsAll(Arrays.asList("2024-04-05 11:00:00", "赵六", "二级", "5")));
        assertTrue(texts(tabs[3]).containsAll(Arrays.asList("2024-04-18 16:00:00", "钱七", "三级", "3")));
    }

    @Test
    public void commissionOfAPaidOrderGoesUpThreeLevels() {
        // member 5 (below 4, below 2, below 1) pays an order of 899 yuan
        JsonObject order = server.find("orders", "orderId", 11);
        // Order 11 is moved to member 5 and set to status 2 before any screen loads, so the
        // distribution figures include it.
        order.addProperty("memberId", 5);
        order.addProperty("status", 2);
        loggedIn("1", "1");
        GrzxFenxiaozxActivity a = open(GrzxFenxiaozxActivity.class);
        waitFor("the figures", () -> "4人".equals(text(a, R.id.fx_wodekehu)));
        // rates 10% / 5% / 2%, whole yuan: member 1 is level 3 of the buyer
        assertEquals("￥50.0￥5.0￥21.0", text(a, R.id.yongj1) + text(a, R.id.yongj2) + text(a, R.id.yongj3));
        // 760 plus the 899 order gives 1659.
        assertEquals("￥1659.0", text(a, R.id.fx_fenxiaoddje));
        // member 2 is level 2 (8 + 45), member 4 level 1 (16 + 90)
        loggedIn("2", "1");
        GrzxFenxiaozxActivity two = open(GrzxFenxiaozxActivity.class);
        waitFor("member 2's figures", () -> "2人".equals(text(two, R.id.fx_wodekehu)));
        // 5% of 899 is 44.95, shown as 45, so 8 + 45 = 53 at level 2; level 1 stays at 10.
        assertEquals("￥10.0￥53.0￥0.0", text(two, R.id.yongj1) + text(two, R.id.yongj2) + text(two, R.id.yongj3));
        loggedIn("4", "1");
        GrzxFenxiaozxActivity four = open(GrzxFenxiaozxActivity.class);
        waitFor("member 4's figures", () -> "1人".equals(text(four, R.id.fx_wodekehu)));
        // 10% of 899 is 89.9, shown as 90, so member 4 has 16 + 90 = 106 at level 1.
        assertEquals("￥106.0￥0.0￥0.0", text(four, R.id.yongj1) + text(four, R.id.yongj2) + text(four, R.id.yongj3));
    }

    /** Selects the whole cart and confirms it, as the cart tab does. */
    private static GoucarDindanActivityNew checkout() {
        // Waits for the cart to load before select-all, because the select-all and confirm clicks
        // act on the rows that are already loaded.
        MainSecondActivity main = open(MainSecondActivity.class);
        ListView cart = main.findViewById(R.id.listView);
        waitFor("the cart", () -> cart.getAdapter() != null && cart.getAdapter().getCount() > 0);
        main.findViewById(R.id.linear_quanxuan).performClick();
        main.findViewById(R.id.textView_queren).performClick();
        // Opens the order screen from the intent the confirm click started, so it receives the
        // cart selection.
        return open(GoucarDindanActivityNew.class, waitForStart(main, GoucarDindanActivityNew.class));
    }

    /** The position of the row of a list view whose texts include the given one, or -1. */
    private static int rowOf(ListView list, String withText) {
        // Builds each row fresh with `getView`, so positions off screen are checked too; returns
        // -1 when no row matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (visibleTexts(list.getAdapter().getView(i, null, list)).contains(withText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Depth-first search for the first `TextView` whose whole text equals the given one; it is
     * used for views that have no id to look up, such as the snackbar's.
     */
    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void withdrawOnceAnAccountIsBound() {
        // member 2 has no withdrawal account and 10 + 8 yuan of commission
        loggedIn("2", "1");
        GrzxFenxiaozxActivity a = open(GrzxFenxiaozxActivity.class);
        waitFor("the figures", () -> "2人".equals(text(a, R.id.fx_wodekehu)));
        a.findViewById(R.id.linear_tixian).performClick();
        // The decor view is searched, since the snackbar's views need not sit inside the content
        // layout.
        View root = a.getWindow().getDecorView();
        waitFor("the snackbar", () -> viewWithText(root, "您还未绑定提现账号，现在进行绑定？") != null);
        viewWithText(root, "确定").performClick();
        FenxiaozxBangdingActivity bind = open(FenxiaozxBangdingActivity.class, waitForStart(a, FenxiaozxBangdingActivity.class));
        ((EditText) bind.findViewById(R.id.zhbd_xingming)).setText("李四");
        bind.findViewById(R.id.zhbd_tijiao).performClick();
        // With no account entered the refusal is synchronous, so the toast is read at once.
        assertEquals("请输入提现账号", ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.zhbd_zhanghao)).setText("lisi@pay.example");
        bind.findViewById(R.id.zhbd_tijiao).performClick();
        waitForToast("绑定成功");
        // A successful bind finishes the bind screen; the next withdraw click then goes straight
        // to the withdrawal screen.
        assertTrue(bind.isFinishing());

        a.findViewById(R.id.linear_tixian).performClick();
        FenxiaoTixianActivity tx = open(FenxiaoTixianActivity.class, waitForStart(a, FenxiaoTixianActivity.class));
        // 10 + 8 = 18 is available, and the empty-record text shows because nothing has been
        // withdrawn yet.
        waitFor("the available commission", () -> "￥18.0".equals(text(tx, R.id.tixian_ketixian))
                && "暂无提现记录".equals(text(tx, R.id.tixian_jilu_kong)));
        EditText money = tx.findViewById(R.id.tixian_jine);
        money.setText("20");
        tx.findViewById(R.id.tixian_tijiao).performClick();
        // 20 exceeds the 18 available, so it is refused at once.
        assertEquals("可提现佣金不足", ShadowToast.getTextOfLatestToast());
        money.setText("10");
        tx.findViewById(R.id.tixian_tijiao).performClick();
        waitForToast("提现申请已提交");
        ListView records = tx.findViewById(R.id.tixian_jilu_list);
        // 18 − 10 leaves 8, shown once the record list has an adapter.
        waitFor("the withdrawal record", () -> "￥8.0".equals(text(tx, R.id.tixian_ketixian)) && records.getAdapter() != null);
        View rec = records.getAdapter().getView(0, null, records);
        // The newest record is read at position 0 and shows the 10 requested with a pending state.
        assertEquals("10.0", text(rec, R.id.tv_money));
        assertEquals("审核中", text(rec, R.id.tv_status));
        JsonObject w = server.find("withdrawals", "memberId", 2);
        // The withdrawal row for member 2 carries the account bound above.
        assertEquals("lisi@pay.example", w.get("account").getAsString());
    }

    // ---- addresses ----

    /** Picks province, city and district in the region popup of an address screen. */
    private static void pickRegion(Activity a, int province, int city, int district) {
        waitFor("the provinces", () -> {
            // Clicks again on each check, because the first click may come before the region data
            // is ready and show nothing.
            a.findViewById(R.id.linear_diqu).performClick();
            return popup() != null && popup().isShowing();
        });
        View pop = popup().getContentView();
        // Each pick fills the next level's list, so every level waits for its adapter before
        // picking.
        pick(pop.findViewById(R.id.list1), province);
        ListView cities = pop.findViewById(R.id.list2);
        waitFor("the cities", () -> cities.getAdapter() != null);
        pick(cities, city);
        ListView districts = pop.findViewById(R.id.list3);
        waitFor("the districts", () -> districts.getAdapter() != null);
        pick(districts, district);
        // Picking the district closes the popup.
        assertFalse(popup().isShowing());
    }

    private static String fields(JsonObject a, String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            // Joins the values of the given keys with single spaces; every key must exist on the
            // object, or `get` returns null.
            sb.append(sb.length() == 0 ? "" : " ").append(a.get(k).getAsString());
        }
        return sb.toString();
    }

    @Test
    public void addAnAddressThroughTheRegionPicker() {
        // member 3 has no address yet: the first one becomes the default
        loggedIn("3", "1");
        // Built through a controller so that the screen can later be paused and resumed to reload
        // its list.
        ActivityController<GoucarDizhiSecondActivity> screen = Robolectric.buildActivity(GoucarDizhiSecondActivity.class).setup();
        GoucarDizhiSecondActivity list = screen.get();
        RecyclerView recy = list.findViewById(R.id.id_recy_dizhi);
        // 0, not -1, proves that the list has loaded and is empty.
        waitFor("the empty list", () -> count(recy) == 0);
        list.findViewById(R.id.id_linearLayout_add).performClick();
        DizhiAddActivity add = open(DizhiAddActivity.class, waitForStart(list, DizhiAddActivity.class));
        ((EditText) add.findViewById(R.id.edit_dizhi_name)).setText("王五");
        ((EditText) add.findViewById(R.id.edit_dizhi_phone)).setText("13800000003");
        ((EditText) add.findViewById(R.id.edit_dizhi_xiangxi)).setText("文三路1号");
        add.findViewById(R.id.btn_add).performClick();
        // Name, phone and detail alone are refused because no region has been picked.
        assertEquals("全部空为必填", ShadowToast.getTextOfLatestToast());

        // 东莞 has no districts, so the pick ends at the city; a province with fewer cities follows
        add.findViewById(R.id.linear_diqu).performClick();
        // The popup is the one the click above just showed, so no null check is needed once it
        // shows.
        waitFor("the provinces", () -> popup().isShowing());
        pick(popup().getContentView().findViewById(R.id.list1), 0);
        ListView cities = popup().getContentView().findViewById(R.id.list2);
        waitFor("the cities", () -> cities.getAdapter() != null);
        // City 2 of province 0 has no districts, so the popup closes after the city and the region
        // text stops there.
        pick(cities, 2);
        waitFor("the popup closed", () -> !popup().isShowing());
        assertEquals("广东东莞", text(add, R.id.text_dizhi_diqu));
        // Picking again replaces the region: province 1, city 0, district 1.
        pickRegion(add, 1, 0, 1);
        assertEquals("浙江杭州上城区", text(add, R.id.text_dizhi_diqu));
        add.findViewById(R.id.btn_add).performClick();
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The saved row has the picked names as separate fields, area code 330102 and default flag
        // 1.
        assertEquals("王五 13800000003 浙江 杭州 上城区 文三路1号 330102 1", fields(addressesOf(3).get(0),
                "name", "phone", "province", "city", "district", "detail", "areaId", "moren"));

        // Pausing and resuming makes the list screen load again and pick up the new address.
        screen.pause().resume();
        waitFor("the new row", () -> count(recy) == 1);
        View row = rows(recy).get(0);
        assertEquals("浙江杭州上城区文三路1号", text(row, R.id.dizhi_xiangxi));
        // The only address carries the default badge.
        assertEquals(View.VISIBLE, row.findViewById(R.id.card_moren).getVisibility());
    }

    @Test
    public void editAnAddress() {
        loggedIn("1", "1");
        GoucarDizhiSecondActivity list = open(GoucarDizhiSecondActivity.class);
        RecyclerView recy = list.findViewById(R.id.id_recy_dizhi);
        waitFor("the addresses", () -> count(recy) == 2);
        // Row 1 is address 2, which is not the default.
        rows(recy).get(1).findViewById(R.id.dizhi_bianji).performClick();
        DizhiBianjiActivity edit = open(DizhiBianjiActivity.class, waitForStart(list, DizhiBianjiActivity.class));
        // The edit screen shows the stored region with spaces, while the picker writes it without
        // them.
        assertEquals("广东省 广州市 天河区", text(edit, R.id.text_dizhi_diqu));
        EditText detail = edit.findViewById(R.id.edit_dizhi_xiangxi);
        assertEquals("天河路100号", detail.getText().toString());
        // A single space is refused like an empty field.
        detail.setText(" ");
        edit.findViewById(R.id.btn_xiugai).performClick();
        assertEquals("全部空为必填", ShadowToast.getTextOfLatestToast());

        detail.setText("观前街5号");
        ((EditText) edit.findViewById(R.id.edit_dizhi_phone)).setText("13800000088");
        // Province 2, city 1, district 1 replaces the stored region.
        pickRegion(edit, 2, 1, 1);
        assertEquals("江苏苏州吴中区", text(edit, R.id.text_dizhi_diqu));
        edit.findViewById(R.id.btn_xiugai).performClick();
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // still not the default
        assertEquals("张三 13800000088 江苏 苏州 吴中区 观前街5号 320506 0", fields(server.find("addresses", "addressId", 2),
                "name", "phone", "province", "city", "district", "detail", "areaId", "moren"));
    }

    @Test
    public void makeAnotherAddressTheDefaultForCheckout() {
        // Row 1 becomes the default and row 0 loses the badge, the server flags flip to 0 and 1,
        // and checkout then delivers to address 2.
        loggedIn("1", "1");
        GoucarDizhiSecondActivity list = open(GoucarDizhiSecondActivity.class);
        RecyclerView recy = list.findViewById(R.id.id_recy_dizhi);
        waitFor("the addresses", () -> count(recy) == 2);
        assertEquals(View.VISIBLE, rows(recy).get(0).findViewById(R.id.card_moren).getVisibility());
        // Tapping `cv_dizhi_tishi` on row 1 makes that address the default.
        rows(recy).get(1).findViewById(R.id.cv_dizhi_tishi).performClick();
        waitFor("the new default", () -> rows(recy).get(1).findViewById(R.id.card_moren).getVisibility() == View.VISIBLE);
        // Only one badge stays visible once the switch is done.
        assertEquals(View.GONE, rows(recy).get(0).findViewById(R.id.card_moren).getVisibility());
        assertEquals("0 1", fields(server.find("addresses", "addressId", 1), "moren") + " "
                + fields(server.find("addresses", "addressId", 2), "moren"));

        // the order confirmation of the cart now delivers to it
        GoucarDindanActivityNew order = checkout();
        // The order screen's address line uses the new default.
        waitFor("the delivery address", () -> "广东广州天河区天河路100号".equals(text(order, R.id.text_xx)));
    }

    @Test
    public void deleteTheDefaultAddressAfterConfirming() {
        loggedIn("1", "1");
        GoucarDizhiSecondActivity list = open(GoucarDizhiSecondActivity.class);
        RecyclerView recy = list.findViewById(R.id.id_recy_dizhi);
        waitFor("the addresses", () -> count(recy) == 2);
        rows(recy).get(0).findViewById(R.id.dizhi_shanchu).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The delete asks for confirmation first, and nothing is removed until the positive button
        // is pressed.
        assertEquals("确认删除吗？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除成功");
        waitFor("the list without it", () -> count(recy) == 1);
        // the remaining address takes over as the default
        View left = rows(recy).get(0);
        assertEquals("广东广州天河区天河路100号", text(left, R.id.dizhi_xiangxi));
        assertEquals(View.VISIBLE, left.findViewById(R.id.card_moren).getVisibility());
        // The server keeps a single address for member 1.
        assertEquals(1, addressesOf(1).size());
    }
}
