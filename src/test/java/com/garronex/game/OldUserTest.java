/*
 * Seeds saved progress at figure level 16 before the game starts and checks that the SDK is then
 * told the player is an old user.
 */
package com.garronex.game;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Saved progress past figure level 15 marks an old user. */
public class OldUserTest extends GameTest {
    @Override
    protected void beforeLaunch() {
        // Writes to the preferences named "save", which VGame.create opens through Gdx.app, and
        // uses commit so the value is stored before launch reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("save", 0).edit().putInt("nowFigureLevel", 16).commit();
    }

    @Test
    public void progressPastFigureLevel15MarksAnOldUser() {
        assertTrue(sdkLog().contains("old user: true"));
    }
}
