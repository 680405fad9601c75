/*
 * Plays the game's side from start to finish: debug on, analytics init, ad init and load, a
 * readiness check, the video, an analytics event and a toast. It prints the log output instead of
 * asserting on it.
 */
package com.pelnotra.game.bytedancelibrary;

import static com.pelnotra.game.bytedancelibrary.ByteDanceActivityTest.idle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: launches the activity, then calls its methods by name as the game's C# scripts
 * do through AndroidJavaObject.Call, and prints what the game and AppLog receive.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Set before launch so the onResume line from setup is printed as well.
        ShadowLog.stream = System.out;
        ByteDanceActivityTest unity = new ByteDanceActivityTest();
        // Must come before any call, since call invokes methods on the activity that launch
        // builds.
        unity.launch();
        unity.call("setDebug", "yes");
        unity.call("initLog", "Pelnotra", "store", "1234");
        unity.call("initAdAndLoad", "5001", "Pelnotra", "945");
        // Without this the load is still queued and isReady prints false.
        idle();
        System.out.println("isReady: " + unity.call("isReady", ""));
        unity.call("showAd", "video");
        idle();
        unity.call("markPoint", "lvl_up&lvl|5");
        unity.call("showSingleToast", "Reward granted");
    }
}
