/*
 * Part of the var3d framework stand-in (see VGame): the chained builder that VGame's get...
 * methods return. Each call sets up the actor; show() places it and returns it.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class UI<T extends Actor> {
    private final VGame game;
    private final T actor;

    UI(VGame game, T actor) {
        this.game = game;
        this.actor = actor;
    }

    /** Makes the actor shrink a little while it is pressed. */
    public UI<T> addClicAction() {
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                actor.setOrigin(Align.center);
                actor.setScale(0.9f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setScale(1);
            }
        });
        return this;
    }

    public UI<T> setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public UI<T> setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    /** Puts the actor where other is. */
    public UI<T> setPosition(Actor other) {
        actor.setPosition(other.getX(), other.getY());
        return this;
    }

    public UI<T> setSize(float width, float height) {
        actor.setSize(width, height);
        return this;
    }

    public UI<T> setSize(Actor other) {
        actor.setSize(other.getWidth(), other.getHeight());
        return this;
    }

    public UI<T> setWidth(float width) {
        actor.setWidth(width);
        return this;
    }

    public UI<T> setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public UI<T> setScaleY(float scaleY) {
        actor.setScaleY(scaleY);
        return this;
    }

    public UI<T> setVisible(boolean visible) {
        actor.setVisible(visible);
        return this;
    }

    public UI<T> setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public UI<T> setName(String name) {
        actor.setName(name);
        return this;
    }

    /** The actor takes no touches. */
    public UI<T> touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    /** Grows the actor's size by the given factor. */
    public UI<T> setRate(float rate) {
        actor.setSize(actor.getWidth() * rate, actor.getHeight() * rate);
        return this;
    }

    public UI<T> setFontScale(float scale) {
        Label label = (Label) actor;
        label.setFontScale(scale);
        label.setSize(label.getPrefWidth(), label.getPrefHeight());
        return this;
    }

    public UI<T> setAlignment(int align) {
        ((Label) actor).setAlignment(align);
        return this;
    }

    /** Outlines the label's text in the given colour. */
    public UI<T> setStroke(Color color) {
        ((VLabel) actor).setStroke(color);
        return this;
    }

    public T getActor() {
        return actor;
    }

    /** Adds the actor to the dialog being built, else to the current stage. */
    public T show() {
        return show(game.getShowTarget());
    }

    public T show(Group group) {
        group.addActor(actor);
        return actor;
    }

    public T show(Stage stage) {
        return show(stage.getRoot());
    }
}
