/*
 * Launches the game with adsOff() called before the activity is built, then checks that the
 * btn_start2 title button, the banner layout and the level 4 hint button are absent. It also
 * checks that the free hint and a pass log no reward video or interstitial.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velrotra.matches.R2;
import com.velrotra.matches.stages.StageAnswer;
import com.velrotra.matches.stages.StageGame;

import org.junit.Test;

/** With the SDK never configured, ads are off. */
public class AdsOffTest extends GameTest {
    /**
     * launch() calls this before building MainActivity, so the unconfigured SDK exists before the
     * activity starts.
     */
    @Override
    protected void beforeLaunch() {
        adsOff();
    }

    @Test
    public void titleHidesTheFigureStartAndGamesShowNoBanner() {
        assertTrue(all(R2.head.btn_start2).isEmpty());
        game.setUserData("level", 4);
        game.setUserData("int_model", 2);
        game.setStage(new StageGame());
        frame();
        assertEquals(View.GONE, activity.layout.getVisibility());
        assertTrue(all(R2.dialog.btn_hint).isEmpty());
    }

    @Test
    public void hintIsFreeOnTheFirstLevels() {
        game.setUserData("level", 3);
        game.setUserData("int_model", 2);
        game.setStage(new StageGame());
        // Level 3 still shows tag_free and its hint opens StageAnswer directly, while level 4
        // above shows no hint button at all.
        find(R2.dialog.tag_free);
        tap(find(R2.dialog.btn_hint));
        assertTrue(stage() instanceof StageAnswer);
        assertFalse(sdkLog().contains("reward video"));
    }

    @Test
    public void passWithoutAnInterstitialKeepsTheCounter() {
        // pass_count is static, so it is set directly; gamePause(2, 7, false) must leave it at 5.
        MainActivity.pass_count = 5;
        activity.gamePause(2, 7, false);
        assertEquals(5, MainActivity.pass_count);
        assertFalse(sdkLog().contains("interstitial"));
    }
}
