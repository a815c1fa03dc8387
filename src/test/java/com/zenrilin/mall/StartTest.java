/*
 * Runs the app under Robolectric against the replacement server's in-memory db, which is reached
 * through the `server` field inherited from MallTest. Each test first edits the shops table or the
 * version record. It then opens activities and checks prefs, the static Constants fields, toasts,
 * dialogs and started intents. Constants fields are static and outlive a single activity, so a
 * test that changes one, such as IP_top, restores it in a finally block.
 */
package com.zenrilin.mall;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenrilin.mall.activity.GrzxShezhiActivity;
import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.activity.WelcomeActivity;
import com.zenrilin.mall.customview.MyViewPager;
import com.zenrilin.mall.fragment.MainFenleiFragmentNew;
import com.zenrilin.mall.fragment.MainFindFragment;
import com.zenrilin.mall.fragment.MainGRZXSecondFragment;
import com.zenrilin.mall.fragment.MainGouCarSecondFragment;
import com.zenrilin.mall.fragment.MainShouyeSecondFragment;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (shop choice), the main screen's tabs and back key, the version check. */
public class StartTest extends MallTest {

    /** The main screen as the app reaches it: WelcomeActivity goes on to it by itself. */
    private MainSecondActivity startApp() {
        // Robolectric does not launch the next activity by itself, so the Intent that
        // WelcomeActivity started is taken and used to build MainSecondActivity, which keeps its
        // extras.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        Intent next = waitForStart(welcome, MainSecondActivity.class);
        return Robolectric.buildActivity(MainSecondActivity.class, next).setup().get();
    }

    /**
     * Both values are stored as strings in db.version, and the app reads them on its next check,
     * so callers set them before opening the screen that checks.
     */
    private void setVersion(String code, String limit) {
        JsonObject v = server.db.getAsJsonObject("version");
        v.addProperty("code", code);
        v.addProperty("limit", limit);
    }

    /**
     * Passing the earlier dialog as before makes the wait skip it, because getLatestAlertDialog
     * keeps returning the last created dialog; without this, a second check would pass on the old
     * one.
     */
    private static AlertDialog waitForDialog(AlertDialog before) {
        waitFor("a dialog", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && d.isShowing();
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks post work to the main looper, and idling runs that work so the assertions see its
     * effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    @Test
    public void oneShopIsStoredAndTheNextStartRefreshesIt() {
        JsonArray shops = server.table("shops");
        // With two shops in the table, removing index 1 leaves only shop 0, which takes the
        // single-shop path that stores the shop.
        shops.remove(1);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitForStart(welcome, MainSecondActivity.class);
        assertTrue(welcome.isFinishing());
        assertEquals("1", Prefs.getString("bussinessId", "-1", true));
        assertEquals("旗舰店", Prefs.getString("bussinessName", "-1", true));
        assertEquals("0", Prefs.getString("bussinessChange", "1", true));
        assertEquals(0, Prefs.getInt("api_sign"));
        assertEquals("1", Constants.BID);

        // the next start takes the stored shop and refreshes its name from the server
        shops.get(0).getAsJsonObject().addProperty("bussinessName", "旗舰店(新)");
        WelcomeActivity again = open(WelcomeActivity.class);
        waitForStart(again, MainSecondActivity.class);
        assertEquals("旗舰店(新)", Constants.BID_NAME);
        assertEquals("旗舰店(新)", Prefs.getString("bussinessName", "-1", true));

        // a stored shop the server no longer has: the failure and the retry view
        shops.remove(0);
        WelcomeActivity gone = open(WelcomeActivity.class);
        waitForToast("网络失败");
        assertEquals(View.VISIBLE, gone.findViewById(R.id.jiazai).getVisibility());
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void severalShopsGiveTheNationwideView() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitForStart(welcome, MainSecondActivity.class);
        // The two default shops give SIGN 1, and no shop is stored, so bussinessId keeps its
        // default of "-1".
        assertEquals(1, Constants.SIGN);
        assertEquals(1, Prefs.getInt("api_sign"));
        assertEquals("-1", Prefs.getString("bussinessId", "-1", true));
    }

    @Test
    public void noShopStaysOnTheWelcomeScreen() {
        // Index 1 is removed before index 0 because removing 0 first would shift the old shop 1
        // down to index 0.
        server.table("shops").remove(1);
        server.table("shops").remove(0);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        waitForToast("没有店铺");
        // Advancing the clock two seconds lets any delayed navigation run, so the null check also
        // covers a start that was posted late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertEquals(View.GONE, welcome.findViewById(R.id.jiazai).getVisibility());
    }

    @Test
    public void serverDownShowsRetryThatGetsThroughOnceItIsBack() {
        String base = Constants.IP_top;
        // Port 1 on loopback refuses connections, so the request fails at once; the finally block
        // restores the real address before the retry click.
        Constants.IP_top = "http://127.0.0.1:1/";
        WelcomeActivity welcome;
        try {
            welcome = open(WelcomeActivity.class);
            waitForToast("网络失败");
        } finally {
            Constants.IP_top = base;
        }
        View retry = welcome.findViewById(R.id.jiazai);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        retry.performClick();
        waitForStart(welcome, MainSecondActivity.class);
        assertEquals(1, Constants.SIGN);
    }

    @Test
    public void fiveTabsOpenAndBackTwiceLeaves() throws Exception {
        MainSecondActivity main = startApp();
        MyViewPager pager = (MyViewPager) main.findViewById(R.id.id_pager_m);
        // the bottom bar (the home page has tiles with the same ids as the tabs)
        ViewGroup bar = (ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(2);
        Class<?>[] pages = {MainShouyeSecondFragment.class, MainFenleiFragmentNew.class, MainFindFragment.class,
                MainGouCarSecondFragment.class, MainGRZXSecondFragment.class};
        // Walking from tab 4 down to tab 0 makes every click change the page, and the loop ends
        // back on the home page.
        for (int i = 4; i >= 0; i--) {
            bar.getChildAt(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 5; j++) {
                int colour = ((TextView) ((ViewGroup) bar.getChildAt(j)).getChildAt(1)).getCurrentTextColor();
                // Only the selected tab's label is red (0xffff0000); every other label must have a
                // different colour.
                assertEquals("tab " + j + " with page " + i, i == j, colour == 0xffff0000);
                View page = null;
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f.getClass() == pages[j]) {
                        page = f.getView();
                    }
                }
                // Pages that are off screen give no visible rectangle, so only the page of the
                // clicked tab returns true.
                assertEquals("page " + j + " shown with tab " + i, i == j, page.getGlobalVisibleRect(new Rect()));
            }
        }

        main.onBackPressed();
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The wait is longer than the app's double-press window, so the next press counts as a new
        // first press and only shows the toast again.
        Thread.sleep(1100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionCheckOnStartOffersOrForcesTheUpdate() {
        setVersion("2", "0");
        MainSecondActivity main = startApp();
        AlertDialog offer = waitForDialog(null);
        assertEquals("有新的版本，建议升级", title(offer));
        // Earlier starts are dropped from the queue so that the next started activity is the one
        // the positive button launches.
        shadowOf(main).clearNextStartedActivities();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent browse = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(server.db.getAsJsonObject("version").get("url").getAsString(), browse.getDataString());

        // The skip is not stored yet, so a new screen offers the update again; its negative button
        // then stores code 2 as skipped.
        MainSecondActivity second = open(MainSecondActivity.class);
        AlertDialog again = waitForDialog(offer);
        again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, Prefs.getInt("version_skip_code"));

        // a limit above the installed code forces it, skipped or not
        setVersion("2", "2");
        // A limit of 2 forces the update even though code 2 is skipped; the forced dialog cannot
        // be cancelled, and its negative button finishes only this screen.
        MainSecondActivity third = open(MainSecondActivity.class);
        AlertDialog forced = waitForDialog(again);
        assertEquals("版本过低，请更新", title(forced));
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(third.isFinishing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void versionCheckFromSettings() {
        MainSecondActivity main = startApp();
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_pager_m).getParent()).getChildAt(2);
        bar.getChildAt(4).performClick();
        main.findViewById(R.id.id_linearLayout_shezhi).performClick();
        Intent next = waitForStart(main, GrzxShezhiActivity.class);
        GrzxShezhiActivity settings = Robolectric.buildActivity(GrzxShezhiActivity.class, next).setup().get();
        // The settings page shows the installed version.
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.text_banbennum)).getText().toString());

        settings.findViewById(R.id.linear_upapp).performClick();
        // The unchanged version record is not newer than the installed one, so the check only
        // shows a toast.
        waitForToast("已经是最新版本");

        // Raising the code to 2 makes the same button offer the update dialog instead of the
        // toast.
        setVersion("2", "0");
        settings.findViewById(R.id.linear_upapp).performClick();
        AlertDialog offer = waitForDialog(null);
        assertEquals("有新的版本，建议升级", title(offer));
    }
}
