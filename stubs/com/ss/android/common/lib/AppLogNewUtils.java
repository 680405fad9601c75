// Replacement for the AppLog analytics SDK's event reporter, whose server can't be had: each
// event is logged under tag "AppLog" instead of sent.
package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", "event " + event + " " + params);
    }
}
