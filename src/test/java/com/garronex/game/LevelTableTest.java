/*
 * Plays through every figure level with StageGameFigure.autoTest and requires the whole run to
 * print nothing.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;

import com.velrotra.matches.Settings;
import com.velrotra.matches.stages.StageGameFigure;

import org.junit.Test;


/** Every figure level loads and its answer matches it, as StageGameFigure.autoTest checks. */
public class LevelTableTest extends GameTest {

    @Test
    public void autoTestFindsNoMismatchInAnyLevel() {
        // The loop below counts levels from 1 and waits while the current level equals its
        // counter, so play has to start at level 1.
        game.setUserData("figureLevel", 1);
        game.setStage(new StageGameFigure());
        // Whatever the run prints is taken as a report of a mismatch, so the expected output is
        // the empty string.
        assertEquals("", printed(() -> {
            // The bound is exclusive, so levels 1 to NUMBER_MAX_FIGURE_LEVEL - 1 are tested; each
            // pass plays in 0.03 s steps until the current level moves past the counter, then one
            // more frame settles the next level.
            for (int level = 1; level < Settings.NUMBER_MAX_FIGURE_LEVEL; level++) {
                ((StageGameFigure) stage()).autoTest();
                while (Settings.getCurrentPlayFigureLevel(game) == level) play(0.03f);
                frame();
            }
        }));
    }
}
