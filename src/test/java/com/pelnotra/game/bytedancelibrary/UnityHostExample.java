package com.pelnotra.game.bytedancelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: launches the activity, then calls its methods by name as the game's C# scripts
 * do through AndroidJavaObject.Call, and prints what the game and AppLog receive.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private ByteDanceActivity activity;

    private Object call(String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method method = ByteDanceActivity.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        Object result = method.invoke(activity, (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(ByteDanceActivity.class).setup().get();
        call("setDebug", "yes");
        call("initLog", "Pelnotra", "store", "1234");
        call("initAdAndLoad", "5001", "Pelnotra", "945");
        System.out.println("isReady: " + call("isReady", ""));
        call("showAd", "video");
        call("markPoint", "lvl_up&lvl|5");
        call("showSingleToast", "Reward granted");
    }
}
