/*
 * Robolectric tests for messages, help pages, feedback, settings and the discover tab with its
 * articles, comments, subscriptions and collections. Each test logs in through `loggedIn` or sets
 * `Constants.USER` directly, opens a screen, taps views and waits until the screen or the server
 * object's tables show the expected result. Views are mostly found by id through a depth-first
 * walk of the view tree, so rows are read in on-screen order. Discover pages are reached by
 * tapping a tab and taking the fragment the pager already holds for that position, and article
 * screens are opened with the same bundle a list row would build.
 */
package com.zenrilin.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.DengluActivity;
import com.zenrilin.mall.activity.DingdanXiangqActivity;
import com.zenrilin.mall.activity.FindAllCommentActivity;
import com.zenrilin.mall.activity.FindArticleDetailActivity;
import com.zenrilin.mall.activity.FindCommentDetailActivity;
import com.zenrilin.mall.activity.FindMyCollectionActivity;
import com.zenrilin.mall.activity.GrzxShezhiActivity;
import com.zenrilin.mall.activity.GrzxShezhiGYActivity;
import com.zenrilin.mall.activity.GrzxYiJianFanKuiActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.ShangpSecondActivity;
import com.zenrilin.mall.activity.ShoumActivity;
import com.zenrilin.mall.activity.Shuom2Activity;
import com.zenrilin.mall.activity.TongzhiActivity;
import com.zenrilin.mall.activity.TongzhiTypeActivity;
import com.zenrilin.mall.fragment.MainFindFragment;
import com.zenrilin.mall.fragment.MainGRZXSecondFragment;
import com.zenrilin.mall.pojosql.Constants;

import mallserver.MallServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages, help pages, feedback, settings, and the discover tab (articles, comments, subscriptions, collections). */
public class DiscoverTest extends MallTest {

    /** Every view with this id under root, in view order. */
    private static List<View> all(View root, int id) {
        // Pre-order walk: the root comes before its children, and children in index order, so
        // vertical list rows appear top to bottom; nested views with the same id are collected as
        // well.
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

    private static View personalCentre(MainSecondActivity main) {
        // Returns the view of the first personal-centre fragment added to the main screen; if
        // there is none, the test fails.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainGRZXSecondFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no personal centre");
    }

    private static View discover(MainSecondActivity main) {
        // Selects bottom tab 2 first, then returns the view of the first discover fragment added.
        tab(main, 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFindFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no discover tab");
    }

    /** The titles of the discover tabs. */
    private static List<String> tabs(View find) {
        // `String.valueOf` turns a tab with no text into "null" rather than failing.
        TabLayout tl = (TabLayout) find.findViewById(R.id.tl_pagetitle);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tl.getTabCount(); i++) {
            out.add(String.valueOf(tl.getTabAt(i).getText()));
        }
        return out;
    }

    /** Taps tab i and gives its page. */
    private static View page(View find, int i) {
        ((ViewGroup) ((ViewGroup) find.findViewById(R.id.tl_pagetitle)).getChildAt(0)).getChildAt(i).performClick();
        // Idling runs the posted page change before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = (ViewPager) find.findViewById(R.id.vp_content);
        // For a position the pager already holds, `instantiateItem` returns that existing
        // fragment, so its view is the one on screen.
        return ((Fragment) ((FragmentStatePagerAdapter) vp.getAdapter()).instantiateItem(vp, i)).getView();
    }

    /** The article titles a list shows. */
    private static List<String> titles(View list) {
        List<String> out = new ArrayList<>();
        for (View row : all(list, R.id.item)) {
            // A row counts only if it and all its ancestors are visible, so hidden pages and rows
            // are skipped.
            if (row.getVisibility() == View.VISIBLE && row.isShown()) {
                out.add(text(row, R.id.tv_item_title));
            }
        }
        return out;
    }

    /** The article screen as a list row opens it. */
    private static FindArticleDetailActivity article(int id, int collect, boolean collected) {
        // The bundle carries the article id, its collect count and a head image path; whether it
        // is already collected travels as a separate extra.
        Bundle b = new Bundle();
        b.putInt("articleId", id);
        b.putInt("collect", collect);
        b.putString("head", "upload/w1.png");
        Intent i = new Intent().putExtra("bundle", b).putExtra("collected", collected);
        FindArticleDetailActivity a = open(FindArticleDetailActivity.class, i);
        // The article is ready when the content is visible and the title is non-empty.
        waitFor("article", () -> a.findViewById(R.id.relatl_content).getVisibility() == View.VISIBLE
                && text(a, R.id.tv_title).length() > 0);
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void messagesByGroupAndAnOrderMessageOpensTheOrder() {
        loggedIn("1", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        View me = personalCentre(main);
        // Member 1 has three unread messages, shown in the personal-centre badge.
        waitFor("unread badge", () -> "3".equals(text(me, R.id.tongzhi_num)));
        me.findViewById(R.id.id_linearLayout_xiaoxi).performClick();
        TongzhiActivity box = open(TongzhiActivity.class, waitForStart(main, TongzhiActivity.class));
        waitFor("groups", () -> all(box.findViewById(R.id.recy), R.id.item).size() == 3);
        List<View> groups = all(box.findViewById(R.id.recy), R.id.item);
        // Group 0 is 物流助手 with two unread messages, and its preview is the latest message's text.
        assertEquals("物流助手", text(groups.get(0), R.id.xiaoxi_state));
        assertEquals("2", text(groups.get(0), R.id.num));
        assertTrue(text(groups.get(0), R.id.xiaoxi_neirong).contains("已备货完成"));
        assertEquals("活动通知", text(groups.get(1), R.id.xiaoxi_state));
        // Group 2 has no unread messages, so its count badge is hidden.
        assertEquals(View.GONE, groups.get(2).findViewById(R.id.frame_xiaoxi).getVisibility());

        groups.get(0).performClick();
        Intent typeIntent = waitForStart(box, TongzhiTypeActivity.class);
        // Tapping a group starts its list with that group's type, 1 here.
        assertEquals(1, typeIntent.getIntExtra("type", -1));
        TongzhiTypeActivity list = open(TongzhiTypeActivity.class, typeIntent);
        waitFor("messages", () -> all(list.findViewById(R.id.recy), R.id.item).size() == 4);
        List<View> rows = all(list.findViewById(R.id.recy), R.id.item);
        // The first message names order 202405171200000007, which is order id 7.
        assertTrue(text(rows.get(0), R.id.xiaoxi_neirong).contains("202405171200000007"));
        rows.get(0).performClick();
        Intent order = waitForStart(list, DingdanXiangqActivity.class);
        assertEquals(7, order.getIntExtra("orderId", -1));
        DingdanXiangqActivity detail = open(DingdanXiangqActivity.class, order);
        waitFor("the order", () -> visibleTexts(detail.getWindow().getDecorView()).toString().contains("202405171200000007"));
        // Message 3 has no order attached, so it only gives a toast.
        rows.get(3).performClick();
        waitForToast("没有订单信息");

        // read now: the group's count is gone
        TongzhiActivity again = open(TongzhiActivity.class);
        // Opening the group marked its messages read, so a fresh box shows no count on it.
        waitFor("groups", () -> all(again.findViewById(R.id.recy), R.id.item).size() == 3);
        assertEquals(View.GONE, all(again.findViewById(R.id.recy), R.id.item).get(0).findViewById(R.id.frame_xiaoxi).getVisibility());

        Constants.USER = "6";
        TongzhiActivity none = open(TongzhiActivity.class);
        // Member 6 has no messages, and the loading text turns into the empty notice.
        waitFor("empty box", () -> "没有消息".equals(text(none, R.id.jiazai)));
    }

    @Test
    public void helpPagesOpenTheServersPageInTheWebView() throws Exception {
        MainSecondActivity main = open(MainSecondActivity.class);
        personalCentre(main).findViewById(R.id.grzx_linear_shuom).performClick();
        ShoumActivity help = open(ShoumActivity.class, waitForStart(main, ShoumActivity.class));
        // Four help titles are expected once the list loads.
        waitFor("help titles", () -> all(help.findViewById(R.id.recy), R.id.name).size() == 4);
        TextView first = (TextView) all(help.findViewById(R.id.recy), R.id.name).get(0);
        assertEquals("购物指南", first.getText().toString());
        first.performClick();
        Intent page = waitForStart(help, Shuom2Activity.class);
        String url = page.getStringExtra("url");
        // The page URL is the server's base URL plus the help path and the item's id.
        assertEquals(server.baseUrl() + "CarInternet/about/guide.html?id=1", url);
        Shuom2Activity web = open(Shuom2Activity.class, page);
        assertEquals("购物指南", text(web, R.id.name));
        // The WebView shadow records the last URL given to it, which must be the one passed in.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        // Fetching the same URL over HTTP shows the server really serves an HTML page there.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("<html"));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until `read` returns -1 at end of stream; each chunk is at most 4096 bytes.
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
        // Empty content is refused by toast, and no row reaches the server.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("feedbacks").size());

        ((Spinner) form.findViewById(R.id.spin_type)).setSelection(3);
        // Idling lets the spinner's selection, index 3, take effect before submitting.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_yijianfankui)).setText("退货 运费谁出？");
        form.findViewById(R.id.tv_confirm).performClick();
        // Success shows a thank-you toast and closes the form.
        waitForToast("提交反馈成功！感谢您的支持！");
        assertTrue(form.isFinishing());
        JsonObject row = server.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("退货 运费谁出？", row.get("detail").getAsString());
        assertEquals(3, row.get("type").getAsInt());
        assertEquals(1, row.get("bussinessId").getAsInt());
        // The stored row keeps the text, spinner index 3 as type, shop 1 and member 1.
        assertEquals(1, row.get("memberId").getAsInt());
    }

    @Test
    public void settingsAndAboutShowTheVersion() {
        GrzxShezhiActivity settings = open(GrzxShezhiActivity.class);
        // The settings screen and the about screen show the same version text.
        assertEquals("v1.0", text(settings, R.id.text_banbennum));
        settings.findViewById(R.id.sz_guanyu).performClick();
        GrzxShezhiGYActivity about = open(GrzxShezhiGYActivity.class, waitForStart(settings, GrzxShezhiGYActivity.class));
        assertEquals("v1.0", text(about, R.id.gyu_banben));
    }

    @Test
    public void discoverShowsRecommendedSubscriptionsAndTheMembersColumns() {
        loggedIn("1", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        View find = discover(main);
        waitFor("tabs", () -> tabs(find).size() == 4);
        // Two fixed tabs come first, then member 1's chosen columns.
        assertEquals(Arrays.asList("推荐", "我的订阅", "数码", "生活"), tabs(find));
        View recommended = page(find, 0);
        waitFor("recommended", () -> titles(recommended).size() == 2);
        assertEquals(Arrays.asList("星辰手机X1上手体验", "夏日居家收纳小技巧"), titles(recommended));
        View mine = page(find, 1);
        waitFor("subscriptions", () -> titles(mine).size() == 2);
        assertEquals(Arrays.asList("夏日居家收纳小技巧", "纯棉T恤的三种穿法"), titles(mine));
        View digital = page(find, 2);
        waitFor("column", () -> titles(digital).size() == 2);
        assertEquals(Arrays.asList("星辰手机X1上手体验", "如何挑选一副好耳机"), titles(digital));
        // A column page shows a banner above its list.
        assertEquals(View.VISIBLE, digital.findViewById(R.id.iv_banner).getVisibility());

        // Returning to tab 0 gives back the same page, now checked for the first row's counters.
        View again = page(find, 0);
        waitFor("recommended again", () -> titles(again).size() == 2);
        View first = all(again, R.id.item).get(0);
        // Row counters are views 120, collects 1 and comments 2.
        assertEquals("120", text(first, R.id.tv_item_see));
        assertEquals("1", text(first, R.id.tv_item_collect));
        assertEquals("2", text(first, R.id.tv_item_comment));
        first.findViewById(R.id.ll_item).performClick();
        Intent read = waitForStart(main, FindArticleDetailActivity.class);
        assertEquals(1, read.getBundleExtra("bundle").getInt("articleId"));
        // Opening the article raises its hits on the server from 120 to 121.
        waitFor("a view counted", () -> server.find("articles", "id", 1).get("hits").getAsInt() == 121);
    }

    @Test
    public void choosingColumnsChangesTheTabs() {
        loggedIn("1", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        View find = discover(main);
        waitFor("tabs", () -> tabs(find).size() == 4);
        find.findViewById(R.id.iv_plus).performClick();
        // The plus button hides the pager and shows the column grid.
        assertEquals(View.GONE, find.findViewById(R.id.vp_content).getVisibility());
        View grid = find.findViewById(R.id.gridview);
        // The grid lists the shop's three columns: index 0 is column 1 (数码), index 1 is column 2
        // (生活), index 2 is column 3 (穿搭).
        waitFor("shop columns", () -> all(grid, R.id.tv_column).size() == 3);
        all(grid, R.id.tv_column).get(1).performClick(); // 生活: off
        all(grid, R.id.tv_column).get(2).performClick(); // 穿搭: on
        find.findViewById(R.id.btn_ok).performClick();
        waitFor("new tabs", () -> tabs(find).equals(Arrays.asList("推荐", "我的订阅", "数码", "穿搭")));
        assertEquals(View.VISIBLE, find.findViewById(R.id.vp_content).getVisibility());
        assertEquals(null, userColumn(1, 2));
        // Column 4 is not among the three chips, so member 1's row for it is kept.
        assertTrue(userColumn(1, 3) != null && userColumn(1, 1) != null && userColumn(1, 4) != null);
        View wear = page(find, 3);
        waitFor("new column", () -> titles(wear).equals(Arrays.asList("纯棉T恤的三种穿法")));

        // the last column of a shop stays
        find.findViewById(R.id.iv_plus).performClick();
        // A chosen chip shows white text, so 穿搭 is marked as chosen once the grid reopens.
        waitFor("marked", () -> ((TextView) all(grid, R.id.tv_column).get(2)).getCurrentTextColor() == Color.WHITE);
        all(grid, R.id.tv_column).get(0).performClick();
        // Tapping 数码 and 穿搭 clears both of member 1's shop columns, which is refused.
        all(grid, R.id.tv_column).get(2).performClick();
        find.findViewById(R.id.btn_ok).performClick();
        waitForToast("至少保留一个栏目");
        assertEquals(Arrays.asList("推荐", "我的订阅", "数码", "穿搭"), tabs(find));
        // The refusal leaves both the tabs and the server rows as they were.
        assertTrue(userColumn(1, 1) != null && userColumn(1, 3) != null);
    }

    @Test
    public void aMemberWhoNeverChoseColumnsHasAllTheShopsColumns() {
        loggedIn("4", "1");
        MainSecondActivity main = open(MainSecondActivity.class);
        View find = discover(main);
        // With no saved choice, all three shop columns appear after the two fixed tabs.
        waitFor("tabs", () -> tabs(find).size() == 5);
        assertEquals(Arrays.asList("推荐", "我的订阅", "数码", "生活", "穿搭"), tabs(find));
        View mine = page(find, 1);
        // With no subscriptions, 我的订阅 shows the empty placeholder.
        waitFor("no subscriptions", () -> mine.findViewById(R.id.img_kong).getVisibility() == View.VISIBLE);
        find.findViewById(R.id.iv_plus).performClick();
        View grid = find.findViewById(R.id.gridview);
        waitFor("shop columns", () -> all(grid, R.id.tv_column).size() == 3);
        all(grid, R.id.tv_column).get(0).performClick(); // 数码: off
        find.findViewById(R.id.btn_ok).performClick();
        waitFor("new tabs", () -> tabs(find).equals(Arrays.asList("推荐", "我的订阅", "生活", "穿搭")));
        // Saving writes rows for columns 2 and 3 only, leaving none for column 1.
        assertTrue(userColumn(4, 1) == null && userColumn(4, 2) != null && userColumn(4, 3) != null);
    }

    private JsonObject userColumn(int user, int column) {
        for (JsonElement e : server.table("userColumns")) {
            JsonObject o = e.getAsJsonObject();
            // Returns the first row for that user and column, or null if none matches.
            if (o.get("userId").getAsInt() == user && o.get("columnId").getAsInt() == column) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void loggedOutDiscoverThenLoggingIn() {
        // Built without any login, so the tab shows the logged-out columns: seven tabs in all.
        ActivityController<MainSecondActivity> c = Robolectric.buildActivity(MainSecondActivity.class).setup();
        View find = discover(c.get());
        waitFor("tabs", () -> tabs(find).size() == 7);
        View mine = page(find, 1);
        // Logged out, 我的订阅 shows the text placeholder.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.text_kong).getVisibility());
        // The column editor refuses with a toast and leaves the pager shown.
        find.findViewById(R.id.iv_plus).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, find.findViewById(R.id.vp_content).getVisibility());
        ShadowToast.reset();
        find.findViewById(R.id.tv_mycollect).performClick();
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        // back from the login screen the tab shows the member's own columns and subscriptions
        c.pause();
        loggedIn("1", "1");
        // `isLoginFax` set while paused stands for a return from the login screen; resuming then
        // reloads the member's columns.
        Constants.isLoginFax = true;
        c.resume();
        waitFor("member's tabs", () -> tabs(find).equals(Arrays.asList("推荐", "我的订阅", "数码", "生活")));
        View subscribed = page(find, 1);
        waitFor("subscriptions", () -> titles(subscribed).size() == 2);
        // Back to logged out for the article checks below.
        Constants.USER = "-1";

        FindArticleDetailActivity a = article(1, 1, false);
        a.findViewById(R.id.ll_colllect).performClick();
        // Collecting while logged out starts the login screen.
        waitForStart(a, DengluActivity.class);
        type(a, R.id.et_comment, "好");
        a.findViewById(R.id.tv_send_comment).performClick();
        waitForStart(a, DengluActivity.class);
        // Neither tap reached the server: the collects table still has its two rows.
        assertEquals(2, server.table("articleCollects").size());
    }

    @Test
    public void readAnArticleAndOpenARecommendedProduct() throws Exception {
        loggedIn("1", "1");
        FindArticleDetailActivity a = article(1, 1, false);
        assertEquals("星辰手机X1上手体验", text(a, R.id.tv_title));
        assertEquals("王编辑", text(a, R.id.tv_name));
        // Two members subscribe to this article's writer.
        assertEquals("已有2人订阅", text(a, R.id.tv_subscribecount));
        assertEquals("订阅", text(a, R.id.tv_subscribe));
        assertEquals("120", text(a, R.id.tv_see));
        assertEquals("1", text(a, R.id.tv_collect));
        String url = shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl();
        // The article body is loaded from the server's page for article 1.
        assertEquals(server.baseUrl() + "CarInternet/article/1.html?&articleId=1", url);
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(readAll(in), StandardCharsets.UTF_8).contains("星辰手机X1"));
        }
        RecyclerView products = (RecyclerView) a.findViewById(R.id.tj_recy);
        // Recommended products load after the article, so the test waits for at least one image.
        waitFor("recommended products", () -> all(products, R.id.img).size() > 0);
        all(products, R.id.img).get(0).performClick();
        Intent p = waitForStart(a, ShangpSecondActivity.class);
        assertEquals(1, p.getIntExtra("productId", -1));
        // The first recommended product is product 1 of shop 1.
        assertEquals(1, p.getIntExtra("bussinessId", -1));
        ShangpSecondActivity product = open(ShangpSecondActivity.class, p);
        waitFor("product page", () -> "星辰手机X1".equals(text(product, R.id.textView_name)));
    }

    @Test
    public void commentOnAnArticleAndReplyToACommentAndAReply() {
        loggedIn("1", "1");
        FindArticleDetailActivity a = article(1, 1, false);
        // The count text has two spaces and counts the article's two comments.
        waitFor("comments", () -> "评论  (2)条".equals(text(a, R.id.tv_commentcount)));
        // With five comments or fewer, the more link stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_more).getVisibility());
        a.findViewById(R.id.tv_send_comment).performClick();
        // An empty comment is refused at once by toast.
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_comment, "好文，收藏了");
        a.findViewById(R.id.tv_send_comment).performClick();
        waitForToast("您已提交评论!");
        waitFor("new comment", () -> "评论  (3)条".equals(text(a, R.id.tv_commentcount)));
        View list = a.findViewById(R.id.recy);
        waitFor("rows", () -> all(list, R.id.comment).size() == 3);
        // The new comment is listed first.
        assertEquals("好文，收藏了", text(all(list, R.id.ll_comment).get(0), R.id.comment));

        View withReplies = all(list, R.id.ll_comment).get(2);
        // Row 2 is comment 1, which has two replies.
        assertEquals("评论(2)", text(withReplies, R.id.commentcount));
        withReplies.performClick();
        Intent i = waitForStart(a, FindCommentDetailActivity.class);
        assertEquals(1, i.getIntExtra("commentId", -1));
        // Built with a controller so the screen can be paused and resumed later.
        ActivityController<FindCommentDetailActivity> screen = Robolectric.buildActivity(FindCommentDetailActivity.class, i).setup();
        FindCommentDetailActivity c = screen.get();
        // The hint shown on entry is kept to compare after the screen comes back.
        String toAuthor = ((EditText) c.findViewById(R.id.et_comment)).getHint().toString();
        View replies = c.findViewById(R.id.listview);
        waitFor("replies", () -> all(replies, R.id.ll_item).size() == 2);
        assertEquals("同感，夜景也好看", text(all(replies, R.id.ll_item).get(0), R.id.tv_content));
        c.findViewById(R.id.tv_send_comment).performClick();
        assertEquals("回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_comment, "我也觉得");
        c.findViewById(R.id.tv_send_comment).performClick();
        waitForToast("回复成功！");
        waitFor("reply shown", () -> all(replies, R.id.ll_item).size() == 3);
        JsonObject r = server.find("commentReplies", "id", 3);
        assertEquals(2, r.get("replyTotal").getAsInt()); // to the comment's author

        all(replies, R.id.ll_item).get(1).performClick(); // 李四's reply
        ShadowToast.reset();
        type(c, R.id.et_comment, "夜景样张发一下");
        c.findViewById(R.id.tv_send_comment).performClick();
        waitForToast("回复成功！");
        waitFor("reply shown", () -> all(replies, R.id.ll_item).size() == 4);
        r = server.find("commentReplies", "id", 4);
        // Choosing 李四's reply makes the next reply point at reply 2, with the same comment author
        // as `replyTotal`.
        assertEquals(2, r.get("replyToReply").getAsInt());
        assertEquals(2, r.get("replyTotal").getAsInt());
        assertEquals("李四", text(all(replies, R.id.ll_item).get(3), R.id.tv_name_b));

        c.findViewById(R.id.ll_comment_content).performClick(); // back to the comment itself
        type(c, R.id.et_comment, "同意");
        c.findViewById(R.id.tv_send_comment).performClick();
        waitFor("reply shown", () -> all(replies, R.id.ll_item).size() == 5);
        // Choosing the comment itself clears the reply target, so `replyToReply` is 0.
        assertEquals(0, server.find("commentReplies", "id", 5).get("replyToReply").getAsInt());

        all(replies, R.id.ll_item).get(1).performClick(); // 李四's reply, then the screen is left and shown again
        screen.pause().stop().restart().start().resume();
        // After the screen is stopped and shown again, the hint is back to the comment's author.
        assertEquals(toAuthor, ((EditText) c.findViewById(R.id.et_comment)).getHint().toString());
        type(c, R.id.et_comment, "再顶");
        c.findViewById(R.id.tv_send_comment).performClick();
        waitFor("reply shown", () -> all(replies, R.id.ll_item).size() == 6);
        // The reply chosen before leaving is dropped, so this reply points at no reply.
        assertEquals(0, server.find("commentReplies", "id", 6).get("replyToReply").getAsInt());
    }

    @Test
    public void allCommentsWhenMoreThanFive() {
        loggedIn("1", "1");
        for (int n = 0; n < 5; n++) {
            // Five extra comments by member 4 are added straight to the server table, making seven
            // with the two existing ones.
            server.table("articleComments").add(MallServer.obj("id", 10 + n, "articleId", 1, "userId", 4,
                    "content", "第" + n + "条", "createDate", "2024-05-19 0" + n + ":00:00"));
        }
        FindArticleDetailActivity a = article(1, 1, false);
        waitFor("comments", () -> "评论  (7)条".equals(text(a, R.id.tv_commentcount)));
        // The article screen shows at most five comments and offers the more link for the rest.
        waitFor("five shown", () -> all(a.findViewById(R.id.recy), R.id.comment).size() == 5);
        a.findViewById(R.id.tv_more).performClick();
        Intent i = waitForStart(a, FindAllCommentActivity.class);
        FindAllCommentActivity all = open(FindAllCommentActivity.class, i);
        ListView list = (ListView) all.findViewById(R.id.recy);
        // The all-comments list holds every comment, seven here.
        waitFor("all comments", () -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
    }

    @Test
    public void subscribeToAWriterThenUnsubscribe() {
        loggedIn("1", "1");
        FindArticleDetailActivity a = article(1, 1, false);
        a.findViewById(R.id.tv_subscribe).performClick();
        waitForToast("订阅成功！");
        // Subscribing raises the writer's count from 2 to 3 and turns the button into cancel.
        waitFor("count", () -> "已有3人订阅".equals(text(a, R.id.tv_subscribecount)));
        assertEquals("取消订阅", text(a, R.id.tv_subscribe));
        // The writer's articles join 我的订阅, so the tab now lists four articles.
        assertEquals(Arrays.asList("星辰手机X1上手体验", "夏日居家收纳小技巧", "纯棉T恤的三种穿法", "如何挑选一副好耳机"), subscriptions());

        a.findViewById(R.id.tv_subscribe).performClick();
        // The second tap first shows 您已订阅, then the unsubscribe completes with its own toast.
        assertEquals("您已订阅", ShadowToast.getTextOfLatestToast());
        waitForToast("成功取消订阅");
        waitFor("count", () -> "已有2人订阅".equals(text(a, R.id.tv_subscribecount)));
        assertEquals("订阅", text(a, R.id.tv_subscribe));
        assertEquals(Arrays.asList("夏日居家收纳小技巧", "纯棉T恤的三种穿法"), subscriptions());
    }

    /** 我的订阅 of the discover tab. */
    private List<String> subscriptions() {
        // A fresh main screen is opened on each call, so the list reflects the server's current
        // state.
        View find = discover(open(MainSecondActivity.class));
        waitFor("tabs", () -> tabs(find).size() > 2);
        View mine = page(find, 1);
        waitFor("subscriptions", () -> titles(mine).size() > 0);
        return titles(mine);
    }

    @Test
    public void collectAnArticleAndSeeItInMyCollections() {
        loggedIn("1", "1");
        FindArticleDetailActivity a = article(1, 1, false);
        a.findViewById(R.id.ll_colllect).performClick();
        waitForToast("收藏成功！");
        // The collect count goes from 1 to 2 at once after the success toast.
        assertEquals("2", text(a, R.id.tv_collect));

        MainSecondActivity main = open(MainSecondActivity.class);
        View find = discover(main);
        View recommended = page(find, 0);
        waitFor("recommended", () -> titles(recommended).size() == 2);
        // The discover list also shows the raised collect count.
        assertEquals("2", text(all(recommended, R.id.item).get(0), R.id.tv_item_collect));
        find.findViewById(R.id.tv_mycollect).performClick();
        FindMyCollectionActivity mine = open(FindMyCollectionActivity.class, waitForStart(main, FindMyCollectionActivity.class));
        View list = mine.findViewById(R.id.recy);
        waitFor("collections", () -> titles(list).size() == 2);
        assertEquals(Arrays.asList("星辰手机X1上手体验", "夏日居家收纳小技巧"), titles(list));

        // opened from my collections, the article is known as collected: a tap uncollects it
        all(list, R.id.ll_item).get(0).performClick();
        // The article opened from my collections comes with its collected state set.
        FindArticleDetailActivity again = open(FindArticleDetailActivity.class, waitForStart(mine, FindArticleDetailActivity.class));
        waitFor("article", () -> text(again, R.id.tv_title).length() > 0);
        again.findViewById(R.id.ll_colllect).performClick();
        waitForToast("取消收藏！");
        // Uncollecting lowers the count back to 1.
        assertEquals("1", text(again, R.id.tv_collect));
        FindMyCollectionActivity after = open(FindMyCollectionActivity.class);
        // Only the other collected article remains.
        waitFor("collections", () -> titles(after.findViewById(R.id.recy)).equals(Arrays.asList("夏日居家收纳小技巧")));
        Constants.USER = "4";
        ShadowToast.reset();
        open(FindMyCollectionActivity.class);
        // Member 4 has no collections, reported by toast.
        waitForToast("没有数据");
    }
}
