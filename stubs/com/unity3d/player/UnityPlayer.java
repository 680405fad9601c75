// Stand-in for the Unity engine's player, which is not rebuilt: each message that the plug-in sends
// to the game is logged under tag "Unity" as gameObject.methodName(message).
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unity hands the message to the named method on that GameObject; this stub only logs it, so
     * no game code runs.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
