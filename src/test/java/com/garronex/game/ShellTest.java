/*
 * Checks how MyApplication and MainActivity pass the game's events to the SDK, judged by the lines
 * the SDK writes to its log. The tests cover configuration and the order of lifecycle calls, a
 * single init across screen changes, banner visibility by screen, event names by level and mode
 * with an interstitial after passes, and the title's buttons and back key.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;

import com.perfectgames.mysdk.SDK;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.stages.StageGame;
import com.velrotra.matches.stages.StageHead;

import org.junit.Test;

import java.util.List;

/** MainActivity joins the game to the SDK. */
public class ShellTest extends GameTest {

    /**
     * Counts only lines equal to the given text, so a line with more text in it does not count.
     */
    private long count(String line) {
        return sdkLog().stream().filter(line::equals).count();
    }

    @Test
    public void applicationConfiguresTheSdkAndTheActivityPassesItsLifecycle() {
        assertSame(MyApplication.mSdk, SDK.getInstance());
        assertEquals(MainActivity.class.getName(), SDK.TARGET_ACTIVITY);
        assertTrue(SDK.getInstance().isAdOpen());
        assertSame(activity.layout.getParent(), view.getParent());

        // libGDX's Android pause waits for the render thread to take the pause in a drawn frame,
        // so this thread keeps drawing frames until the pause has gone through and it is
        // interrupted.
        Thread renderer = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) graphics.onDrawFrame(GL10_STAND_IN);
        });
        renderer.start();
        controller.pause();
        renderer.interrupt();
        controller.resume();
        List<String> log = sdkLog();
        // Compares against the last resume, so a resume logged at launch, before the pause, cannot
        // decide the order.
        assertTrue(log.indexOf("pause") < log.lastIndexOf("resume"));
    }

    @Test
    public void sdkIsInitialisedOnceAndNewUsersAreNotOld() {
        // Going to the menu and back to the title must not initialise the SDK a second time.
        tap(find(R2.head.btn_start1));
        tap(find(R2.menu.btn_back));
        assertTrue(stage() instanceof StageHead);
        assertEquals(1, count("init: " + MainActivity.class.getName()));
        assertFalse(sdkLog().contains("old user: true"));
    }

    @Test
    public void bannerShowsOnGameScreensOnly() {
        assertEquals(View.GONE, activity.layout.getVisibility());
        // Both keys are set before setStage, because a stage seen for the first time runs init
        // inside setNewStage.
        game.setUserData("level", 1);
        game.setUserData("int_model", 2);
        game.setStage(new StageGame());
        frame();
        assertEquals(View.VISIBLE, activity.layout.getVisibility());
        assertSame(Looper.getMainLooper(), activity.mHandler.getLooper());
        tap(find(R2.dialog.btn_pause));
        tap(find(R2.dialog.btn_menu));
        assertEquals(View.GONE, activity.layout.getVisibility());
    }

    @Test
    public void eventsTakeTheModesNamesAndPassesTryAnInterstitial() {
        // The expected log shows the naming rule: with isFigure true, level 800 gets suffix 1 and
        // level 801 suffix 2; with isFigure false the name has no suffix.
        activity.gamePause(Settings.GAME_PAUSE, 800, true);
        activity.gamePause(Settings.GAME_PAUSE, 801, true);
        activity.gamePause(Settings.GAME_HINT, 800, true);
        activity.gamePause(Settings.GAME_HINT, 801, true);
        activity.gamePause(Settings.GAME_HINT, 9, false);
        // A count of 5 makes this pass the one that shows an interstitial, after which the count
        // is back at 0.
        MainActivity.pass_count = 5;
        activity.gamePause(Settings.GAME_PASS, 801, true);
        // The last seven log lines must be exactly these, in this order, with the interstitial
        // after the pass event.
        assertEquals(List.of("event: pause1=800", "event: pause2=801", "event: use_hint1=800", "event: use_hint2=801",
                "event: use_hint=9", "event: pass_level2=801", "interstitial"), sdkLog().subList(sdkLog().size() - 7, sdkLog().size()));
        assertEquals(0, MainActivity.pass_count);
    }

    @Test
    public void titleButtonsAndBackKeyReachTheSdk() {
        // Expected log: user terms give privacy page 0, the privacy button gives page 1, feedback
        // gives the feedback page, and back on the title gives the exit prompt.
        tap(find(R2.head.btn_user));
        tap(find(R2.head.btn_private));
        tap(find(R2.head.btn_feed));
        back();
        assertTrue(sdkLog().containsAll(List.of("privacy page 0", "privacy page 1", "feedback page", "exit prompt")));
        // The back press goes to the exit prompt, so the activity must not be finishing
        // afterwards.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}
