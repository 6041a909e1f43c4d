package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velrotra.matches.R2;
import com.velrotra.matches.stages.StageAnswer;
import com.velrotra.matches.stages.StageGame;

import org.junit.Test;

/** With ads off the hint is free on levels 1 to 3 and gone after. */
public class HintTest extends GameTest {
    @Override
    protected void beforeLaunch() {
        adsOff();
    }

    @Test
    public void hintIsFreeOnTheFirstLevelsWithAdsOff() {
        game.setUserData("level", 3);
        game.setUserData("int_model", 2);
        game.setStage(new StageGame());
        find(R2.dialog.tag_free);
        tap(find(R2.dialog.btn_hint));
        assertTrue(stage() instanceof StageAnswer);
        assertFalse(sdkLog().contains("reward video"));

        game.setUserData("level", 4);
        game.setStage(new StageGame());
        assertTrue(all(R2.dialog.btn_hint).isEmpty());
    }
}
