/*
 * Sets up the game, installs StageHead in init, and offers static helpers for reading a text file
 * and for queuing scale and swing animations on an actor. The helpers keep no state; each only
 * adds actions to the actor it is given.
 */
package com.velrotra.matches;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.stages.StageHead;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

/**
 * 游戏
 */
public class Game extends VGame {
    public Game(VListener listener) {
        super(listener);
        setSize(720, 1280);
    }

    @Override
    public void init() {
        setStage(new StageHead());
    }

    /**
     * Returns the file's lines joined with no separator, so lines "a" and "b" give "ab"; returns
     * null when the path is not a regular file or reading throws.
     */
    public static String readTxt(String file) {
        File myfile = new File(file);
        if (!myfile.isFile() || !myfile.exists()) return null;

        // Uses the platform default charset; try-with-resources closes all three streams even when
        // reading fails.
        try (InputStream fis = new FileInputStream(myfile);
             InputStreamReader isr = new InputStreamReader(fis);
             BufferedReader br = new BufferedReader(isr)) {
            StringBuffer buffer = new StringBuffer();
            String lineTxt = null;
            while ((lineTxt = br.readLine()) != null) {
                // Removes the U+FEFF byte order mark wherever it appears in a line, not only at
                // the start.
                lineTxt = lineTxt.replaceAll("\uFEFF", "");
                buffer.append(lineTxt);
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pulses once around the center: scales to value over dur, back to 1 over dur, then calls run,
     * so run fires after 2 * dur.
     */
    public static void scaleAnimation(Actor actor, float value, float dur, Runnable run) {
        actor.setOrigin(Align.center);
        actor.addAction(Actions.sequence(Actions.scaleTo(value, value, dur), Actions.scaleTo(1, 1, dur), Actions.run(run)));
    }

    /**
     * Same pulse, but scales about the actor's current origin.
     */
    public static void scaleAnimation2(Actor actor, float value, float dur, Runnable run) {
        actor.addAction(Actions.sequence(Actions.scaleTo(value, value, dur), Actions.scaleTo(1, 1, dur), Actions.run(run)));
    }

    /**
     * Pulses between 0.9 and 1, dur each way, until the action is removed.
     */
    public static void scaleAnimation(Actor actor, float dur) {
        actor.setOrigin(Align.center);
        actor.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, dur), Actions.scaleTo(1, 1, dur))));
    }

    /**
     * The return to 1 uses bounceIn easing before run is called.
     */
    public static void scaleAnimation3(Actor actor, float value, float dur, Runnable run) {
        actor.addAction(Actions.sequence(Actions.scaleTo(value, value, dur), Actions.scaleTo(1, 1, dur, Interpolation.bounceIn), Actions.run(run)));
    }

    public static void scaleAnimation3(Actor actor, float value, float dur) {
        actor.addAction(Actions.sequence(Actions.scaleTo(value, value, dur), Actions.scaleTo(1, 1, dur, Interpolation.bounceIn)));
    }

    /**
     * Rocks forever by time degrees: for dur = 1 and time = 10 it reaches -10 at 0.25 s, +10 at
     * 0.75 s and 0 at 1 s. The 20-degree middle leg gets twice the time, so the speed stays even.
     * A non-null run fires at the end of each cycle.
     */
    public static void swingAnimation(Actor actor, float time, float dur, Runnable run) {
        actor.setOrigin(Align.center);
    	float dur1 = dur / 4;
		if(run == null)
		actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-time, dur1), Actions.rotateTo(time, dur1 * 2), Actions.rotateTo(0, dur1))));
		else
		actor.addAction(Actions.forever(Actions.sequence(Actions.rotateTo(-time, dur1), Actions.rotateTo(time, dur1 * 2), Actions.rotateTo(0, dur1), Actions.run(run))));
    }

    public static void swingAnimation(Actor actor, float time, float dur) {
    	swingAnimation(actor, time, dur, null);
    }
}
