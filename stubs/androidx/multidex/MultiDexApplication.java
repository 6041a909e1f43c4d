/*
 * Stand-in for androidx.multidex, which the registries we reach do not serve: a plain
 * Application, as multidex needs nothing on current Android.
 */
package androidx.multidex;

import android.app.Application;

/**
 * Unlike the library's class, it has no attachBaseContext override, so MultiDex.install is never
 * called.
 */
public class MultiDexApplication extends Application {
}
