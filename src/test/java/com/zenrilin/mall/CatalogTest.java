/*
 * Robolectric tests drive the mall's catalogue screens (home page, category tree, search, product
 * lists, product page and its dialogs) and check what they show and which screens they start. Each
 * test first sets static `Constants` fields (current shop, user, nationwide sign) and then opens a
 * screen, because those fields decide what the screens load and whether actions need a login. Most
 * data arrives asynchronously, so a test taps a view, then waits on a condition that often re-runs
 * `layout` first, because lists and pagers only make child views after a measure and layout pass.
 * Started screens are not launched by Robolectric; a test reads the recorded intent and opens it
 * itself when it needs the next screen.
 */
package com.zenrilin.mall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.GrzxGzShangpActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShangpKefuActivity;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.activity.SosoSecondActivity;
import com.zenrilin.mall.fragment.MainFenleiFragmentNew;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue jobs: home page, categories, search, product lists, the product page and its dialogs. */
public class CatalogTest extends MallTest {

    /** Shop 1 as the current shop, logged out. */
    private static void inShop1() {
        // Shop id "1" is what the started product intents carry back as `bussinessId` 1.
        Constants.BID = "1";
        Constants.BID_NAME = "旗舰店";
    }

    /** Lays the screen out at phone size so that pagers and lists make their children. */
    private static void layout(View root) {
        // EXACTLY specs force a 1080×1920 size whatever the views' own layout params ask for;
        // without a measure and layout pass, RecyclerView, ListView and ViewPager create no
        // children, and `getChildAt` returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Layout must follow measure: children get positions only here, and only rows that fit in
        // the 1920-pixel height are created.
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homePageShowsTheShopsSectionsAndOpensProductsAndLists() {
        inShop1();
        MainSecondActivity main = open(MainSecondActivity.class);
        ViewGroup hot = main.findViewById(R.id.layout_rexiao_shangping);
        // The hot-products section fills in asynchronously, so the test waits for one known
        // product name before it reads anything.
        waitFor("hot products", () -> visibleTexts(hot).contains("香辣牛肉干"));
        // Ready means two floor views inside `layout_zidinyi` and the second ad made visible;
        // earlier the checks below would see a half-built page.
        waitFor("floors and ads", () -> ((ViewGroup) main.findViewById(R.id.layout_zidinyi)).getChildCount() == 2
                && main.findViewById(R.id.img_guanggao_2).getVisibility() == View.VISIBLE);
        List<String> texts = visibleTexts(main.findViewById(R.id.layout_home_content));
        // tiles, then the hot ones by sales, each section once however often the page loads
        assertTrue(texts.containsAll(listOf("手机数码", "服装", "食品饮料", "家居", "1L 数码")));
        // Each hot product adds its name and then two price texts, so nine entries mean exactly
        // three products in this order, with no section added twice.
        assertEquals(listOf("香辣牛肉干", "￥39.0", "￥49.0", "无线蓝牙耳机", "￥199.0", "￥259.0",
                "星辰手机X1", "￥1999.0", "￥2299.0"), visibleTexts(hot));

        // `ll_sp1` is the first hot tile, 香辣牛肉干, which carries productId 6 together with the
        // current shop's id.
        main.findViewById(R.id.ll_sp1).performClick();
        Intent product = waitForStart(main, ShangpSecondActivity.class);
        assertEquals(6, product.getIntExtra("productId", -1));
        assertEquals(1, product.getIntExtra("bussinessId", -1));

        // The first category tile opens the list for classifyId 2.
        main.findViewById(R.id.id_linearLayout_1).performClick();
        assertEquals(2, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));
        main.findViewById(R.id.img_guanggao_2).performClick();
        assertEquals(6, waitForStart(main, ShangpSecondActivity.class).getIntExtra("productId", -1));
        // Only the second ad is set up for this shop; the third ad stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.img_guanggao_3).getVisibility());
        ((ViewGroup) main.findViewById(R.id.layout_zidinyi)).getChildAt(1).findViewById(R.id.home_gengduo).performClick();
        // Floor child 1 gives `lcpos` 1, so `lcpos` is the zero-based floor index used by the "lc"
        // section list further down.
        assertEquals(1, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("lcpos", -1));

        // The banner pager has no page views until the whole window is laid out.
        layout(main.getWindow().getDecorView());
        ViewGroup banner = main.findViewById(R.id.as_view_pager);
        // Banner page 0 carries both a productId (1) and a prodetailId (1001) in the started
        // intent.
        banner.getChildAt(0).performClick();
        Intent fromBanner = waitForStart(main, ShangpSecondActivity.class);
        assertEquals(1, fromBanner.getIntExtra("productId", -1));
        assertEquals(1001, fromBanner.getIntExtra("prodetailId", -1));
        // the banner turns its pages by itself
        int page = ((ViewPager) banner).getCurrentItem();
        // Idling the main looper for 9 s of fake time runs any delayed posts due in that span; the
        // test expects exactly one automatic page turn in it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(page + 1, ((ViewPager) banner).getCurrentItem());
    }

    @Test
    public void categoriesOpenALeafListOrExpandTheChildren() {
        inShop1();
        MainSecondActivity main = open(MainSecondActivity.class);
        // The category page is a fragment inside the main screen, found by type.
        View page = fragment(main, MainFenleiFragmentNew.class).getView();
        ListView list = page.findViewById(R.id.list);
        // The adapter is set once the first level of categories arrives; until then the list has
        // no rows.
        waitFor("first level", () -> list.getAdapter() != null);
        // Laying out makes the ListView create its rows so they can be clicked.
        layout(page);
        // row 1 holds 家居 alone: a leaf opens its list
        list.getChildAt(1).findViewById(R.id.item_1).performClick();
        assertEquals(4, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));

        // Row 0 has child categories, so the same tap expands its grid in place instead of
        // starting a list.
        list.getChildAt(0).findViewById(R.id.item_1).performClick();
        waitFor("second level", () -> list.getChildAt(0).findViewById(R.id.gridView).getVisibility() == View.VISIBLE);
        // The grid only became visible after the expand, so it needs its own layout pass before
        // its cells exist.
        layout(page);
        ViewGroup grid = list.getChildAt(0).findViewById(R.id.gridView);
        assertEquals(listOf("手机", "耳机配件"), visibleTexts(grid));
        // The second child, 耳机配件, opens classifyId 12.
        grid.getChildAt(1).findViewById(R.id.item).performClick();
        assertEquals(12, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));
    }

    @Test
    public void searchListsMatchesOnlyAndSaysWhenNothingMatches() {
        inShop1();
        // first, so that no other list is still fetching its next page through the app's shared client
        ShangpliebiaoActivity none = open(ShangpliebiaoActivity.class,
                new Intent().putExtra("soso", "电视机"));
        // A search with no matches reports it by toast and by the `img_kong` placeholder.
        waitForToast("无搜索内容");
        assertEquals(View.VISIBLE, none.findViewById(R.id.img_kong).getVisibility());

        SosoSecondActivity soso = open(SosoSecondActivity.class);
        // Tapping search with an empty field only shows a toast; no screen is started.
        soso.findViewById(R.id.id_textView_sousuo).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) soso.findViewById(R.id.id_edit_soso)).setText("手机");
        soso.findViewById(R.id.id_textView_sousuo).performClick();
        Intent search = waitForStart(soso, ShangpliebiaoActivity.class);
        assertEquals("手机", search.getStringExtra("soso"));

        // The recorded search intent is opened directly, so the results screen gets exactly the
        // extras the search screen put in.
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, search);
        // the phone case is off the shelf
        waitFor("the results", () -> names(list).equals(listOf("星辰手机X1", "星辰手机Y2")));
    }

    /** The names a product list shows, in order. */
    private static List<String> names(ShangpliebiaoActivity list) {
        // Lays the recycler out first; only rows that fit in the 1920-pixel height are created, so
        // a long list gives just its first rows.
        ViewGroup rv = list.findViewById(R.id.id_recycler_shangpliebiao);
        layout(rv);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (String t : visibleTexts(rv.getChildAt(i))) {
                // Prices start with ￥, so dropping those texts leaves the names in row order.
                if (!t.startsWith("￥")) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private static List<String> listOf(String... names) {
        // `Arrays.asList` gives a fixed-size list whose `equals` compares element by element, so
        // it matches an `ArrayList` with the same names in the same order.
        return java.util.Arrays.asList(names);
    }

    @Test
    public void categoryListSortsSwitchesToGridAndOpensAProduct() {
        inShop1();
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        // Three rows is the full unsorted list for classifyId 1 in shop 1.
        waitFor("the list", () -> names(list).size() == 3);
        assertEquals(listOf("星辰手机X1", "星辰手机Y2", "无线蓝牙耳机"), names(list));
        // 销量: first tap the best sellers first, then the other way; 价格: dearest first, then cheapest
        String[][] orders = {
                {"无线蓝牙耳机", "星辰手机X1", "星辰手机Y2"}, {"星辰手机Y2", "星辰手机X1", "无线蓝牙耳机"},
                {"星辰手机X1", "星辰手机Y2", "无线蓝牙耳机"}, {"无线蓝牙耳机", "星辰手机Y2", "星辰手机X1"}};
        // `buttons[i]` is tapped to get `orders[i]`; each button appears twice because the second
        // tap reverses the first tap's order.
        int[] buttons = {R.id.shangplb_paixu_xl, R.id.shangplb_paixu_xl, R.id.shangplb_paixu_jg, R.id.shangplb_paixu_jg};
        for (int i = 0; i < buttons.length; i++) {
            List<String> want = listOf(orders[i]);
            list.findViewById(buttons[i]).performClick();
            // The sorted list is fetched again, so the test polls until the names match instead of
            // checking at once.
            waitFor("sort " + want, () -> names(list).equals(want));
        }

        // The switch button swaps the recycler to a grid; the last sort (cheapest first) stays in
        // force.
        list.findViewById(R.id.imagerView_qiehuan).performClick();
        ViewGroup rv = list.findViewById(R.id.id_recycler_shangpliebiao);
        // The grid needs a fresh layout before its cells exist.
        layout(rv);
        assertTrue(((android.support.v7.widget.RecyclerView) rv).getLayoutManager()
                instanceof android.support.v7.widget.GridLayoutManager);
        View cell = rv.getChildAt(1);
        // In grid mode the list-row part of the cell is hidden and the grid part takes taps.
        assertEquals(View.GONE, cell.findViewById(R.id.id_linear_o_item).getVisibility());
        cell.findViewById(R.id.id_linear_oo_item).performClick();
        Intent product = waitForStart(list, ShangpSecondActivity.class);
        // Cell 1 of the cheapest-first order (无线蓝牙耳机, 星辰手机Y2, 星辰手机X1) is 星辰手机Y2, productId 2.
        assertEquals(2, product.getIntExtra("productId", -1));
        assertEquals(1, product.getIntExtra("bussinessId", -1));
    }

    @Test
    public void filterByAParameterValueListsTheProductsHavingIt() {
        inShop1();
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        View filter = list.findViewById(R.id.shangplb_shaixuan);
        // The filter button shows only once the category's filter groups arrive, so both it and
        // the three-row list are waited for.
        waitFor("the filter button", () -> filter.getVisibility() == View.VISIBLE && names(list).size() == 3);
        filter.performClick();
        // Robolectric's application shadow records the latest popup window; the filter panel is
        // read from there rather than from the activity's view tree.
        waitFor("the filter popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup groups = pop.findViewById(R.id.sx_recy_1);
        // The popup's content is not part of the activity window, so it gets its own layout pass.
        layout(pop);
        assertEquals(listOf("颜色", "内存"), visibleTexts(groups));
        // Group 1 is 内存; tapping it loads that group's values into the second recycler.
        groups.getChildAt(1).findViewById(R.id.dlog_recy_text).performClick();
        ViewGroup values = pop.findViewById(R.id.sx_recy_2);
        waitFor("the values", () -> {
            layout(pop);
            // The values arrive later, so every poll lays the popup out again before reading them.
            return visibleTexts(values).equals(listOf("64G", "128G"));
        });
        // Choosing 128G leaves the one product in category 1 that has that value.
        values.getChildAt(1).findViewById(R.id.dlog_recy_text).performClick();
        waitFor("the filtered list", () -> names(list).equals(listOf("星辰手机X1")));

        // Category 4 is 家居, the leaf category opened from the category page.
        ShangpliebiaoActivity furniture = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 4));
        waitFor("the list", () -> names(furniture).size() == 1);
        // the button hides once the category's (empty) filter groups come back
        waitFor("no filter button", () -> furniture.findViewById(R.id.shangplb_shaixuan).getVisibility() == View.GONE);
    }

    @Test
    public void nationwideListPagesOnScrollUntilAPageComesBackEmpty() {
        // With `SIGN` 1 and no shop set, the list is the nationwide one that loads further pages
        // on scroll.
        Constants.SIGN = 1;
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        // four on the first page, the last one on the second, then nothing more however often it scrolls
        waitFor("the second page", () -> names(list).size() == 5);
        // Waits up to 1.5 s for any change from five rows; reaching the deadline ends the wait,
        // and then the assert checks that no later page added rows.
        long until = System.currentTimeMillis() + 1500;
        waitFor("more pages", () -> names(list).size() != 5 || System.currentTimeMillis() > until);
        // The same product can appear on two pages, and both rows are kept.
        assertEquals(listOf("星辰手机X1", "星辰手机Y2", "无线蓝牙耳机", "星辰手机X1", "无线蓝牙耳机"), names(list));
    }

    @Test
    public void homeSectionListsShowTheirProducts() {
        inShop1();
        ShangpliebiaoActivity hot = open(ShangpliebiaoActivity.class, new Intent().putExtra("rexiao", "rx"));
        // "rx" gives the hot-products section list.
        waitFor("hot", () -> names(hot).equals(listOf("香辣牛肉干", "无线蓝牙耳机", "星辰手机X1", "女士连衣裙")));
        // Section lists hide the sort bar.
        assertEquals(View.GONE, hot.findViewById(R.id.linear_shangplbpaixu).getVisibility());
        ShangpliebiaoActivity fresh = open(ShangpliebiaoActivity.class, new Intent().putExtra("rexiao", "xp"));
        // "xp" gives the new-products section, with its own order.
        waitFor("new", () -> names(fresh).equals(listOf("天然矿泉水", "女士连衣裙", "无线蓝牙耳机", "星辰手机Y2")));
        ShangpliebiaoActivity floor = open(ShangpliebiaoActivity.class,
                new Intent().putExtra("rexiao", "lc").putExtra("lcpos", 1));
        // "lc" with `lcpos` 1 gives the second floor's products.
        waitFor("floor 2", () -> names(floor).equals(listOf("纯棉男士T恤", "女士连衣裙", "香辣牛肉干", "天然矿泉水", "实木餐桌")));
    }

    private static ShangpSecondActivity product(int productId, int bussinessId) {
        // Opens the product page the way list rows start it, with productId and bussinessId
        // extras.
        return open(ShangpSecondActivity.class,
                new Intent().putExtra("productId", productId).putExtra("bussinessId", bussinessId));
    }

    /** Waits until the product page's 商品 tab has all its data. */
    private static View productTab(ShangpSecondActivity page) {
        View rv = page.findViewById(R.id.id_recy_shangp);
        waitFor("the product tab", () -> {
            // The whole window is laid out on each poll because the tab's rows are bound only
            // after their data arrives.
            layout(page.getWindow().getDecorView());
            // `shangp_linear_leixing` is the 已选 row; once it exists the tab's data has been bound.
            return rv.findViewById(R.id.shangp_linear_leixing) != null;
        });
        return rv;
    }

    @Test
    public void productPageShowsDetailParametersAndReviewsByKind() {
        inShop1();
        ShangpSecondActivity page = product(1, 1);
        View tab = productTab(page);
        assertEquals("星辰手机X1", ((TextView) page.findViewById(R.id.textView_name)).getText().toString());
        // The 已选 line starts on the first option of each group, quantity 1 and delivery 快递.
        assertTrue(visibleTexts(tab).containsAll(listOf("6.5英寸全面屏 4800万像素", "￥1999.0", "正品保障",
                "黑色、64G、1件\n配送：快递", "4人评论", "50.0%", "屏幕有划痕")));
        waitFor("the 详情 and 评价 tabs", () -> {
            layout(page.getWindow().getDecorView());
            ViewGroup groups = page.findViewById(R.id.linear_b);
            TabLayout kinds = page.findViewById(R.id.shangp_pinglun_tab);
            // Ready means two specification groups on the 详情 side and five review-kind tabs.
            return groups != null && groups.getChildCount() == 2 && kinds.getTabCount() == 5;
        });
        // 详情: the parameters page lists the product's arguments and its specification groups
        assertEquals(listOf("品牌", "星辰", "型号", "X1", "屏幕", "6.5英寸", "电池", "4000mAh"),
                visibleTexts(page.findViewById(R.id.linear_a)));
        assertEquals(listOf("颜色", "黑色、白色", "内存", "64G、128G"), visibleTexts(page.findViewById(R.id.linear_b)));
        // 评价: the counts of each kind, and each kind's own reviews, newest first
        TabLayout kinds = page.findViewById(R.id.shangp_pinglun_tab);
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < kinds.getTabCount(); i++) {
            titles.add(kinds.getTabAt(i).getText().toString());
        }
        // Each tab reads kind, newline, count: 全部 4 is 2 good, 1 middling and 1 bad; 有图 counts
        // reviews with pictures, which overlap the others.
        assertEquals(listOf("全部\n4", "好评\n2", "中评\n1", "差评\n1", "有图\n2"), titles);
        ViewGroup good = page.findViewById(R.id.pinglun_recy_b);
        ViewGroup bad = page.findViewById(R.id.pinglun_recy_d);
        waitFor("good and bad reviews", () -> {
            layout(page.getWindow().getDecorView());
            // The review pages fill in asynchronously; two good reviews and one bad one mark them
            // as loaded.
            return good.getChildCount() == 2 && bad.getChildCount() == 1;
        });
        // Within a kind the newest review comes first.
        assertTrue(visibleTexts(good.getChildAt(0)).contains("物流很快，包装完好"));
        assertTrue(visibleTexts(good.getChildAt(1)).contains("手机很好用，拍照清晰"));
        assertTrue(visibleTexts(bad).contains("屏幕有划痕"));
        // turned, or restored after the process was stopped: the page shows the same product again
        ActivityController<ShangpSecondActivity> again = Robolectric.buildActivity(ShangpSecondActivity.class,
                page.getIntent()).setup().recreate();
        // `recreate` destroys the activity and builds a new one from its saved state, so the new
        // page must reload product 1 from what it saved.
        waitFor("the parameters after a restore", () -> {
            layout(again.get().getWindow().getDecorView());
            View args = again.get().findViewById(R.id.linear_a);
            return args != null && visibleTexts(args).contains("4000mAh");
        });

        // Product 9 is off the shelf; the page reports it by toast and in the refresh notice text.
        ShangpSecondActivity off = product(9, 1);
        waitForToast("商品已下架");
        waitFor("the off-shelf notice", () -> "商品已下架".equals(
                ((TextView) off.findViewById(R.id.text_cxshuax)).getText().toString()));
    }

    /** Opens 已选 on the product page and gives the specification dialog's list, laid out. */
    private static ListView specDialog(View tab) {
        // Tapping 已选 opens the specification dialog; the latest dialog recorded by Robolectric is
        // that one.
        tab.findViewById(R.id.shangp_linear_leixing).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's own window needs laying out before its ListView has rows.
        layout(dialog.getWindow().getDecorView());
        return dialog.findViewById(R.id.dlog_list);
    }

    /** Taps an option chip of a specification row and waits for the SKU's stock and the page's 已选 line. */
    private static void choose(View tab, ListView list, int row, String option, String stock, String chosen) {
        ViewGroup chips = list.getChildAt(row).findViewById(R.id.dlog_adapter_recy);
        // Every chip with the wanted text is tapped; if none matches, nothing is tapped and the
        // wait below never succeeds.
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView chip = chips.getChildAt(i).findViewById(R.id.dlog_recy_text);
            if (chip.getText().toString().equals(option)) {
                chip.performClick();
            }
        }
        // The dialog's root view holds the stock text, outside the list.
        View root = list.getRootView();
        waitFor(option + " " + stock, () -> {
            // Both the dialog and the product page are laid out again because the new SKU's stock
            // and the page's 已选 line both update asynchronously.
            layout(root);
            layout(tab.getRootView());
            return stock.equals(((TextView) root.findViewById(R.id.id_textView_shangp_dlog_kucun)).getText().toString())
                    && visibleTexts(tab).stream().anyMatch(t -> t.startsWith(chosen));
        });
    }

    private static String quantity(ListView list) {
        layout(list.getRootView());
        // The last row of the dialog list holds the quantity and delivery controls.
        return ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.textView_num)).getText().toString();
    }

    private static void tap(ListView list, int id, int times) {
        for (int i = 0; i < times; i++) {
            // Layout is redone before each tap because a tap can rebind the last row.
            layout(list.getRootView());
            list.getChildAt(list.getChildCount() - 1).findViewById(id).performClick();
        }
    }

    @Test
    public void specificationDialogShowsTheChosenSkusPriceAndStockAndKeepsTheQuantityWithin() {
        inShop1();
        ShangpSecondActivity page = product(1, 1);
        View tab = productTab(page);
        ListView list = specDialog(tab);
        View root = list.getRootView();
        assertTrue(visibleTexts(root).containsAll(listOf("￥1999.0", "库存：20", "颜色", "黑色", "白色", "内存", "快递", "自提")));
        // White with 64G has 20 in stock.
        choose(tab, list, 0, "白色", "库存：20", "白色、64G、");
        // White with 128G has only 2 in stock, which caps the quantity below.
        choose(tab, list, 1, "128G", "库存：2", "白色、128G、");
        assertTrue(visibleTexts(root).contains("￥2199.0"));
        // Three taps on plus from 1 stop at 2, the stock.
        tap(list, R.id.textView_jia, 3);
        assertEquals("2", quantity(list));
        // Three taps on minus from 2 stop at 1, never going to zero.
        tap(list, R.id.textView_jian, 3);
        assertEquals("1", quantity(list));
        // a typed quantity is brought into 1..stock
        String[][] typed = {{"500", "2"}, {"0", "1"}};
        for (String[] t : typed) {
            // Tapping the number opens an alert dialog whose custom view is an EditText.
            list.getChildAt(list.getChildCount() - 1).findViewById(R.id.textView_num).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(ask).getView()).setText(t[0]);
            // Positive button applies the typed value: 500 is cut to the stock of 2, and 0 is
            // raised to 1.
            ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor("quantity " + t[1], () -> t[1].equals(quantity(list)));
        }
        ((RadioButton) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.radioButton2)).setChecked(true);
        // Choosing pickup changes the page's 已选 line, read after a fresh layout.
        layout(page.getWindow().getDecorView());
        assertTrue(visibleTexts(tab).contains("白色、128G、1件\n配送：自提"));
    }

    @Test
    public void aSkuOutOfStockCannotBeBoughtAndOnlyTheShopsDeliveryIsOffered() {
        inShop1();
        // A logged-in user is set so the confirm button checks stock instead of asking for a
        // login.
        Constants.USER = "1";
        ShangpSecondActivity page = product(2, 1);
        View tab = productTab(page);
        ListView list = specDialog(tab);
        choose(tab, list, 0, "蓝色", "库存：0", "蓝色、64G、");
        list.getRootView().findViewById(R.id.textView_queren).performClick();
        // The stock-0 refusal is shown at once, with no server round trip to wait for.
        assertEquals("很遗憾,库存为0", ShadowToast.getTextOfLatestToast());

        // Product 7 of shop 2 offers only pickup.
        ShangpSecondActivity pickupOnly = product(7, 2);
        ListView list2 = specDialog(productTab(pickupOnly));
        View delivery = list2.getChildAt(list2.getChildCount() - 1);
        // The express option is hidden and pickup is already chosen, with no tap needed.
        assertEquals(View.GONE, delivery.findViewById(R.id.radioButton1).getVisibility());
        assertTrue(((RadioButton) delivery.findViewById(R.id.radioButton2)).isChecked());
    }

    @Test
    public void followAndUnfollowAProductAndLikeItOnce() {
        inShop1();
        ShangpSecondActivity page = product(1, 1);
        View tab = productTab(page);
        tab.findViewById(R.id.img_gz_xo).performClick();
        // Logged out, both follow and like are refused at once with the same toast.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        tab.findViewById(R.id.img_zan_xo).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        Constants.USER = "2";
        tab.findViewById(R.id.img_gz_xo).performClick();
        waitForToast("关注成功");
        // The follow is checked in the server's follows table, not just on screen.
        assertTrue(followed("2", 1));
        // The icon is checked by the resource it was loaded from, after the page reloads its
        // follow state.
        waitFor("the followed icon", () -> followIcon(page) == R.mipmap.shangp_shoucang);
        tab.findViewById(R.id.img_gz_xo).performClick();
        waitForToast("取消关注成功");
        assertTrue(!followed("2", 1));
        waitFor("the unfollowed icon", () -> followIcon(page) == R.mipmap.shangp_shoucang_x);

        tab.findViewById(R.id.img_zan_xo).performClick();
        waitForToast("点赞成功");
        // Clears recorded toasts so the next wait can only match the second like's reply.
        ShadowToast.reset();
        tab.findViewById(R.id.img_zan_xo).performClick();
        // A second like by the same member is refused.
        waitForToast("已经点过赞");
    }

    private static int followIcon(ShangpSecondActivity page) {
        // The window is laid out so the icon holds its current drawable.
        layout(page.getWindow().getDecorView());
        android.widget.ImageView icon = page.findViewById(R.id.img_gz_xo);
        // Robolectric records which resource a drawable was created from, which tells the followed
        // icon from the unfollowed one.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private boolean followed(String memberId, int productId) {
        for (com.google.gson.JsonElement e : server.table("follows")) {
            com.google.gson.JsonObject f = e.getAsJsonObject();
            // memberId is compared as a string and productId as an int; the first matching row
            // ends the scan.
            if (f.get("memberId").getAsString().equals(memberId) && f.get("productId").getAsInt() == productId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followedProductsListOpensAProductAndUnfollows() {
        inShop1();
        Constants.USER = "1";
        MainSecondActivity main = open(MainSecondActivity.class);
        TextView count = main.findViewById(R.id.grzx_gz_num);
        // Member 1 follows two products, shown as "(2)" once the count loads.
        waitFor("the follow count", () -> "(2)".equals(count.getText().toString()));
        main.findViewById(R.id.grzx_linear_gz_shangp).performClick();
        // The followed-products screen is opened from the intent the personal centre started.
        GrzxGzShangpActivity list = open(GrzxGzShangpActivity.class, waitForStart(main, GrzxGzShangpActivity.class));
        ViewGroup rv = list.findViewById(R.id.id_recy_gz);
        waitFor("the followed products", () -> {
            layout(rv);
            return rv.getChildCount() == 2;
        });
        assertTrue(visibleTexts(rv).containsAll(listOf("无线蓝牙耳机", "￥199.0", "香辣牛肉干", "￥39.0")));
        // Child 1 is 香辣牛肉干, productId 6.
        rv.getChildAt(1).findViewById(R.id.linear_dianji).performClick();
        assertEquals(6, waitForStart(list, ShangpSecondActivity.class).getIntExtra("productId", -1));

        rv.getChildAt(0).findViewById(R.id.quxiaoguanzhu).performClick();
        // Unfollowing asks for confirmation first; nothing changes until the positive button.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认取消关注吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("取消关注成功");
        waitFor("one left", () -> {
            layout(rv);
            // The list reloads, leaving 香辣牛肉干 as its only row.
            return rv.getChildCount() == 1 && visibleTexts(rv).contains("香辣牛肉干");
        });
        rv.getChildAt(0).findViewById(R.id.quxiaoguanzhu).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("none left", () -> {
            layout(rv);
            // With no follows left, the list is empty and the empty placeholder shows.
            return rv.getChildCount() == 0 && list.findViewById(R.id.img_kong).getVisibility() == View.VISIBLE;
        });

        // "-1" is treated as logged out: the follows entry starts the login screen.
        Constants.USER = "-1";
        main.findViewById(R.id.grzx_linear_gz_shangp).performClick();
        waitForStart(main, DengluActivity.class);
    }

    /** The page's own bottom-bar control (the 商品 tab keeps a hidden copy of the bar). */
    private static View bar(ShangpSecondActivity page, int id) {
        // Takes the last child of the pager's parent column, so it never reaches the copy inside
        // the pager.
        ViewGroup column = (ViewGroup) page.findViewById(R.id.id_pager_sp).getParent();
        return column.getChildAt(column.getChildCount() - 1).findViewById(id);
    }

    @Test
    public void customerServiceOpensTheChatWithTheShopsOrThePlatformsId() {
        inShop1();
        ShangpSecondActivity page = product(1, 1);
        bar(page, R.id.id_linearLayout_kefu).performClick();
        // Logged out, customer service starts the login screen.
        waitForStart(page, DengluActivity.class);

        Constants.USER = "1";
        bar(page, R.id.id_linearLayout_kefu).performClick();
        waitForStart(page, ShangpKefuActivity.class);
        // For shop 1 the chat id is the shop's own, stored in `Constants.KFID` before the chat
        // starts.
        assertEquals("kefu_1", Constants.KFID);
        ShangpSecondActivity noService = product(1, 2);
        bar(noService, R.id.id_linearLayout_kefu).performClick();
        // The same product in shop 2 has no service id, so only a toast appears.
        waitForToast("没有客服信息");

        MainSecondActivity main = open(MainSecondActivity.class);
        main.findViewById(R.id.grzx_linear_lianxikefu).performClick();
        waitForStart(main, ShangpKefuActivity.class);
        // The personal centre's service entry uses the platform's id instead of a shop's.
        assertEquals("kefu_platform", Constants.KFID);
    }

    @Test
    public void scanButtonOpensTheScannerOnlyWhenLoggedInAndAllowedTheCamera() {
        inShop1();
        MainSecondActivity main = open(MainSecondActivity.class);
        main.findViewById(R.id.layout_scan_code).performClick();
        // Logged out, the scan button only shows a toast.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        Constants.USER = "1";
        String[] camera = {android.Manifest.permission.CAMERA};
        // first use: the camera is asked for, and the scanner opens once it is allowed
        main.findViewById(R.id.layout_scan_code).performClick();
        // Logged in without the camera permission, the first tap asks for it.
        assertEquals(camera[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The grant is fed back by hand with request code 222, which the screen answers by
        // starting the scanner.
        main.onRequestPermissionsResult(222, camera, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        waitForStart(main, CaptureActivity.class);
        // A denial with the same code gives the no-permission toast instead.
        main.onRequestPermissionsResult(222, camera, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("没有使用相机的权限！请授权...", ShadowToast.getTextOfLatestToast());
    }

    private static <T> T fragment(MainSecondActivity main, Class<T> type) {
        // Returns the first fragment of the given type among those added to the main screen; if
        // none is added it fails the test.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
