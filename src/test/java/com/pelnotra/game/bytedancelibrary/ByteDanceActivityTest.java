/*
 * Drives ByteDanceActivity under Robolectric, calling its String-argument methods by reflection
 * and checking results through what the stubs log. The tags are "AppLog" for analytics, "Unity"
 * for messages to the game and "ByteDanceActivity" for failed loads. Each test starts from a fresh
 * activity built by launch. The stub SDK posts loads and shows to the main looper, so tests call
 * idle before checking their effects; anything asserted before idle sees the state from before
 * those callbacks.
 */
package com.pelnotra.game.bytedancelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ByteDanceActivityTest {
    /**
     * Rebuilt by launch before every test, so no ad or debug state carries from one test to the
     * next.
     */
    private ActivityController<ByteDanceActivity> controller;
    private ByteDanceActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume, so "onResume ByteDanceActivity" is already logged
        // under AppLog when a test body begins.
        controller = Robolectric.buildActivity(ByteDanceActivity.class).setup();
        activity = controller.get();
    }

    /** Calls a method by name with String arguments, as Unity's AndroidJavaObject.Call does. */
    Object call(String name, Object... args) throws Exception {
        // Every parameter type is String, so only a method taking exactly args.length Strings
        // matches; a null argument still counts toward that number, as in setDebug(null).
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = ByteDanceActivity.class.getDeclaredMethod(name, types);
        // Lets private and package-private methods be called as well.
        method.setAccessible(true);
        // An exception thrown inside the method comes back wrapped in InvocationTargetException,
        // which the initLog test unwraps with getCause.
        return method.invoke(activity, args);
    }

    /**
     * Keeps only the message text, in logging order, so results compare directly with plain string
     * lists.
     */
    private static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /**
     * Runs every task already due on the main looper, including ones posted while it runs; delayed
     * tasks stay queued until the clock moves on with idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchAppliesThemeAndReportsSession() {
        assertEquals(R.style.PelnotraTheme, (int) shadowOf(activity).callGetThemeResId());
        // Pausing after the resume from setup leaves exactly one resume line followed by one pause
        // line.
        controller.pause();
        assertEquals(Arrays.asList("onResume ByteDanceActivity", "onPause ByteDanceActivity"), logs("AppLog"));
    }

    @Test
    public void initLogStartsAppLogAndRejectsANonDecimalAid() throws Exception {
        call("initLog", "Pelnotra", "store", "1234");
        assertTrue(logs("AppLog").contains("init appName=Pelnotra channel=store aid=1234"));
        // "12ab" can't be parsed as an int aid, so initLog throws NumberFormatException, which
        // arrives wrapped by the reflective call.
        try {
            call("initLog", "Pelnotra", "store", "12ab");
            fail();
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof NumberFormatException);
        }
    }

    @Test
    public void initAdAndLoadCachesAnAdAndTellsTheGame() throws Exception {
        call("initAdAndLoad", "5001", "Pelnotra", "945");
        // Still false because the stub's load answers only once the main looper runs.
        assertEquals(false, call("isReady", ""));
        idle();
        assertEquals(true, call("isReady", ""));
        // The empty parentheses show the game was sent an empty-string message, not null, which
        // would print as "null".
        assertEquals(Arrays.asList("PelnotraGame.OnRewardLoaded()"), logs("Unity"));
    }

    @Test
    public void initAdAndLoadWithoutRewardIdLoadsNothing() throws Exception {
        call("initAdAndLoad", "5001", "Pelnotra", "");
        idle();
        assertEquals(false, call("isReady", ""));
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void failedLoadsRetryThreeTimesThenEveryFiveMinutes() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network every stub load ends in onError.
        shadowOf(cm).setActiveNetworkInfo(null);
        call("initAdAndLoad", "5001", "Pelnotra", "945");
        idle();
        // Four lines are the first load plus three retries, all run inside this single idle.
        assertEquals(4, logs("ByteDanceActivity").size());
        // At 4:59 no further attempt has run; at exactly 5:00 the fifth one runs, taking the count
        // from 4 to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).minusSeconds(1));
        assertEquals(4, logs("ByteDanceActivity").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, logs("ByteDanceActivity").size());
        assertEquals(false, call("isReady", ""));
    }

    @Test
    public void showAdPlaysOnlyACachedRewardVideoAndLoadsTheNext() throws Exception {
        call("initAdAndLoad", "5001", "Pelnotra", "945");
        // Nothing is cached yet, so this show does nothing, and after the load completes "banner"
        // is not a video type, so nothing plays either.
        call("showAd", "video");
        idle();
        call("showAd", "banner");
        idle();
        assertEquals(Arrays.asList("PelnotraGame.OnRewardLoaded()"), logs("Unity"));

        call("showAd", "video");
        // Readiness drops as soon as the show is requested, before any show callback has run.
        assertEquals(false, call("isReady", ""));
        idle();
        // onVideoComplete and onRewardVerify send nothing to the game; after close a new load runs
        // and reports OnRewardLoaded again.
        assertEquals(Arrays.asList("PelnotraGame.OnRewardLoaded()", "PelnotraGame.OnAdShow()",
                "PelnotraGame.OnAdClose()", "PelnotraGame.OnRewardLoaded()"), logs("Unity"));
        assertEquals(true, call("isReady", ""));
    }

    @Test
    public void markPointReportsEventWithWellFormedPairs() throws Exception {
        // Split on '&' and then on '|', only "lvl|5" has exactly two parts and goes into the
        // params, while "x" with one part and "a|b|c" with three are dropped; "start" alone gives
        // {}.
        activity.markPoint("lvl_up&lvl|5&x&a|b|c");
        activity.markPoint("start");
        // subList(1, 3) skips the onResume line at index 0.
        assertEquals(Arrays.asList("event lvl_up {\"lvl\":\"5\"}", "event start {}"), logs("AppLog").subList(1, 3));
    }

    @Test
    public void setDebugTurnsMarkPointToastsOnOnlyForYes() throws Exception {
        // Mixed case still turns debug on, so the match ignores case.
        call("setDebug", "YeS");
        activity.markPoint("lvl_up&lvl|5");
        // One markPoint in debug mode brings the shown-toast count to 2, and the latest toast
        // holds the params JSON.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("{\"lvl\":\"5\"}", ShadowToast.getTextOfLatestToast());
        // A null argument turns debug off, so the count stays at 2.
        call("setDebug", (Object) null);
        activity.markPoint("lvl_up&lvl|5");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void showSingleToastReusesOneToast() throws Exception {
        call("showSingleToast", "first");
        Toast first = ShadowToast.getLatestToast();
        call("showSingleToast", "second");
        // The second call reuses the same Toast object and only replaces its text.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("second", ShadowToast.getTextOfLatestToast());
    }
}
