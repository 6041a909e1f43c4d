/*
 * Shows the chapter list. init builds the header, the bottom bar and a vertically scrolling
 * ScrollPane over container. show calls refreshUI every time, which rebuilds one large CheckBox
 * per entry in number. A chapter unlocks once saved progress reaches it, shows an n/100 count and
 * opens StageLevel for its index. Normal mode has three chapters; figure mode generates fifteen in
 * init.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;

import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class StageMenu extends VStage {

    /**
     * Default labels for normal mode. The array's length decides the chapter count and the
     * container height.
     */
    private String[] number = {"第一章", "第二章", "第三章"};
    private Array<CheckBox> checkBoxArray = new Array<CheckBox>();
    private Image img_topbg;
    private FreePaint paint;
    Group container;
    /**
     * Matches StageLevel, where chapter c holds levels c * 100 + 1 to c * 100 + 100.
     */
    final int LEVELS_PER_CHAPTER = 100;
    private boolean isFigure = false;

    public StageMenu(boolean isFigure) {
        super(false);
        this.isFigure = isFigure;
    }

    @Override
    public void init() {
        if (isFigure) {
            setBackground(R2.head.menu_bg2);
            // Figure mode replaces the labels before container is sized, so the 15-entry length is
            // used for the layout.
            number = new String[15];
            for (int counter = 0; counter < number.length; counter++) {
                number[counter] = "第" + (counter + 1) + "章";
            }
        } else {
            setBackground(R2.head.menu_bg);
        }
        //标题
        img_topbg = game.getImage(R2.menu.level_top).setWidth(getFullWidth()).setPosition(getWidth() / 2, getCutAndHeight(), Align.top).show();
        Image img_levelBack = game.getImage(R2.menu.btn_back).addClicAction().setPosition(getLeft() + 20, img_topbg.getY(Align.center), Align.left).show();
        img_levelBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                // Goes back to the title screen.
                game.setStage(new StageHead());
            }
        });
        //关卡标题
        game.getImage(R2.menu.word_level_title).setPosition(getWidth() / 2, img_topbg.getY(Align.center), Align.center).show();
        //章节列表
        paint = new FreePaint(50);
        // One paint object is shared by every chapter title that refreshUI builds.
        paint.setFakeBoldText(true);
        //底部
        Image img_bottom = game.getImage(R2.menu.level_top).setWidth(getFullWidth()).setOrigin(Align.center).setScaleY(-1).setPosition(getWidth() / 2, -getCutHeight() - self().getHeight() * 0.4f, Align.bottom).show();


        //增加滑动的结点
        container = new Group();
        // Each chapter takes 150 units plus a 40-unit margin: 3 chapters give 490 and 15 give
        // 2290.
        container.setSize(getFullWidth(), number.length * 150 + 40);
        final ScrollPane scrollPane = new ScrollPane(container);
        // With fewer than 5 chapters the pane is only as tall as its content and hangs from the
        // top bar. Otherwise it fills the space between the two bars and scrolls.
        if (number.length < 5) {
            scrollPane.setSize(getFullWidth(), container.getHeight());
            scrollPane.setPosition(0, img_topbg.getY() - scrollPane.getHeight());
        } else {
            scrollPane.setSize(getFullWidth(), img_topbg.getY() - img_bottom.getTop());
            scrollPane.setPosition(0, img_bottom.getTop());
        }
        scrollPane.setScrollbarsVisible(false);
        // Horizontal scrolling is turned off, so only vertical scrolling is possible.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSmoothScrolling(true);
        addActor(scrollPane);

    }

    private void refreshUI() {
        // The list is rebuilt from scratch on each show, so unlock states and counts follow
        // current progress and no old listeners remain.
        container.clear();
        for (int counter = 0; counter < checkBoxArray.size; counter++) {
            checkBoxArray.get(counter).remove();
        }
        checkBoxArray.clear();
        int int_nowLevel = Settings.getNowLevel(game);
        if (isFigure) int_nowLevel = Settings.getNowFigureLevel(game);
        for (int counter = 0; counter < number.length; counter++) {
            final int index = counter;
            // Rows are top-aligned from the container's top minus 50, one button height plus 30
            // apart.
            final CheckBox che_chapter = game.getCheckBox(R2.menu.btn_big_level1, R2.menu.btn_big_level0).setPosition(getWidth() / 2, container.getHeight() - 50 - counter * (self().getHeight() + 30), Align.top).show(container);
            checkBoxArray.add(che_chapter);
            // With current level 150, (149) / 100 = 1, so chapters 0 and 1 unlock. Level 100 gives
            // 0, so only chapter 0 unlocks. A value of 0 also gives 0, because Java integer
            // division truncates -1 / 100 to 0.
            boolean unlock = (int_nowLevel - 1) / LEVELS_PER_CHAPTER >= counter;
            che_chapter.setChecked(unlock);
            game.getImageText(number[counter], paint).setPosition(80, che_chapter.getHeight() / 2 + 5, Align.left).touchOff().setColor(Color.valueOf("f6f0dc")).show(che_chapter);
            if (unlock) {
                // With current level 150, chapter 0 gets 150, capped to 100 and shown as 100/100,
                // and chapter 1 shows 50/100.
                int numberLevel = int_nowLevel - (counter * LEVELS_PER_CHAPTER);
                if (numberLevel > LEVELS_PER_CHAPTER) {
                    numberLevel = LEVELS_PER_CHAPTER;
                }
                game.getLabel(numberLevel + "/" + LEVELS_PER_CHAPTER).setFontScale(0.55f).touchOff().setPosition(che_chapter.getWidth() - 110, che_chapter.getHeight() / 2 + 3, Align.center).setAlignment(Align.center).setColor(Color.valueOf("f6f0dc")).show(che_chapter);
                che_chapter.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.playSound(R2.sound.btn_click);
                        che_chapter.setChecked(true);
                        // Opens the level grid for this chapter index in the same mode.
                        game.setNewStage(new StageLevel(index, isFigure));
                    }
                });
            } else {
                // Locked chapters get no listener and do not respond to touch.
                che_chapter.setTouchable(Touchable.disabled);
            }
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void show() {
        // Runs each time the stage is shown: the banner is hidden, music stops and the list is
        // rebuilt.
        game.var3dListener.hideBanner();
        game.stopMusic();
        refreshUI();
    }

    @Override
    public void back() {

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
