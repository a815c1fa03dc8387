package com.zenrilin.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrilin.mall.activity.MainSecondActivity;
import com.zenrilin.mall.customview.MyViewPager;
import com.zenrilin.mall.pojosql.Constants;
import com.zenrilin.mall.util.Prefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app runs in Robolectric against the replacement server (stubs/server),
 * started once in this process; the app's host setting points at it and its state is reloaded from
 * its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTest {
    protected MallServer server;

    @Before
    public void startServer() throws Exception {
        server = MallServer.start();
        System.setProperty("mall.host", server.baseUrl());
        server.reset();
        // the app keeps its session in static fields: start each test logged out, with no shop
        Constants.USER = "-1";
        Constants.BID = "-1";
        Constants.BID_NAME = "-1";
        Constants.BID_CHANGE = "1";
        Constants.SIGN = 0;
        Constants.KFID = "-1";
    }

    /** What a successful login stores (DengluActivity): the member and its shop, in Constants and Prefs. */
    protected static void loggedIn(String memberId, String shop) {
        Constants.USER = memberId;
        Constants.BID = shop;
        Constants.BID_CHANGE = "1";
        Prefs.setString("userId", memberId, true);
        Prefs.setString("bussinessId", shop, true);
        Prefs.setString("bussinessChange", "1", true);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Lets the main looper run (and its clock go on) until the condition holds: the app's HTTP replies come back through it. */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps tab i of the main screen's bottom bar (the home page has tiles with the same ids) and checks that the pager shows its page. */
    protected static void tab(MainSecondActivity main, int i) {
        MyViewPager pager = main.findViewById(R.id.id_pager_m);
        ((ViewGroup) ((ViewGroup) pager.getParent()).getChildAt(2)).getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(i, pager.getCurrentItem());
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent()).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the activity starts another screen, and gives that intent. */
    protected static Intent waitForStart(Activity from, Class<?> screen) {
        Intent[] seen = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                seen[0] = i;
            }
            return seen[0] != null;
        });
        return seen[0];
    }

    /** The texts that the screen shows, in view order. */
    protected static List<String> visibleTexts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
