/*
 * Part of the var3d framework stand-in (see VGame): a dialog that VGame.showDialog builds with
 * init(), refreshes with show() and centres over the stage.
 */
package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class VDialog extends Group {
    protected VGame game = VGame.game;

    /** The image is the dialog's panel and size. */
    public void setBackground(String path) {
        addBackground(game.getImage(path).getActor());
    }

    /** A panel of width x height stretched from the image as a nine-patch. */
    public void setBackground(String path, float width, float height, int corner) {
        addBackground(game.getImage(path, width, height, corner).getActor());
    }

    /** A dialog of width x height with no panel. */
    public void setBackground(float width, float height) {
        setSize(width, height);
    }

    private void addBackground(Image image) {
        setSize(image.getWidth(), image.getHeight());
        addActorAt(0, image);
    }

    public void init() {
    }

    public void start() {
    }

    public void show() {
    }

    /** The back key, while this dialog is open. */
    public void back() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void reStart() {
    }
}
