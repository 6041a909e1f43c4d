/*
 * Hosts the game view in a full-screen Android activity and passes the game's requests to the SDK
 * for ads, analytics events, privacy screens and rewarded video. onCreate stacks a full-size
 * overlay layout above the game view; that overlay is later given to sdk.init and shown or hidden
 * through MyHandler messages. gamePause turns pause, pass, fail and hint notices into SDK events
 * and throttled interstitial attempts. The rewarded-video callback registered in initAd reaches
 * the game through the VideoAction stored by playVideoAd.
 */
package com.garronex.game;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.perfectgames.mysdk.SDK;
import com.velrotra.matches.Game;
import com.velrotra.matches.Settings;
import com.velrotra.matches.VideoAction;

import java.lang.ref.WeakReference;

import var3d.net.center.VGame;

public class MainActivity extends VAndroidLauncher {

    /**
     * These are the message codes MyHandler switches on; RATE, SHOW_AD and HIDE_AD each have a
     * case.
     */
    final static int RATE = 0, SHOW_AD = 1, HIDE_AD = 2, SHARE = 3; // UI
    /**
     * This overlay sits above the game view, is passed to sdk.init, and is shown by SHOW_AD and
     * hidden by HIDE_AD.
     */
    RelativeLayout layout;

    public final int COUNT_2 = 0;

    /**
     * This is the shared threshold for pass_count and fail_count; at 0 every pass and every fail
     * attempts an interstitial.
     */
    public int AD_INTERVAL = 0;
    /**
     * These counters are static, so they outlive a recreated activity within the same process.
     */
    static int pause_count, pass_count, fail_count;
    SDK sdk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout mlayout = new RelativeLayout(this);
        setContentView(mlayout);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useImmersiveMode = true;
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The libgdx view runs Game with this activity as its launcher, so the game's calls to the
        // overridden methods below land here.
        View gameView = initializeForView(new Game(this), config);
        mlayout.addView(gameView);
        // The overlay is added after the game view, so it draws on top and covers it at
        // MATCH_PARENT size.
        layout = new RelativeLayout(this);
        mlayout.addView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        sdk = SDK.getInstance();
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, normally
     * the main thread, so visibility changes run there.
     */
    protected Handler mHandler = new MyHandler(this);

    static class MyHandler extends Handler {
        /**
         * The weak reference keeps a queued message from holding a finished activity alive.
         */
        private WeakReference<MainActivity> activity;

        MyHandler(MainActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity mainActivity = activity.get();
            switch (msg.what) {
                case RATE:
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sevenstar.carspa"));
                    // ACTION_VIEW on the parsed store URI lets the system pick an app to open the
                    // page.
                    intent.setAction("android.intent.action.VIEW");
                    mainActivity.startActivity(intent);
                    break;
                case SHOW_AD:
                    mainActivity.layout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_AD:
                    mainActivity.layout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        sdk.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        sdk.onPause();
    }

    @Override
    public void rate() {
    }

    @Override
    public void gamePause(int type, int level, boolean isFigure) {
        switch (type) {
            case Settings.GAME_PAUSE:
                if (isFigure) {
                    // For figure levels the event name splits at 801: level 800 sends "pause1" and
                    // level 801 sends "pause2", with the level number sent as a string; the pass
                    // and hint cases split the same way.
                    if (level < 801) {
                        sdk.onEvent("pause1", level + "");
                    } else {
                        sdk.onEvent("pause2", level + "");
                    }
                } else {
                    sdk.onEvent("pause", level + "");
                }
                break;

            case Settings.GAME_PASS:
                if (isFigure) {
                    if (level < 801) {
                        sdk.onEvent("pass_level1", level + "");
                    } else {
                        sdk.onEvent("pass_level2", level + "");
                    }
                } else {
                    sdk.onEvent("pass_level", level + "");
                }
                // With AD_INTERVAL = 3 the counter goes 0→1→2→3 over three passes and the fourth
                // tries an ad. The counter resets only when an ad is shown, so a failed attempt
                // retries on the next pass. At AD_INTERVAL = 0 every pass tries.
                if (pass_count >= AD_INTERVAL) {
                    if (showFullAd()) {
                        pass_count = 0;
                    }
                } else {
                    pass_count++;
                }
                break;

            case Settings.GAME_FAIL:
                sdk.onEvent("fail_level", level + "");
                // The fail counter runs independently of the pass counter with the same rule, but
                // fail events are not split by isFigure.
                if (fail_count >= AD_INTERVAL) {
                    if (showFullAd()) {
                        fail_count = 0;
                    }
                } else {
                    fail_count++;
                }
                break;

            case Settings.GAME_HINT:
                if (isFigure) {
                    if (level < 801) {
                        sdk.onEvent("use_hint1", level + "");
                    } else {
                        sdk.onEvent("use_hint2", level + "");
                    }
                } else {
                    sdk.onEvent("use_hint", level + "");
                }

                break;
        }
    }

    /**
     * This returns whether the interstitial was actually shown; the pass and fail counters reset
     * only on true.
     */
    private boolean showFullAd() {
        return sdk.showInterAd();
    }

    /**
     * This flag makes sure sdk.init and the layout hand-off happen once, while repeated initAd
     * calls still rerun sdk.initAd and replace the video callback.
     */
    boolean hasInit = false;

    @Override
    public boolean isAdOpen() {
        return sdk.isAdOpen();
    }

    @Override
    public void initAd() {
        // The old-user flag is set once the normal level passes 20 or the figure level passes 15,
        // for example 21 and 0; nothing here clears it.
        if (Settings.getNowLevel(VGame.game) > 20 || Settings.getNowFigureLevel(VGame.game) > 15) {
            sdk.setIsOldUser(true);
        }
        if (!hasInit) {
            hasInit = true;
            sdk.init(this, layout);
        }
        sdk.initAd();
        sdk.setVideoCallback(() -> {
            if (videoAction != null) {
                // The hint is granted on the game's render thread via postRunnable, and the Toast
                // is shown on the UI thread; if no VideoAction has been stored, neither happens.
                Gdx.app.postRunnable(() -> videoAction.showHint());
                runOnUiThread(() -> Toast.makeText(MainActivity.this, "恭喜，您获得了1次提示！", Toast.LENGTH_LONG).show());
            }
        });
    }

    @Override
    public void showBanner() {
        // The banner appears only while ads are open, but hiding is sent unconditionally.
        if (isAdOpen()) {
            mHandler.sendEmptyMessage(SHOW_AD);
        }
    }

    @Override
    public void hideBanner() {
        mHandler.sendEmptyMessage(HIDE_AD);
    }

    @Override
    public boolean isChinese() {
        return true;
    }

    @Override
    public boolean isCommentOpen() {
        return !isAdOpen();
    }

    @Override
    public boolean isOppo() {
        return false;
    }

    @Override
    public void esc() {
        sdk.esc();
    }

    VideoAction videoAction;

    @Override
    public void showPrivacy(int type) {
        // A negative type opens feedback; zero and above go to showPrivacy unchanged.
        if (type < 0) {
            sdk.showFeedback();
        } else {
            sdk.showPrivacy(type);
        }
    }

    @Override
    public boolean playVideoAd(VideoAction action) {
        // The action is stored before the ad starts so the reward callback set in initAd can find
        // it.
        videoAction = action;
        return sdk.showRewardAd();
    }

    @Override
    public boolean splashFinished() {
        return true;
    }

    /**
     * Because this override is empty and does not call super, the back button does not finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
    }
}
