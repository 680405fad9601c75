// Replacement for the AppLog analytics SDK's agent, whose server can't be had: init and the
// session are logged under tag "AppLog" instead of sent.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {
    public static void init(TeaConfig config) {
        Log.i("AppLog", "init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void onResume(Context context) {
        Log.i("AppLog", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("AppLog", "onPause " + context.getClass().getSimpleName());
    }
}
