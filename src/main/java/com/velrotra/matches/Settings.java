/*
 * Holds the game's state codes, storage keys and limits, and reads and writes level progress. The
 * highest levels reached are kept in vg.save under "nowLevel" and "nowFigureLevel" with a default
 * of 1. The level being played is read from VGame user data instead.
 */
package com.velrotra.matches;

import var3d.net.center.VGame;

/**
 * 设置
 */
public class Settings {

    /**
     * 游戏暂停
     */
    public static final int GAME_PAUSE = 1;
    /**
     * 游戏通过
     */
    public static final int GAME_PASS = 2;
    /**
     * 游戏失败
     */
    public static final int GAME_FAIL = 4;
    /**
     * 游戏提示
     */
    public static final int GAME_HINT = 5;

    public static final String KEY_LEVEL = "level";

    public static final String KEY_IS_FIGURE = "isFigure";

    public static final String KEY_FIGURE_LEVEL = "figureLevel";

    /**
     * debug
     */
    public static final boolean DEBUG = false;

    /**
     * Max Figure level
     */
    public static final int NUMBER_MAX_FIGURE_LEVEL = 1500;

    /**
     * Max Level
     */
    public static final int NUMBER_MAX_LEVEL = 300;

    /**
     * now  level
     */
    public static int getNowLevel(VGame vg) {
        return vg.save.getInteger("nowLevel", 1);
    }

    public static void setNowLevel(VGame vg, int value) {
        // Flushes right after each put, so the value is written at once.
        vg.save.putInteger("nowLevel", value).flush();
    }

    /**
     * now playing Level
     */
    public static int getCurrentPlayLevel(VGame vg) {
        // An Integer must already be stored under KEY_LEVEL; if the value is missing, the unboxing
        // throws NullPointerException.
        return (Integer) vg.getUserData(Settings.KEY_LEVEL);
    }

    /**
     * now Figure level
     */
    public static int getNowFigureLevel(VGame vg) {
        return vg.save.getInteger("nowFigureLevel", 1);
    }


    public static void setNowFigureLevel(VGame vg, int value) {
        vg.save.putInteger("nowFigureLevel", value).flush();
    }

    /**
     * now playing Figure Level
     */
    public static int getCurrentPlayFigureLevel(VGame vg) {
        // The same rule applies under KEY_FIGURE_LEVEL.
        return (Integer) vg.getUserData(Settings.KEY_FIGURE_LEVEL);
    }
}
