/*
 * Checks the state right after launch: the title stage is current, the SDK's log holds an init for
 * MainActivity, the banner layout is gone, and tapping the sound check box turns sound off and
 * saves it.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.velrotra.matches.R2;
import com.velrotra.matches.stages.StageHead;

import org.junit.Test;

public class LaunchTest extends GameTest {

    @Test
    public void startsAtTheTitleWithTheSdkInitialisedAndTheBannerHidden() {
        assertTrue(stage() instanceof StageHead);
        assertTrue(sdkLog().contains("init: " + MainActivity.class.getName()));
        assertEquals(View.GONE, activity.layout.getVisibility());

        CheckBox sound = find(R2.head.btn_sound1);
        assertTrue(sound.isChecked());
        tap(sound);
        assertFalse(sound.isChecked());
        // The default of true means this passes only if the tap stored false under "isSound", the
        // key VGame.setIsSound writes.
        assertFalse(game.save.getBoolean("isSound", true));
    }
}
