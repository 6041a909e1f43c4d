/*
 * Part of the var3d framework stand-in (see VGame): a scene2d stage laid out in the game's size
 * (720 x 1280), centred on the screen; what the screen shows beyond that size is the cut.
 */
package var3d.net.center;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;

public class VStage extends Stage {
    protected VGame game = VGame.game;

    /** isTop is true only for the game's top layer. */
    public VStage(boolean isTop) {
        super(new ExtendViewport(VGame.game.getGameWidth(), VGame.game.getGameHeight()), VGame.game.getBatch());
        resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    void resize(int width, int height) {
        getViewport().update(width, height);
        getCamera().position.set(getWidth() / 2, getHeight() / 2, 0);
        getCamera().update();
    }

    /** Lays the image under everything, over the full screen. */
    public void setBackground(String path) {
        Image image = new Image(game.getTextureRegion(path));
        image.setBounds(getLeft(), getBottom(), getFullWidth(), getFullHeight());
        image.setTouchable(Touchable.disabled);
        addActor(image);
        image.toBack();
    }

    @Override
    public float getWidth() {
        return game.getGameWidth();
    }

    @Override
    public float getHeight() {
        return game.getGameHeight();
    }

    public float getFullWidth() {
        return getViewport().getWorldWidth();
    }

    public float getFullHeight() {
        return getViewport().getWorldHeight();
    }

    /** How far the screen reaches past the game's height, above and below. */
    public float getCutHeight() {
        return (getFullHeight() - getHeight()) / 2;
    }

    /** The top of the screen. */
    public float getCutAndHeight() {
        return getHeight() + getCutHeight();
    }

    public float getLeft() {
        return -(getFullWidth() - getWidth()) / 2;
    }

    public float getRight() {
        return getWidth() - getLeft();
    }

    public float getTop() {
        return getCutAndHeight();
    }

    public float getBottom() {
        return -getCutHeight();
    }

    public float getRateX(float rate) {
        return getWidth() * rate;
    }

    public float getRateY(float rate) {
        return getHeight() * rate;
    }

    /** The actor of the latest builder. */
    public Actor self() {
        return game.getLastActor();
    }

    public void init() {
    }

    public void start() {
    }

    /** Runs each time the game switches to this stage. */
    public void show() {
    }

    /** The back key, while no dialog is open. */
    public void back() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reStart() {
    }

    public void changing(float width, float height) {
    }
}
