package com.garronex.game;

import com.badlogic.gdx.backends.android.AndroidApplication;

import var3d.net.center.VListener;

/**
 * The Android host of the game: a libGDX application that also answers the game's platform
 * calls.
 */
public abstract class VAndroidLauncher extends AndroidApplication implements VListener {
}
