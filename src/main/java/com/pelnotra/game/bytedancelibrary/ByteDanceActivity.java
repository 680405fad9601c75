/*
 * Hosts the Unity player and connects it to the ByteDance reward-video SDK and the TeaAgent/AppLog
 * analytics. initAdAndLoad sets up the SDK and requests a reward video. The SDK's load and
 * playback callbacks store the ad, set isReady and forward events to Unity through sendMessage.
 * showAd plays the stored video only while isReady is true, then clears the flag and requests the
 * next video. markPoint turns a delimited string into an analytics event, and isDebug controls
 * logging and toasts throughout.
 */
package com.pelnotra.game.bytedancelibrary;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android unity 对接头条广告
 */

public class ByteDanceActivity extends UnityPlayerActivity {
    private static final String TAG = "ByteDanceActivity";

    private TTAdNative mAdNative;
    private TTRewardVideoAd ttRewardVideoAd;
    private String rewardVideoId;

    /**
     * Set only by onRewardVideoCached and cleared by showAd, so it tells whether a fully cached
     * video is waiting to be played.
     */
    private boolean isReady = false;
    private boolean isDebug;
    /**
     * Counts immediate retries after load errors; the shown code only ever increments it.
     */
    private int loadFailedCount = 0;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        if (mHandler == null) {
            // The handler is bound to the main looper so the delayed retry in onError runs on the
            // UI thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    private void initLog(String APP_NAME, String CHANNEL, String app_id_log) {
        // Integer.parseInt throws NumberFormatException if app_id_log is not a decimal integer, so
        // that argument must be numeric.
        TeaAgent.init(TeaConfigBuilder.create(this).setAppName(APP_NAME).setChannel(CHANNEL).setAid(Integer.parseInt(app_id_log)).createTeaConfig());
    }

    private void initAdAndLoad(String app_id_ad, String APP_NAME, String rewardId) {

        // mAdNative is created here and loadRewardVideo dereferences it, so this method must run
        // before any load or showAd call.
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(app_id_ad)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(APP_NAME)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();

        TTAdSdk.init(this, config);
        mAdNative = TTAdSdk.getAdManager().createAdNative(this);
        rewardVideoId = rewardId;
        // If rewardId is null or empty, loadRewardVideo returns at once and no ad is ever
        // requested.
        loadRewardVideo();
    }

    private void setDebug(String isDebug) {
        // Only "yes" in any letter case enables debug; null, "true" or "1" all leave it false.
        this.isDebug = "yes".equalsIgnoreCase(isDebug);
    }

    private void loadRewardVideo() {
        // Guards calls from onError and showAd that may arrive before a reward id has been stored.
        if (TextUtils.isEmpty(rewardVideoId)) {
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(rewardVideoId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("goobleup") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setOrientation(1) //期望视频的播放方向
                .build();

        mAdNative.loadRewardVideoAd(adSlot, rewardListener);
    }

    protected void onResume() {
        super.onResume();
        TeaAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    private TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            Log.d(TAG, "onError: " + message);
            // The first three errors reload at once (count goes 0→1→2→3). From the fourth error
            // on, each error schedules one reload after 1000*60*5 = 300,000 ms, that is five
            // minutes.
            if (loadFailedCount < 3) {
                loadFailedCount++;
                loadRewardVideo();
            } else if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardVideo();
                    }
                }, 1000 * 60 * 5);
            }
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // Keeps the loaded ad for showAd, but isReady stays false until onRewardVideoCached
            // reports that the video is cached.
            ttRewardVideoAd = ad;
            ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    // SDK callbacks are posted to the UI thread before being forwarded to Unity.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdShow", null);
                        }
                    });
                }

                @Override
                public void onAdVideoBarClick() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdClick", null);
                        }
                    });
                }

                @Override
                public void onAdClose() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdClose", null);
                        }
                    });
                }

                //视频播放完成回调
                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onVideoError() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendMessage("OnAdError", null);
                        }
                    });
                }

                //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                }

                public void onSkippedVideo() {

                }

            });
        }

        @Override
        public void onRewardVideoCached() {
            if (isDebug) {
                Log.d(TAG, "onRewardVideoCached: ");
            }
            // Readiness comes from caching rather than loading, so showAd never plays a video that
            // is still downloading.
            isReady = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendMessage("OnRewardLoaded", null);
                }
            });
        }
    };

    /**
     * adType is ignored, so every ad type reports the same reward-video readiness.
     */
    private boolean isReady(String adType) {
        Log.d(TAG, "isReady: " + isReady);
        return isReady;
    }

    private void showToast(String msg) {
        if (isDebug) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses a single Toast so repeated messages replace its text instead of stacking new toasts.
     */
    private void showSingleToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.setText(message);
            toast.show();
        }
    }

    Toast toast;

    public void markPoint(String data) {
        showToast(data);
        // Expects "event&key|value&key|value". For example, "lvl_up&lvl|3&coin|10" sends event
        // "lvl_up" with {"lvl":"3","coin":"10"}. A pair that does not split into exactly two
        // pieces, such as "a|b|c", is dropped.
        String[] parts = data.split("&");
        // split drops trailing empty strings, so input "&" gives zero parts and no event is sent.
        if (parts.length != 0) {
            if (isDebug) {
                Log.d(TAG, "markPoint: " + parts[0]);
            }
        }
        if (parts.length > 1) {
            try {
                JSONObject extra = new JSONObject();
                for (int i = 1; i < parts.length; i++) {
                    String[] split = parts[i].split("\\|");
                    if (split.length == 2) {
                        extra.put(split[0], split[1]);
                    }
                }
                showToast(extra.toString());
                if (isDebug) {
                    Log.d(TAG, "markPoint: " + extra.toString());
                }
                AppLogNewUtils.onEventV3(parts[0], extra);
            } catch (JSONException e) {
            }
        } else if (parts.length == 1) {
            AppLogNewUtils.onEventV3(parts[0], new JSONObject());
        }
    }

    private void showAd(String adType) {
        if (isDebug) {
            Log.d(TAG, "showAd:  播放广告" + isReady);
        }
        // Banner requests are ignored; only the reward video can be shown.
        if ("banner".equals(adType)) {
            return;
        }
        if (mAdNative != null && ttRewardVideoAd != null && isReady) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ttRewardVideoAd.setShowDownLoadBar(true);
                    ttRewardVideoAd.showRewardVideoAd(ByteDanceActivity.this);
                }
            });
            // The flag is cleared and the next load starts at once, while playback is only posted
            // to the UI thread. This keeps a second call from showing the same ad twice.
            isReady = false;
            loadRewardVideo();
        }
    }

    private void sendMessage(String methodName, String data) {
        if (TextUtils.isEmpty(methodName)) {
            return;
        }
        // Null data is turned into "" before it is passed to UnitySendMessage.
        if (TextUtils.isEmpty(data)) {
            data = "";
        }
        if (isDebug) {
            Log.d(TAG, "sendMessage: " + methodName);
        }
        // Each callback becomes a Unity message to the object "PelnotraGame", calling methodName.
        UnityPlayer.UnitySendMessage("PelnotraGame", methodName, data);
    }

}
