/*
 * Stand-in for the ad and analytics SDK, which is not rebuilt: no ads are fetched or shown.
 * Ads count as open once configured; a rewarded video "plays" at once and rewards; events, pages
 * and prompts are written to the log under the tag "SDK".
 */
package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

public class SDK {
    private static final String TAG = "SDK";
    /** The activity that ads return to. */
    public static String TARGET_ACTIVITY;
    private static SDK instance;

    private boolean adOpen;
    private VideoCallback videoCallback;

    public interface VideoCallback {
        void onReward();
    }

    public SDK(Context context) {
        instance = this;
    }

    public static SDK getInstance() {
        return instance;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    /** Ad unit ids of the two networks, each as app, splash, banner, interstitial, reward. */
    public void setAdConfig(String[] csjIds, String[] gdtIds) {
        adOpen = true;
        Log.i(TAG, "ad config: " + String.join(",", csjIds) + " / " + String.join(",", gdtIds));
    }

    public void setOVId(String appKey, String appId) {
        Log.i(TAG, "OV id: " + appKey + " / " + appId);
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    public void setIsOldUser(boolean isOldUser) {
        Log.i(TAG, "old user: " + isOldUser);
    }

    public void init(Activity activity, ViewGroup adLayout) {
        Log.i(TAG, "init: " + activity.getClass().getName());
    }

    public void initAd() {
        Log.i(TAG, "initAd");
    }

    public void setVideoCallback(VideoCallback callback) {
        videoCallback = callback;
    }

    /** Plays a rewarded video while ads are open; it ends at once with its reward. */
    public boolean showRewardAd() {
        if (!adOpen) return false;
        Log.i(TAG, "reward video");
        if (videoCallback != null) videoCallback.onReward();
        return true;
    }

    /** Shows an interstitial while ads are open. */
    public boolean showInterAd() {
        if (adOpen) Log.i(TAG, "interstitial");
        return adOpen;
    }

    public void onEvent(String event, String value) {
        Log.i(TAG, "event: " + event + "=" + value);
    }

    public void onResume() {
        Log.i(TAG, "resume");
    }

    public void onPause() {
        Log.i(TAG, "pause");
    }

    /** The exit prompt; leaving is the player's choice there. */
    public void esc() {
        Log.i(TAG, "exit prompt");
    }

    public void showPrivacy(int type) {
        Log.i(TAG, "privacy page " + type);
    }

    public void showFeedback() {
        Log.i(TAG, "feedback page");
    }
}
