/*
 * Stand-in for the var3d game framework, which no registry we reach serves: a small working
 * replacement over libGDX scene2d, written from what the game calls. It switches and caches
 * stages, shows one dialog at a time over them, keeps user data and saved settings, plays sounds
 * and builds actors from asset paths.
 */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import java.util.HashMap;

import var3d.net.center.freefont.FreePaint;

public abstract class VGame implements ApplicationListener {
    /** The labels' font: it holds the Latin digits and the Chinese characters the game shows. */
    private static final String FONT = "font/wqy-microhei.ttc";
    /** The running game. */
    public static VGame game;
    public final VListener var3dListener;
    /** Saved settings and progress. */
    public Preferences save;

    private float width, height;
    private SpriteBatch batch;
    private FreeTypeFontGenerator fontGenerator;
    private BitmapFont font;
    private final HashMap<Class<?>, VStage> stages = new HashMap<>();
    private VStage stage, prefStage, topStage;
    private VDialog dialog, initDialog;
    private Actor lastActor;
    private final InputMultiplexer input = new InputMultiplexer();
    private final HashMap<String, Object> userData = new HashMap<>();
    private final HashMap<String, Texture> textures = new HashMap<>();
    private final HashMap<String, Sound> sounds = new HashMap<>();

    public VGame(VListener listener) {
        game = this;
        var3dListener = listener;
    }

    /** The stage size every layout is computed in. */
    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Runs once the game is created: shows the first stage. */
    public abstract void init();

    @Override
    public void create() {
        save = Gdx.app.getPreferences("save");
        batch = new SpriteBatch();
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(FONT));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 40;
        parameter.incremental = true; // glyphs are made as the texts need them
        font = fontGenerator.generateFont(parameter);
        topStage = new VStage(true);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        Gdx.input.setInputProcessor(input);
        init();
    }

    float getGameWidth() {
        return width;
    }

    float getGameHeight() {
        return height;
    }

    SpriteBatch getBatch() {
        return batch;
    }

    /** Shows the kept stage of s's class, or initialises s once and keeps it. */
    public void setStage(VStage s) {
        VStage kept = stages.get(s.getClass());
        if (kept == null) {
            setNewStage(s);
        } else {
            show(kept);
        }
    }

    /** Initialises s and shows it in place of any kept stage of its class. */
    public void setNewStage(VStage s) {
        VStage old = stages.put(s.getClass(), s);
        if (old != null) old.dispose();
        prefStage = stage;
        stage = s;
        s.init();
        show(s);
    }

    private void show(VStage s) {
        if (stage != s) {
            prefStage = stage;
            stage = s;
        }
        s.getRoot().setTouchable(dialog == null ? Touchable.enabled : Touchable.disabled);
        input.setProcessors(backKey, topStage, s);
        s.show();
    }

    public VStage getStage() {
        return stage;
    }

    public VStage getPrefStage() {
        return prefStage;
    }

    /** The layer over the stage that holds dialogs and takes input first. */
    public VStage getTopStage() {
        return topStage;
    }

    /** Shows d over the stage, in place of any open dialog; the stage takes no input meanwhile. */
    public void showDialog(VDialog d) {
        if (dialog != null) dialog.remove();
        initDialog = d;
        d.init();
        initDialog = null;
        d.show();
        d.setPosition(topStage.getWidth() / 2, topStage.getHeight() / 2, Align.center);
        topStage.addActor(d);
        dialog = d;
        stage.getRoot().setTouchable(Touchable.disabled);
    }

    /** Closes the open dialog and gives input back to the stage. */
    public void removeDialog() {
        if (dialog == null) return;
        dialog.remove();
        dialog = null;
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    public void removeAllDialog() {
        removeDialog();
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public Object getUserData(String key) {
        return userData.get(key);
    }

    public boolean isSound() {
        return save.getBoolean("isSound", true);
    }

    public void setIsSound(boolean isSound) {
        save.putBoolean("isSound", isSound).flush();
    }

    public boolean isMusic() {
        return save.getBoolean("isMusic", true);
    }

    public void setIsMusic(boolean isMusic) {
        save.putBoolean("isMusic", isMusic).flush();
    }

    public void playSound(String path) {
        if (!isSound()) return;
        Sound sound = sounds.get(path);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            sounds.put(path, sound);
        }
        sound.play();
    }

    /** The game starts no music, so there is none to stop. */
    public void stopMusic() {
    }

    public TextureRegion getTextureRegion(String path) {
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            textures.put(path, texture);
        }
        return new TextureRegion(texture);
    }

    public Drawable getDrawable(String path) {
        return new TextureRegionDrawable(getTextureRegion(path));
    }

    private NinePatchDrawable getNinePatch(String path, int corner) {
        return new NinePatchDrawable(new NinePatch(getTextureRegion(path), corner, corner, corner, corner));
    }

    /** Whether (x, y), in actor's parent's coordinates, lies within its bounds. */
    public boolean isContains(Actor actor, float x, float y) {
        return x >= actor.getX() && x <= actor.getRight() && y >= actor.getY() && y <= actor.getTop();
    }

    /** Whether the bounds of two actors of one parent overlap. */
    public boolean isOverlaps(Actor a, Actor b) {
        return a.getX() < b.getRight() && b.getX() < a.getRight() && a.getY() < b.getTop() && b.getY() < a.getTop();
    }

    public float getDistance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** Runs runnable on the render thread once the given seconds of frames have passed. */
    public void delayRun(float seconds, Runnable runnable) {
        topStage.addAction(Actions.delay(seconds, Actions.run(runnable)));
    }

    public <T extends Actor> UI<T> getUI(T actor) {
        lastActor = actor;
        return new UI<>(this, actor);
    }

    public UI<Image> getImage(String path) {
        return getUI(new Image(getTextureRegion(path)));
    }

    /** An image stretched to width x height as a nine-patch with the given corner size. */
    public UI<Image> getImage(String path, float width, float height, int corner) {
        Image image = new Image(getNinePatch(path, corner));
        image.setSize(width, height);
        return getUI(image);
    }

    public UI<Button> getButton(String path) {
        return getUI(new Button(getDrawable(path)));
    }

    public UI<Button> getButton(String path, int corner) {
        return getUI(new Button(getNinePatch(path, corner)));
    }

    public UI<VLabel> getLabel(String text) {
        return getUI(new VLabel(text, new Label.LabelStyle(font, null)));
    }

    /** A label drawn with the paint's size and weight. */
    public UI<VLabel> getImageText(String text, FreePaint paint) {
        VLabel label = new VLabel(text, new Label.LabelStyle(font, null));
        label.setFakeBold(paint.isFakeBoldText());
        return getUI(label).setFontScale(paint.getSize() / font.getLineHeight());
    }

    /** A check box showing up while unchecked and checked while checked. */
    public UI<CheckBox> getCheckBox(String up, String checked) {
        CheckBox box = new CheckBox("", new CheckBox.CheckBoxStyle(getDrawable(up), getDrawable(checked), font, null));
        box.setSize(box.getPrefWidth(), box.getPrefHeight());
        return getUI(box);
    }

    public UI<Group> getGroup() {
        return getUI(new Group());
    }

    public UI<Group> getGroup(float width, float height) {
        Group group = new Group();
        group.setSize(width, height);
        return getUI(group);
    }

    /** The actor of the latest builder. */
    Actor getLastActor() {
        return lastActor;
    }

    /** Where a builder's show() puts its actor: the dialog being built, else the stage. */
    Group getShowTarget() {
        return initDialog != null ? initDialog : stage.getRoot();
    }

    private final InputAdapter backKey = new InputAdapter() {
        @Override
        public boolean keyDown(int keycode) {
            if (keycode != Input.Keys.BACK) return false;
            if (dialog != null) dialog.back();
            else stage.back();
            return true;
        }
    };

    @Override
    public void resize(int width, int height) {
        topStage.resize(width, height);
        for (VStage s : stages.values()) s.resize(width, height);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
        topStage.act();
        topStage.draw();
    }

    @Override
    public void pause() {
        stage.pause();
    }

    @Override
    public void resume() {
        stage.resume();
    }

    @Override
    public void dispose() {
        for (VStage s : stages.values()) s.dispose();
        topStage.dispose();
        for (Texture texture : textures.values()) texture.dispose();
        for (Sound sound : sounds.values()) sound.dispose();
        font.dispose();
        ((Disposable) font.getData()).dispose();
        fontGenerator.dispose();
        batch.dispose();
    }
}
