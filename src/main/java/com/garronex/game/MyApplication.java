/*
 * Creates the SDK once in the app's main process and configures it before any activity starts,
 * with two five-entry ID arrays, each ordered app, splash, banner, interstitial, reward. It also
 * sets the class name of the activity the SDK should target and a key/id pair; other processes
 * skip all of this and leave mSdk null.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.perfectgames.mysdk.SDK;

public class MyApplication extends MultiDexApplication {

    public static SDK mSdk;
    private final String GDT_APP_ID = "GDT_APP_ID_PLACEHOLDER";// 腾讯广点通
    private final String GDT_SPLASH_ID = "GDT_SPLASH_ID_PLACEHOLDER";// 开屏广告ID
    private final String GDT_BANNER_ID = "GDT_BANNER_ID_PLACEHOLDER";// banner广告ID
    private final String GDT_INTER_ID = "GDT_INTER_ID_PLACEHOLDER";// 插屏广告ID
    private final String GDT_REWARD_ID = "GDT_REWARD_ID_PLACEHOLDER";// 激励广告ID

    private final String CSJ_APP_ID = "CSJ_APP_ID_PLACEHOLDER";// 穿山甲
    private final String CSJ_SPLASH_ID = "CSJ_SPLASH_ID_PLACEHOLDER";// 开屏广告ID
    private final String CSJ_BANNER_ID = "CSJ_BANNER_ID_PLACEHOLDER";// banner广告ID
    private final String CSJ_INTER_ID = "CSJ_INTER_ID_PLACEHOLDER";// 插屏广告ID
    private final String CSJ_REWARD_ID = "CSJ_REWARD_ID_PLACEHOLDER";// 激励广告ID

    @Override
    public void onCreate() {
        super.onCreate();

        if (SDK.isMainProcess(this)) {
            mSdk = new SDK(this);
            // The CSJ array is passed first and the GDT array second, and within each array the
            // order app, splash, banner, interstitial, reward must be kept.
            mSdk.setAdConfig(
                    new String[]{CSJ_APP_ID, CSJ_SPLASH_ID, CSJ_BANNER_ID, CSJ_INTER_ID, CSJ_REWARD_ID},
                    new String[]{GDT_APP_ID, GDT_SPLASH_ID, GDT_BANNER_ID, GDT_INTER_ID, GDT_REWARD_ID});
            // This string must match MainActivity's fully qualified name, so moving or renaming
            // that class requires updating it.
            SDK.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
            mSdk.setOVId("OV_APP_KEY_PLACEHOLDER", "OV_APP_ID_PLACEHOLDER");
        }
    }
}
