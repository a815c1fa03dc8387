package com.zenrilin.mall;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.activity.ShangpliebiaoActivity;
import com.zenrilin.mall.activity.SosoSecondActivity;
import com.zenrilin.mall.fragment.MainFenleiFragmentNew;
import com.zenrilin.mall.pojosql.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The catalogue jobs: home page, categories, search, product lists, the product page and its dialogs. */
public class CatalogTest extends MallTest {

    /** Shop 1 as the current shop, logged out. */
    private static void inShop1() {
        Constants.BID = "1";
        Constants.BID_NAME = "旗舰店";
    }

    /** Lays the screen out at phone size so that pagers and lists make their children. */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void homePageShowsTheShopsSectionsAndOpensProductsAndLists() {
        inShop1();
        MainSecondActivity main = open(MainSecondActivity.class);
        ViewGroup hot = main.findViewById(R.id.layout_rexiao_shangping);
        waitFor("hot products", () -> visibleTexts(hot).contains("香辣牛肉干"));
        waitFor("floors", () -> ((ViewGroup) main.findViewById(R.id.layout_zidinyi)).getChildCount() == 2);
        List<String> texts = visibleTexts(main.findViewById(R.id.layout_home_content));
        // tiles, then the hot ones by sales, each section once however often the page loads
        assertTrue(texts.containsAll(java.util.Arrays.asList("手机数码", "服装", "食品饮料", "家居", "1L 数码")));
        assertEquals(java.util.Arrays.asList("香辣牛肉干", "￥39.0", "￥49.0", "无线蓝牙耳机", "￥199.0", "￥259.0",
                "星辰手机X1", "￥1999.0", "￥2299.0"), visibleTexts(hot));

        main.findViewById(R.id.ll_sp1).performClick();
        Intent product = waitForStart(main, ShangpSecondActivity.class);
        assertEquals(6, product.getIntExtra("productId", -1));
        assertEquals(1, product.getIntExtra("bussinessId", -1));

        main.findViewById(R.id.id_linearLayout_1).performClick();
        assertEquals(2, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));

        layout(main.getWindow().getDecorView());
        ViewGroup banner = main.findViewById(R.id.as_view_pager);
        banner.getChildAt(0).performClick();
        Intent fromBanner = waitForStart(main, ShangpSecondActivity.class);
        assertEquals(1, fromBanner.getIntExtra("productId", -1));
        assertEquals(1001, fromBanner.getIntExtra("prodetailId", -1));

        main.findViewById(R.id.layout_scan_code).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesOpenALeafListOrExpandTheChildren() {
        inShop1();
        MainSecondActivity main = open(MainSecondActivity.class);
        View page = fragment(main, MainFenleiFragmentNew.class).getView();
        ListView list = page.findViewById(R.id.list);
        waitFor("first level", () -> list.getAdapter() != null);
        layout(page);
        // row 1 holds 家居 alone: a leaf opens its list
        list.getChildAt(1).findViewById(R.id.item_1).performClick();
        assertEquals(4, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));

        list.getChildAt(0).findViewById(R.id.item_1).performClick();
        waitFor("second level", () -> list.getChildAt(0).findViewById(R.id.gridView).getVisibility() == View.VISIBLE);
        layout(page);
        ViewGroup grid = list.getChildAt(0).findViewById(R.id.gridView);
        assertEquals(java.util.Arrays.asList("手机", "耳机配件"), visibleTexts(grid));
        grid.getChildAt(1).findViewById(R.id.item).performClick();
        assertEquals(12, waitForStart(main, ShangpliebiaoActivity.class).getIntExtra("classifyId", -1));
    }

    @Test
    public void searchListsMatchesOnlyAndSaysWhenNothingMatches() {
        inShop1();
        SosoSecondActivity soso = open(SosoSecondActivity.class);
        soso.findViewById(R.id.id_textView_sousuo).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        ((EditText) soso.findViewById(R.id.id_edit_soso)).setText("手机");
        soso.findViewById(R.id.id_textView_sousuo).performClick();
        Intent search = waitForStart(soso, ShangpliebiaoActivity.class);
        assertEquals("手机", search.getStringExtra("soso"));

        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, search);
        ViewGroup rv = list.findViewById(R.id.id_recycler_shangpliebiao);
        waitFor("results", () -> rv.getChildCount() > 0);
        // the phone case is off the shelf
        assertEquals(java.util.Arrays.asList("星辰手机X1", "￥1999.0", "星辰手机Y2", "￥1299.0"), visibleTexts(rv));

        ShangpliebiaoActivity none = open(ShangpliebiaoActivity.class,
                new Intent().putExtra("soso", "电视机"));
        waitForToast("无搜索内容");
        assertEquals(View.VISIBLE, none.findViewById(R.id.img_kong).getVisibility());
    }

    /** The names a product list shows, in order. */
    private static List<String> names(ShangpliebiaoActivity list) {
        ViewGroup rv = list.findViewById(R.id.id_recycler_shangpliebiao);
        layout(rv);
        List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (String t : visibleTexts(rv.getChildAt(i))) {
                if (!t.startsWith("￥")) {
                    out.add(t);
                }
            }
        }
        return out;
    }

    private static List<String> listOf(String... names) {
        return java.util.Arrays.asList(names);
    }

    @Test
    public void categoryListSortsSwitchesToGridAndOpensAProduct() {
        inShop1();
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        waitFor("the list", () -> names(list).size() == 3);
        assertEquals(listOf("星辰手机X1", "星辰手机Y2", "无线蓝牙耳机"), names(list));
        // 销量: first tap the best sellers first, then the other way; 价格: dearest first, then cheapest
        String[][] orders = {
                {"无线蓝牙耳机", "星辰手机X1", "星辰手机Y2"}, {"星辰手机Y2", "星辰手机X1", "无线蓝牙耳机"},
                {"星辰手机X1", "星辰手机Y2", "无线蓝牙耳机"}, {"无线蓝牙耳机", "星辰手机Y2", "星辰手机X1"}};
        int[] buttons = {R.id.shangplb_paixu_xl, R.id.shangplb_paixu_xl, R.id.shangplb_paixu_jg, R.id.shangplb_paixu_jg};
        for (int i = 0; i < buttons.length; i++) {
            List<String> want = listOf(orders[i]);
            list.findViewById(buttons[i]).performClick();
            waitFor("sort " + want, () -> names(list).equals(want));
        }

        list.findViewById(R.id.imagerView_qiehuan).performClick();
        ViewGroup rv = list.findViewById(R.id.id_recycler_shangpliebiao);
        layout(rv);
        assertTrue(((android.support.v7.widget.RecyclerView) rv).getLayoutManager()
                instanceof android.support.v7.widget.GridLayoutManager);
        View cell = rv.getChildAt(1);
        assertEquals(View.GONE, cell.findViewById(R.id.id_linear_o_item).getVisibility());
        cell.findViewById(R.id.id_linear_oo_item).performClick();
        Intent product = waitForStart(list, ShangpSecondActivity.class);
        assertEquals(2, product.getIntExtra("productId", -1));
        assertEquals(1, product.getIntExtra("bussinessId", -1));
    }

    @Test
    public void filterByAParameterValueListsTheProductsHavingIt() {
        inShop1();
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        View filter = list.findViewById(R.id.shangplb_shaixuan);
        waitFor("the filter button", () -> filter.getVisibility() == View.VISIBLE && names(list).size() == 3);
        filter.performClick();
        waitFor("the filter popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup groups = pop.findViewById(R.id.sx_recy_1);
        layout(pop);
        assertEquals(listOf("颜色", "内存"), visibleTexts(groups));
        groups.getChildAt(1).findViewById(R.id.dlog_recy_text).performClick();
        ViewGroup values = pop.findViewById(R.id.sx_recy_2);
        waitFor("the values", () -> {
            layout(pop);
            return visibleTexts(values).equals(listOf("64G", "128G"));
        });
        values.getChildAt(1).findViewById(R.id.dlog_recy_text).performClick();
        waitFor("the filtered list", () -> names(list).equals(listOf("星辰手机X1")));

        ShangpliebiaoActivity food = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 4));
        waitFor("the list", () -> names(food).size() == 1);
        assertEquals(View.GONE, food.findViewById(R.id.shangplb_shaixuan).getVisibility());
    }

    @Test
    public void nationwideListPagesOnScrollUntilAPageComesBackEmpty() {
        Constants.SIGN = 1;
        ShangpliebiaoActivity list = open(ShangpliebiaoActivity.class, new Intent().putExtra("classifyId", 1));
        // four on the first page, the last one on the second, then nothing more however often it scrolls
        waitFor("the second page", () -> names(list).size() == 5);
        long until = System.currentTimeMillis() + 1500;
        waitFor("more pages", () -> names(list).size() != 5 || System.currentTimeMillis() > until);
        assertEquals(listOf("星辰手机X1", "星辰手机Y2", "无线蓝牙耳机", "星辰手机X1", "无线蓝牙耳机"), names(list));
    }

    @Test
    public void homeSectionListsShowTheirProducts() {
        inShop1();
        ShangpliebiaoActivity hot = open(ShangpliebiaoActivity.class, new Intent().putExtra("rexiao", "rx"));
        waitFor("hot", () -> names(hot).equals(listOf("香辣牛肉干", "无线蓝牙耳机", "星辰手机X1", "女士连衣裙")));
        assertEquals(View.GONE, hot.findViewById(R.id.linear_shangplbpaixu).getVisibility());
        ShangpliebiaoActivity fresh = open(ShangpliebiaoActivity.class, new Intent().putExtra("rexiao", "xp"));
        waitFor("new", () -> names(fresh).equals(listOf("天然矿泉水", "女士连衣裙", "无线蓝牙耳机", "星辰手机Y2")));
        ShangpliebiaoActivity floor = open(ShangpliebiaoActivity.class,
                new Intent().putExtra("rexiao", "lc").putExtra("lcpos", 1));
        waitFor("floor 2", () -> names(floor).equals(listOf("纯棉男士T恤", "女士连衣裙", "香辣牛肉干", "天然矿泉水", "实木餐桌")));
    }

    private static <T> T fragment(MainSecondActivity main, Class<T> type) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
