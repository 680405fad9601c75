// Stand-in for the Unity engine's player activity, which is not rebuilt: a plain Activity that the
// plug-in extends.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unity's own activity creates and shows the player view; this one has an empty body.
 */
public class UnityPlayerActivity extends Activity {
}
