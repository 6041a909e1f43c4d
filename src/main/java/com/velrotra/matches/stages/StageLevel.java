/*
 * Shows a paged grid of level buttons for one chapter, in normal or figure mode. init builds six
 * pages (int_pageMax + 1), each a Table of 6 rows by 3 CheckBoxes, placed one full width apart
 * inside grp_help. Arrows or a swipe change int_page, and every table then animates to (counter -
 * int_page + 0.5) * getFullWidth(). show jumps back to page 0 and calls refreshUI, which numbers
 * the buttons, unlocks them against saved progress and attaches tap handlers that start the game
 * stage.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.dialogs.DialogTarget;

import var3d.net.center.VLabel;
import var3d.net.center.VStage;

public class StageLevel extends VStage {

    private Image img_rightArrow, img_leftArrow;
    /**
     * int_page stays in 0..int_pageMax, so there are six pages. int_chapter is the chapter index,
     * and level numbers start at int_chapter * 100 + 1.
     */
    private int int_page, int_pageMax = 5, int_chapter;
    private Group grp_help;
    /**
     * Holds buttons in creation order: page, then row, then column. refreshUI maps index counter
     * to level int_chapter * 100 + counter + 1.
     */
    private Array<CheckBox> checkBoxArray = new Array<CheckBox>();
    /**
     * One Table per page; the list index equals the page number used in the position formula.
     */
    private Array<Table> tables = new Array<Table>();
    /**
     * isMoving is set by the swipe listener on touch-up. Level buttons read it one frame later,
     * so a swipe that ends on a button does not open a level.
     */
    private boolean isMoving = false, isFigure = false;

    public StageLevel(int int_chapter, boolean isFigure) {
        super(false);
        this.int_chapter = int_chapter;
        this.isFigure = isFigure;
    }

    @Override
    public void init() {
        // isFigure chooses the background here, and in refreshUI it chooses which progress value
        // and which game stage to use.
        if (isFigure) {
            setBackground(R2.head.menu_bg2);
        } else {
            setBackground(R2.head.menu_bg);
        }
        //滑动部分可视区域
        grp_help = game.getGroup(getFullWidth(), getFullHeight()).setPosition(getLeft(), getBottom()).show();
        //标题
        Image img_top = game.getImage(R2.menu.level_top).setWidth(getFullWidth()).setPosition(getWidth() / 2, getCutAndHeight(), Align.top).show();
        // Returns to the chapter list in the same mode.
        Image img_levelBack = game.getImage(R2.menu.btn_back).addClicAction().setPosition(getLeft() + 20, img_top.getY(Align.center), Align.left).show();
        img_levelBack.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setNewStage(new StageMenu(isFigure));
            }
        });
        //关卡标题
        game.getImage(R2.menu.word_level_title).setPosition(getWidth() / 2, img_top.getY(Align.center), Align.center).show();
        //关卡下页面滚动箭头
        img_leftArrow = game.getImage(R2.menu.arrow_left).addClicAction().setPosition(getLeft() + 10, getHeight() / 2, Align.left).show();
        img_leftArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The page only changes above 0, but the tables are still re-animated, so at the
                // first page they simply settle where they are.
                if (int_page > 0) {
                    game.playSound(R2.sound.btn_click);
                    int_page--;
                }
                refreshArrow();
                for (int counter = 0; counter < tables.size; counter++) {
                    Table table = tables.get(counter);
                    table.clearActions();
                    // Target centre x in grp_help coordinates. With int_page = 1, table 1 gets
                    // offset 0.5 * getFullWidth() (screen centre), table 2 gets 1.5 widths (off to
                    // the right) and table 0 gets -0.5 widths (off to the left). clearActions
                    // stops any slide still running before the new one starts.
                    table.addAction(Actions.moveToAligned(getLeft() - grp_help.getX() + (counter - int_page + 0.5f) * getFullWidth(), table.getY(), Align.bottom, 0.2f));
                }
            }
        });
        img_rightArrow = game.getImage(R2.menu.arrow_right).addClicAction().setPosition(getRight() - 10, getHeight() / 2, Align.right).show();
        img_rightArrow.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Mirror of the left arrow, capped at int_pageMax.
                if (int_page < int_pageMax) {
                    game.playSound(R2.sound.btn_click);
                    int_page++;
                }
                refreshArrow();
                for (int counter = 0; counter < tables.size; counter++) {
                    Table table = tables.get(counter);
                    table.clearActions();
                    table.addAction(Actions.moveToAligned(getLeft() - grp_help.getX() + (counter - int_page + 0.5f) * getFullWidth(), table.getY(), Align.bottom, 0.2f));
                }
            }
        });
        //底部
        Image img_bottom = game.getImage(R2.menu.level_top).setWidth(getFullWidth()).setOrigin(Align.center).setScaleY(-1).setPosition(getWidth() / 2, -getCutHeight() - self().getHeight() * 0.4f, Align.bottom).show();
        //关卡页面
        grp_help.setBounds(img_leftArrow.getRight() + 50, img_bottom.getTop() + 50, img_rightArrow.getX() - img_leftArrow.getRight() - 100, img_top.getY() - img_bottom.getTop() - 100);
        //关卡列表
        for (int counter = 0; counter < int_pageMax + 1; counter++) {
            // Pages are created in order, so tables.get(n) is page n.
            Table table = new Table();
            tables.add(table);
            // Temporary x only; show always re-places every table with setX before the stage is
            // seen.
            table.setBounds(-grp_help.getX() + counter * getFullWidth(), 0, grp_help.getWidth(), grp_help.getHeight());
            grp_help.addActor(table);
            // fx and fy become the horizontal and vertical cell spacing, derived from the table
            // size minus fixed multiples of 74 and 174.
            float fx = (table.getWidth() - (74 * 6)) / 2, fy = (table.getHeight() - (174 * 5)) / 5;
            for (int xn = 0; xn < 6; xn++) {
                for (int yn = 0; yn < 3; yn++) {
                    // getActor() unwraps the helper so the plain CheckBox can be stored and added
                    // to the table.
                    CheckBox checkBox = game.getCheckBox(R2.menu.btn_level1, R2.menu.btn_level0).getActor();
                    checkBoxArray.add(checkBox);
                    // Named "lab_level" so refreshUI can find it. The "100" text is replaced there
                    // with the real level number.
                    game.getLabel("100").setPosition(checkBox.getWidth() / 2, checkBox.getHeight() / 2, Align.center).setAlignment(Align.center).setColor(Color.valueOf("f4cfbc")).setName("lab_level").show(checkBox);
                    // Cell.space takes top, left, bottom, right, so fy spaces rows and fx spaces
                    // columns.
                    table.add(checkBox).space(fy, fx, fy, fx);
                }
                table.row();
            }
        }
        //滑动页面
        grp_help.addListener(new InputListener() {
            // startX is the touch-down x, used to measure the whole swipe. prefX is the last drag
            // x, used to move the tables step by step.
            float prefX, startX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                prefX = startX = x;
                // Returning true makes grp_help receive the following drag and touch-up events.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // The tables follow the finger by the change since the last event, so they stay
                // under it during the drag.
                float tempX = x - prefX;
                for (Table table : tables) {
                    table.moveBy(tempX, 0);
                }
                prefX = x;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                float tempX = x - startX;
                // A swipe needs more than 25 units of total travel. A 40-unit drag to the left
                // moves to the next page. A 20-unit drag changes no page, leaves isMoving false so
                // a button under the finger can still open, and the tables slide back.
                isMoving = Math.abs(tempX) > 25;
                if (isMoving) {
                    // A negative delta means the finger moved left, which shows the next page.
                    if (tempX < 0) {
                        //right
                        if (int_page < int_pageMax) {
                            game.playSound(R2.sound.btn_click);
                            int_page++;
                            refreshArrow();
                        }
                    } else {
                        if (int_page > 0) {
                            game.playSound(R2.sound.btn_click);
                            int_page--;
                            refreshArrow();
                        }
                    }
                }
                // Runs on every touch-up, so tables dragged part way always snap to the current
                // page's layout.
                for (int counter = 0; counter < tables.size; counter++) {
                    Table table = tables.get(counter);
                    table.clearActions();
                    table.addAction(Actions.moveToAligned(getLeft() - grp_help.getX() + (counter - int_page + 0.5f) * getFullWidth(), table.getY(), Align.bottom, 0.2f));
                }
            }
        });
    }

    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    public boolean longPress(float x, float y) {
        return false;
    }

    public boolean fling(float velocityX, float velocityY, int button) {
        return true;
    }

    @Override
    public void start() {

    }


    /**
     * Each arrow is hidden at its end of the range: the left one on page 0, the right one on page
     * int_pageMax.
     */
    private void refreshArrow() {
        img_leftArrow.setVisible(int_page > 0);
        img_rightArrow.setVisible(int_page < int_pageMax);
    }

    /**
     * Sets each button's number, lock state and tap handler from saved progress; show calls it
     * every time the stage appears.
     */
    public void refreshUI() {
        refreshArrow();
        int int_nowLevel = Settings.getNowLevel(game);
        // Figure mode tracks progress apart from normal mode.
        if (isFigure) int_nowLevel = Settings.getNowFigureLevel(game);
        for (int counter = 0; counter < checkBoxArray.size; counter++) {
            // For chapter 2, counter 0 gives level 201 and counter 107 gives 308.
            int level = int_chapter * 100 + (counter + 1);
            boolean unlock = level <= int_nowLevel;
            CheckBox checkBox = checkBoxArray.get(counter);
            checkBox.setChecked(unlock);
            // Only the first 100 of the 108 buttons stay visible. Counter 99 gives an offset of
            // 100 and stays visible, while counter 100 gives 101 and is hidden, so the last page
            // shows 10 of its 18 buttons.
            checkBox.setVisible(level - int_chapter * 100 <= 100);
            VLabel label = checkBox.findActor("lab_level");
            label.setText(level + "");
            if (unlock) {
                checkBox.setTouchable(Touchable.enabled);
                // Clearing first keeps repeated refreshUI calls (one per show) from stacking
                // handlers. It also removes the CheckBox's own toggle handling.
                checkBox.clearListeners();
                checkBox.addListener(new InputListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Claiming touch-down is needed to receive the matching touchUp.
                        return true;
                    }

                    @Override
                    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                        // Deferred to the next frame because this button's touch-up runs before
                        // the parent swipe listener has updated isMoving.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // A tap that ended a swipe is ignored.
                                if (isMoving) return;
                                game.playSound(R2.sound.btn_click);
                                checkBox.setChecked(true);
                                // Figure mode stores the level under KEY_FIGURE_LEVEL and opens
                                // StageGameFigure. Normal mode stores it under KEY_LEVEL, opens
                                // StageGame and shows DialogTarget over it.
                                if (isFigure) {
                                    game.setUserData(Settings.KEY_FIGURE_LEVEL, level);
                                    game.setStage(new StageGameFigure());
                                } else {
                                    game.setUserData(Settings.KEY_LEVEL, level);
                                    game.setStage(new StageGame());
                                    game.showDialog(new DialogTarget());
                                }
                            }
                        });
                    }
                });
            } else {
                // Locked buttons cannot be touched, so any handler left from an earlier refresh
                // cannot fire while the level is locked.
                checkBox.setTouchable(Touchable.disabled);
            }
        }
    }

    @Override
    public void show() {
        // Every time the stage is shown, the banner is hidden, music stops and the view returns to
        // page 0.
        game.var3dListener.hideBanner();
        game.stopMusic();
        //滑动到第一页
        int_page = 0;
        for (int counter = 0; counter < tables.size; counter++) {
            Table table = tables.get(counter);
            table.clearActions();
            // Tables are placed at once with setX rather than animated. On page 0, table 0 is
            // centred and each later table sits one full width further right.
            table.setX(getLeft() - grp_help.getX() + (counter - int_page + 0.5f) * getFullWidth(), Align.bottom);
        }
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
