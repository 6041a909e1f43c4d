/*
 * Base of the game tests: launch() starts MainActivity under Robolectric, installs proxy GL20 and
 * GL10 objects, fires the surface callbacks at 720x1280 and renders one frame. Every test
 * therefore begins on the drawn first screen with VGame.game set. Input goes in as Android
 * MotionEvents and key events through the game view, each followed by frame(), so the game handles
 * it as screen input. Lookups walk the game stage and then the top stage, matching actors by
 * texture, label text or dialog type. printed() and sdkLog() capture System.out and the SDK log
 * tag.
 */
package com.garronex.game;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.perfectgames.mysdk.SDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;
import var3d.net.center.VStage;

/**
 * Starts MainActivity under Robolectric and plays the renderer's part: a GL stand-in, the
 * surface callbacks and one frame at a time. Taps and drags go to the game view as the screen
 * would send them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public abstract class GameTest {
    /**
     * Answers glGetString(GL_VERSION) with an OpenGL ES 2.0 version string, other glGetString
     * calls with empty text, and every other call with null.
     */
    static final GL10 GL10_STAND_IN = (GL10) Proxy.newProxyInstance(GameTest.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);
    /**
     * Every GL20 call succeeds: glGetError gives 0, and glGet or glGen calls write 1 at each
     * IntBuffer's current position without moving it, so every handle and queried value is 1.
     * Other calls return 1, empty text, false or null by return type.
     */
    static final GL20 GL20_STAND_IN = (GL20) Proxy.newProxyInstance(GameTest.class.getClassLoader(),
            new Class<?>[]{GL20.class}, (proxy, method, args) -> {
                if (method.getName().equals("glGetError")) return 0;
                if (args != null && (method.getName().startsWith("glGet") || method.getName().startsWith("glGen"))) {
                    for (Object arg : args) if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                }
                Class<?> type = method.getReturnType();
                return type == int.class ? 1 : type == String.class ? "" : type == boolean.class ? false : null;
            });

    /**
     * Set by launch() before each test; game is the static VGame.game of the running activity.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected VGame game;
    protected AndroidGraphics graphics;
    protected View view;

    /** Run before the launch to start with ads off: an SDK that was never configured. */
    protected void adsOff() {
        new SDK(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Before
    public void launch() {
        // The log is cleared first so sdkLog() sees only this test's lines.
        ShadowLog.clear();
        beforeLaunch();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        // The GL20 proxy is set before the surface callbacks, so the setup they run goes through
        // it.
        graphics.setGL20(GL20_STAND_IN);
        graphics.onSurfaceCreated(GL10_STAND_IN, null);
        // 720x1280 pixels is the 360x640dp xhdpi screen of the config at 2 pixels per dp.
        graphics.onSurfaceChanged(GL10_STAND_IN, 720, 1280);
        game = VGame.game;
        // One frame builds and draws the first stage before the test body runs.
        frame();
    }

    /** Runs before MainActivity is built. */
    protected void beforeLaunch() {
    }

    /** One frame: posted runnables, queued input, then render; then the main looper. */
    protected void frame() {
        graphics.onDrawFrame(GL10_STAND_IN);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Frames for at least the given seconds of game time. */
    protected void play(float seconds) {
        // The deadline is measured with System.nanoTime, so at least the given real time passes
        // over the frames; one more frame after the loop handles anything that fell due at the
        // end.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            SystemClock.sleep(10);
            frame();
        }
        frame();
    }

    protected VStage stage() {
        return game.getStage();
    }

    private void touch(int action, Vector2 stagePoint) {
        // cpy() keeps the caller's vector, since the conversion writes into the one it is given.
        // The point goes through the top stage's viewport into screen pixels.
        Vector2 screen = game.getTopStage().stageToScreenCoordinates(stagePoint.cpy());
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and each event gets its own frame so it is handled
        // before the next one.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, screen.x, screen.y, 0));
        frame();
    }

    /** A tap at a point of the stage. */
    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, new Vector2(x, y));
        touch(MotionEvent.ACTION_UP, new Vector2(x, y));
    }

    /** A tap on the actor's centre. */
    protected void tap(Actor actor) {
        Vector2 p = centre(actor);
        tap(p.x, p.y);
    }

    /** Drags from the actor's centre to a point of the stage, in steps. */
    protected void drag(Actor actor, float toX, float toY) {
        Vector2 from = centre(actor);
        touch(MotionEvent.ACTION_DOWN, from);
        // Ten MOVE events at even steps let drag listeners follow the actor before UP at the
        // target; for example, from x 100 to 200 they go 110, 120 and so on up to 200.
        for (int i = 1; i <= 10; i++) {
            touch(MotionEvent.ACTION_MOVE, new Vector2(from.x + (toX - from.x) * i / 10, from.y + (toY - from.y) * i / 10));
        }
        touch(MotionEvent.ACTION_UP, new Vector2(toX, toY));
    }

    protected static Vector2 centre(Actor actor) {
        // The centre is returned in stage coordinates, so actors nested in groups work too.
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    protected void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** Every actor of the stage and of the layer over it, in drawing order. */
    protected List<Actor> actors() {
        List<Actor> all = new ArrayList<>();
        // The game stage comes first and the top stage with its dialogs second, so later entries
        // are drawn over earlier ones; find() relies on this by taking the last match.
        for (Stage s : new Stage[]{stage(), game.getTopStage()}) collect(s.getRoot(), all);
        return all;
    }

    private static void collect(Group group, List<Actor> all) {
        for (Actor actor : group.getChildren()) {
            all.add(actor);
            // The walk is depth first, with a group listed before its children.
            if (actor instanceof Group) collect((Group) actor, all);
        }
    }

    private Drawable face(Actor actor) {
        if (actor instanceof Image) return ((Image) actor).getDrawable();
        // A CheckBox is matched by its checkboxOff image, so it is found by one asset whether
        // checked or not; other buttons are matched by their up image.
        if (actor instanceof CheckBox) return ((CheckBox) actor).getStyle().checkboxOff;
        if (actor instanceof Button) return ((Button) actor).getStyle().up;
        return null;
    }

    /** The visible actors drawn from the asset at path, in drawing order. */
    protected <T extends Actor> List<T> all(String path) {
        List<T> found = new ArrayList<>();
        for (Actor actor : actors()) {
            // An actor inside a CheckBox is skipped, so each checkbox is found once, as itself.
            Drawable face = actor.getParent() instanceof CheckBox ? null : face(actor);
            Texture texture = face instanceof TextureRegionDrawable ? ((TextureRegionDrawable) face).getRegion().getTexture()
                    : face instanceof NinePatchDrawable ? ((NinePatchDrawable) face).getPatch().getTexture() : null;
            // A visible actor matches when its texture is the same object as the texture of the
            // region loaded for path.
            if (actor.isVisible() && texture == game.getTextureRegion(path).getTexture()) {
                found.add((T) actor);
            }
        }
        return found;
    }

    /** The last visible actor drawn from the asset at path. */
    protected <T extends Actor> T find(String path) {
        List<T> found = all(path);
        // Fails with the path as message when nothing matches; the last match is the one drawn on
        // top.
        assertFalse(path, found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** The visible label with the text. */
    protected Label label(String text) {
        for (Actor actor : actors()) {
            // The text must match exactly, and the first visible match in drawing order is
            // returned.
            if (actor instanceof Label && actor.isVisible() && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        }
        throw new AssertionError("no label " + text);
    }

    /** The texts of all visible labels. */
    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Actor actor : actors()) {
            // A label is skipped when it or its direct parent is hidden; higher ancestors are not
            // checked.
            if (actor instanceof Label && actor.isVisible() && (actor.getParent() == null || actor.getParent().isVisible())) {
                texts.add(((Label) actor).getText().toString());
            }
        }
        return texts;
    }

    /** The open dialog, or null. */
    protected VDialog dialog() {
        // Only direct children of the top stage are searched, and the first VDialog among them is
        // returned.
        for (Actor actor : game.getTopStage().getActors()) if (actor instanceof VDialog) return (VDialog) actor;
        return null;
    }

    /** What the run prints to System.out. */
    protected static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is restored in finally even when the run throws, so later output is not
        // captured by mistake.
        System.setOut(new PrintStream(printed));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** What the SDK stand-in logged, in order. */
    protected List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        // Only messages under the SDK tag are kept, oldest first; launch() clears the log, so they
        // come from the current test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK")) lines.add(item.msg);
        return lines;
    }
}
