/*
 * Builds the title screen. A row of top-left buttons calls the platform listener: showPrivacy with
 * 0, 1 or -1, and rate. Two start buttons open StageMenu in normal or figure mode, and a pair of
 * toggles controls sound and music. init creates every actor once. show re-syncs the toggles with
 * the stored preferences and stops music each time the stage appears, and back hands control to
 * the listener's esc.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VStage;

/**
 * 封面
 */
public class StageHead extends VStage {

    /**
     * Assigned in init and dereferenced in show, so show depends on init having run first.
     */
    private CheckBox che_sound, che_music;
    public StageHead() {
        super(false);
    }

    @Override
    public void init() {
        setBackground(R2.head.menu_bg);
        // Computed once and used to hide all four navigation buttons on iOS; img_more also needs
        // isOppo() to be true.
        boolean isIOS = Gdx.app.getType() == Application.ApplicationType.iOS;
        //导航
        Image img_user = game.getImage(R2.head.btn_user).addClicAction().setPosition(getLeft() + 50, getTop() - 20, Align.topLeft).setVisible(!isIOS).show();
        // Each navigation button only forwards to var3dListener. The argument 0, 1 or -1 picks
        // what showPrivacy shows, and the screen itself is not touched.
        img_user.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.showPrivacy(0);
            }
        });
        // Each navigation button is placed 20 units right of the previous one's getRight() and at
        // img_user's y. The buttons must therefore be created in this order, and moving one shifts
        // the rest.
        Image img_private = game.getImage(R2.head.btn_private).addClicAction().setPosition(img_user.getRight() + 20, img_user.getY()).setVisible(!isIOS).show();
        img_private.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.showPrivacy(1);
            }
        });
        Image img_feed = game.getImage(R2.head.btn_feed).addClicAction().setPosition(img_private.getRight() + 20, img_user.getY()).setVisible(!isIOS).show();
        img_feed.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.showPrivacy(-1);
            }
        });
        // Positioned in the row even when hidden, so the gap it takes stays the same whatever
        // isOppo() returns.
        Image img_more = game.getImage("head/btn_more.png").setVisible(game.var3dListener.isOppo() && !isIOS).addClicAction().setPosition(img_feed.getRight() + 20, img_user.getY()).show();
        img_more.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.var3dListener.rate();
            }
        });
        //标题
        game.getImage(R2.head.title).setPosition(getWidth() / 2, getRateY(0.8f), Align.center).setOrigin(Align.center).show();
        //按钮
        Image img_start = game.getImage(R2.head.btn_start1).addClicAction().setPosition(getWidth() / 2, getRateY(0.55f), Align.center).show();
        // Only the normal start path writes int_model = 2 into user data before switching. The
        // figure button below leaves that key as it was.
        img_start.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setUserData("int_model", 2);
                game.setNewStage(new StageMenu(false));
            }
        });
        // This button's top edge sits 50 units below the bottom of the normal
        // start button. It is hidden while isCommentOpen() is true.
        Image img_startFigure = game.getImage(R2.head.btn_start2).addClicAction().setPosition(getWidth() / 2, img_start.getY() - 50, Align.top).setVisible(!game.var3dListener.isCommentOpen()).show();
        // Opens the menu in figure mode, which changes its background, chapter count and progress
        // source.
        img_startFigure.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setNewStage(new StageMenu(true));
            }
        });
        //音乐音效
        che_sound = game.getCheckBox(R2.head.btn_sound1, R2.head.btn_sound0).setPosition(getRateX(0.9f), getRateY(0.92f), Align.center).addClicAction().show(this);
        // The handler reads isChecked() at click time, so the stored sound flag follows the box's
        // current checked state, which show first set from game.isSound().
        che_sound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setIsSound(che_sound.isChecked());
                game.playSound(R2.sound.btn_click);
            }
        });
        // Created hidden with setVisible(false) but still kept in sync in show. Its bottom edge
        // sits at che_sound's y, 65% across the stage.
        che_music = game.getCheckBox(R2.head.btn_music1, R2.head.btn_music0).setPosition(getRateX(0.65f), che_sound.getY(), Align.bottom).addClicAction().setVisible(false).show(this);
        che_music.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.setIsMusic(che_music.isChecked());
                // Music is stopped whatever state the box was switched to.
                game.stopMusic();
            }
        });
        //初始化广告并隐藏底部横幅广告
        game.var3dListener.initAd();
        // Runs on every init, after initAd, so no banner shows on the title screen.
        game.var3dListener.hideBanner();
    }

    @Override
    public void start() {

    }

    @Override
    public void show() {
        // The boxes are reset from the stored preferences on every show, so changes made on other
        // screens show up here.
        che_music.setChecked(game.isMusic());
        che_sound.setChecked(game.isSound());
        game.stopMusic();
    }

    @Override
    public void back() {
        // The title screen has no previous stage, so back is passed straight to the platform
        // listener.
        game.var3dListener.esc();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume(){}

    @Override
    public void reStart() {}

    @Override
    public void changing(float width, float height) {
    }


}
