/*
 * Runs a matchstick puzzle level in one of three layouts (a grid of squares, a triangular lattice,
 * or a seven-segment equation) under one of three rules: remove, move or add sticks. show clears
 * the last level's actors and calls loadMap. loadMap reads the level record from lvl/map, sets the
 * rule, the move budget and the goal, then builds slots and sticks in grp_map. Placed and dragged
 * sticks keep their slot in linkStick, and each slot's isOccupy flag says whether it is covered.
 * The listeners keep these flags, int_move and the top counters in step, and after each change
 * isPlaceRight re-checks the board; a true result calls next for the win animation and dialog.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.velrotra.matches.Game;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.VideoAction;
import com.velrotra.matches.actors.ActorStick;
import com.velrotra.matches.actors.ImageLight;
import com.velrotra.matches.dialogs.DialogCross;
import com.velrotra.matches.dialogs.DialogHelpFigure;
import com.velrotra.matches.dialogs.DialogStop;
import com.velrotra.matches.dialogs.DialogTarget;

import java.util.Comparator;

import var3d.net.center.VLabel;
import var3d.net.center.VStage;
import var3d.net.center.json.JSONArray;
import var3d.net.center.json.JSONObject;

/**
 * Passes itself to playVideoAd as the VideoAction. Of its overrides only showHint does work of its
 * own, keyDown defers to VStage, and the rest are empty.
 */
public class StageGameFigure extends VStage implements VideoAction {
    /**
     * int_type is the rule (0 remove, 1 move, 2 add) and int_model the layout (0 squares, 1
     * triangles, 2 equation); loadMap sets both. int_move counts moves spent against the budget
     * int_moveMax, whose starting 1 only shapes the "0/1" label before the first load. int_target
     * is the current count or computed value and int_targetMax the goal. level is 1-based.
     */
    private int int_type, int_model, int_moveMax = 1, int_move, int_target, int_targetMax, level;
    private VLabel lab_move, lab_level;
    /**
     * Offsets of the seven segment slots of one digit, filled in init. x and y place the slot; z
     * is 0 for a vertical slot and -90 for a horizontal one, and createNumberShadows only tests it
     * against 0. By their x and y values, index 0 is the bottom, 1 and 2 the lower left and right,
     * 3 the middle, 4 and 5 the upper left and right, and 6 the top.
     */
    public Vector3[] vector3s;
    public Group grp_map;
    private Button btn_level;
    Button btn_answer;
    private Image img_top, img_derive, img_type;
    private ActorStick img_stick_top, stick_tips;
    /**
     * One counter icon per allowed move, laid along the top by loadMap. In remove and move levels
     * they start Alpha and turn Normal from the left as moves are spent; in add levels they start
     * Normal and turn Alpha from the right.
     */
    private Array<ActorStick> arr_stick_tops = new Array();
    private Array<Group> grp_deriveRights;//右边做对结果
    /**
     * Answer equation tokens handed to the answer screen: first number, sign, second number, "=",
     * then one or two result cells.
     */
    private String[][] str_answers;
    /**
     * Sign of the starting equation; getCharacter uses it to pick which pair of signs group 1 may
     * read as.
     */
    public String str_sign;
    /**
     * Shadow slots in groups. Shape layouts use one group per grid row; the equation layout uses
     * group 0 for the first digit, 1 for the sign, 2 for the second digit, 3 for the equals sign,
     * and 4 and optionally 5 for the result cells. placeSticks indexes groups by these positions
     * and getCharacter reads each group by its index, so the order must be kept.
     */
    public Array<Array<ActorStick>> shadows;//所有阴影
    public int stickWidth = 21;//火柴棍真实宽度
    public int stickHeight = 165;//一火柴棍真实高度
    /**
     * Every stick currently on the board, whatever its type. isPlaceRight, getMoveNumber and next
     * walk this list, so a stick taken off the board must also be removed here.
     */
    public Array<ActorStick> moveSticks;//移动的火柴棍
    private ImageLight img_fire;
    /**
     * Parsed level records, loaded on first use and shared by all instances because the field is
     * static; each loadMap picks record level - 1.
     */
    public static JSONArray jsonMap;
    /**
     * Printed by autoTest2 when it reaches the last level.
     */
    public static JSONArray map = new JSONArray();
    Image btn_answer_tag;

    /**
     * Creates the lists that createNumberShadows, placeSticks and loadMap fill; the interface
     * itself is built in init.
     */
    public StageGameFigure() {
        super(false);
        grp_deriveRights = new Array();
        shadows = new Array();
        moveSticks = new Array();
    }

    /**
     * Builds the fixed interface: the top bar with pause, info and hint buttons, the mode icon and
     * move label, the three result displays, the win flame, and grp_map with the drag preview
     * stick. Level content is added later by loadMap.
     */
    @Override
    public void init() {
        setBackground(R2.dialog.game_bottom);
        img_top = game.getImage(R2.dialog.game_top).setWidth(getFullWidth()).setPosition(getWidth() / 2, getCutAndHeight(), Align.top).show();
        //暂停图标
        Image btn_stop = game.getImage(R2.dialog.btn_pause).addClicAction().setPosition(getRight() - 20, img_top.getY(Align.center), Align.right).show();
        // Sets the KEY_IS_FIGURE user-data flag to true before opening the pause dialog.
        btn_stop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setUserData(Settings.KEY_IS_FIGURE, true);
                game.showDialog(new DialogStop());
            }
        });
        Image btn_info = game.getImage(R2.dialog.btn_info).addClicAction().setPosition(btn_stop.getX() - 10, btn_stop.getY(), Align.bottomRight).show();
        // Hands the help dialog a snapshot of the last isPlaceRight run. The four isChe_icon flags
        // say whether the moves are all spent, whether every stick is in a counted shape (in shape
        // levels), whether the goal count is reached, and whether the shapes are equal in size.
        // isSameSize says whether the level asks for equal sizes.
        btn_info.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setUserData("int_model", int_model);

                game.setUserData("int_targetMax", int_targetMax);
                game.setUserData("int_target", int_target);
                game.setUserData("isChe_icon0", int_move == int_moveMax);
                game.setUserData("isChe_icon1", isAllUsed);
                game.setUserData("isChe_icon2", int_target == int_targetMax);
                game.setUserData("isChe_icon3", isSameSized);
                game.setUserData("isSameSize", isSameSize);
                game.showDialog(new DialogHelpFigure());
            }
        });

        //答案按钮
        btn_answer = game.getButton(R2.dialog.btn_hint).addClicAction().setPosition(getLeft() + 30, img_top.getY(Align.center), Align.left).show();
        // The tag drawable chosen here reflects hasGetHint at init time; show replaces it each
        // time the stage is shown.
        btn_answer_tag = game.getImage(hasGetHint ? R2.dialog.tag_free : R2.dialog.tag_video).setPosition(btn_answer.getWidth() - 10, 10, Align.center).show(btn_answer);
        // With a granted hint the answer screen opens at once. Otherwise the game is paused with
        // GAME_HINT for this level and a video ad is requested, with this stage as the
        // VideoAction.
        btn_answer.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                if (hasGetHint) {
                    showHint();
                } else {
                    //请求一次视频广告
                    game.var3dListener.gamePause(Settings.GAME_HINT, level, true);
                    game.var3dListener.playVideoAd(StageGameFigure.this);
                }
            }
        });
        //数字七段中每根火柴的位置
        Image matchstick = game.getImage(R2.images.matchstick).getActor();
        // The offsets come from the image width w and height h. Verticals stand at x 0 on the left
        // and x h on the right, and horizontals at x w/2. Each higher row adds multiples of h and
        // w to y, so the top slot is at 2h + 1.6w.
        float w = matchstick.getWidth();
        float h = matchstick.getHeight();
        vector3s = new Vector3[]{
                new Vector3(w / 2f, 0, -90),
                new Vector3(0, w * 0.9f, 0),
                new Vector3(h, w * 0.9f, 0),
                new Vector3(w / 2f, h + (w) * 1.78f - w, -90),
                new Vector3(0, h + w * 1.7f, 0),
                new Vector3(h, h + w * 1.7f, 0),
                new Vector3(w / 2f, h * 2 + 2.6f * w - w, -90)
        };

        // The badge's y is also the upper limit for the board, because loadMap scales and centres
        // grp_map below btn_level.getY().
        btn_level = game.getButton(R2.dialog.tag_level).setPosition(getRight(), img_top.getY() + 15, Align.topRight).show();
        lab_level = game.getLabel("1").setFontScale(0.7f).setAlignment(Align.center).setPosition(btn_level.getWidth() / 2 + 10, 7, Align.bottom).show(btn_level);

        // img_derive is centred on the top bar. The move label and the mode icon are placed
        // leftwards from it, and the result displays to its right.
        img_derive = game.getImage(R2.dialog.icon_equal).setPosition(getWidth() / 2, img_top.getY(Align.center), Align.center).show();
        lab_move = game.getLabel("0/1").setFontScale(0.8f).setColor(Color.valueOf("#f6cd47")).setPosition(img_derive.getX() - 20, img_top.getY(Align.center) - 3, Align.right).setAlignment(Align.center).setStroke(Color.BLACK).show();
        img_type = game.getImage(R2.dialog.mode_icon0).setPosition(lab_move.getX() - 30, img_top.getY(Align.center), Align.right).show();

        //右边结果
        Button i0 = game.getButton(R2.dialog.result_icon2).setPosition(img_derive.getRight() + 5, img_top.getY(Align.center), Align.left).show();
        i0.setVisible(false);
        //三角形目标
        Group g = game.getGroup().setSize(i0).setPosition(i0).show();
        g.setVisible(false);
        // Both goal groups name their label "target"; loadMap and isPlaceRight look it up with
        // findActor to write "count/goal".
        VLabel target = game.getLabel(0 + "/4").setFontScale(0.8f).setColor(Color.valueOf("#f6cd47")).setStroke(Color.BLACK).setPosition(0, i0.getHeight() / 2 - 3, Align.left).setName("target").show(g);
        game.getImage(R2.dialog.result_icon1).setPosition(target.getRight() + 25, g.getHeight() / 2, Align.left).show(g);

        //正方形目标
        Group g1 = game.getGroup().setSize(i0).setPosition(i0).show();
        VLabel target1 = game.getLabel(0 + "/2").setFontScale(0.8f).setColor(Color.valueOf("#f6cd47")).setStroke(Color.BLACK).setPosition(0, i0.getHeight() / 2 - 3, Align.left).setName("target").show(g1);
        game.getImage(R2.dialog.result_icon0).setPosition(target1.getRight() + 25, g.getHeight() / 2, Align.left).show(g1);

        //下标与int_model对应
        grp_deriveRights.addAll(new Group[]{g1, g, i0});

        //防冒泡
        img_fire = game.getUI(new ImageLight(R2.game.fire)).touchOff().setRate(4).setOrigin(Align.center).setPosition(getWidth() / 2, getHeight() / 2, Align.center).show(game.getTopStage());
        img_fire.setVisible(false);

        // Holds all shadows and sticks. loadMap resizes, scales and centres it for each level, and
        // every stick and shadow position in this class is in its local coordinates.
        grp_map = game.getGroup(100, 100).show();

        // Drag preview shown over the nearest free slot. It is a child of grp_map, and show does
        // not remove it with the level's other actors, so it stays from level to level.
        stick_tips = game.getUI(new ActorStick(ActorStick.Type.Tips)).setVisible(false).show(grp_map);
    }

    /**
     * Builds the shadow groups for an equation: group 0 for the first digit, 1 for the sign, 2 for
     * the second digit, 3 for equals and 4 for the first result cell, plus group 5 when numbers
     * has two entries. Only the length of numbers is read, to choose one or two result cells. With
     * isListener each slot forwards clicks to shadowClicDo. A sign other than + - × ÷ leaves group
     * 1 empty.
     */
    public void createNumberShadows(String sign, String[] numbers, boolean isListener) {
        //数字S1阴影
        Array<ActorStick> array_shadow1 = new Array();
        for (int i = 0; i < 7; i++) {
            Vector3 vector3 = vector3s[i];
            // The first digit's slots are offset by (0, 440) and the second digit's by (410, 440),
            // so both operands sit on the upper line and the result on the lower line at y 0.
            ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(vector3.x + 0, vector3.y + 440).show(grp_map);
            img_shadow.setIsVertical(vector3.z == 0);
            array_shadow1.add(img_shadow);
            if (isListener)
                img_shadow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow);
                    }
                });
        }

        //第一个符号阴影
        Array<ActorStick> array_shadow2 = new Array();
        // '+' and '-' share two slots: a horizontal bar at (215, 620) and a second stick at (285,
        // 550) that keeps ActorStick's default orientation. createSticks puts '-' on slot 0 and
        // '+' on both.
        if (sign.equals("+") || sign.equals("-")) {
            ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(215, 620).show(grp_map);
            img_shadow.setIsVertical(false);
            if (isListener)
                img_shadow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow);
                    }
                });
            ActorStick img_shadow2 = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(285, 550).show(grp_map);
            if (isListener)
                img_shadow2.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow2);
                    }
                });
            array_shadow2.addAll(img_shadow, img_shadow2);
        } else if (sign.equals("×") || sign.equals("÷")) {
            ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(290, 620).show(grp_map);
            img_shadow.setDirection(ActorStick.Direction.Pie45);
            if (isListener)
                img_shadow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow);
                    }
                });
            ActorStick img_shadow2 = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(290, 620).show(grp_map);
            img_shadow2.setDirection(ActorStick.Direction.Na45);
            if (isListener)
                img_shadow2.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow2);
                    }
                });
            array_shadow2.addAll(img_shadow, img_shadow2);
        }

        //数字2阴影
        Array<ActorStick> array_shadow3 = new Array();
        for (int i = 0; i < 7; i++) {
            Vector3 vector3 = vector3s[i];
            ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(vector3.x + 410, vector3.y + 440).show(grp_map);
            img_shadow.setIsVertical(vector3.z == 0);
            array_shadow3.add(img_shadow);
            if (isListener)
                img_shadow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow);
                    }
                });
        }

        //等于号阴影
        Array<ActorStick> array_shadow4 = new Array();
        // The equals sign is two horizontal slots at y 210 and y 150 on the left edge;
        // getCharacter accepts group 3 only when both are occupied.
        ActorStick img_shadow4_1 = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(0, 210).show(grp_map);
        img_shadow4_1.setIsVertical(false);
        if (isListener)
            img_shadow4_1.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    shadowClicDo(img_shadow4_1);
                }
            });
        ActorStick img_shadow4_2 = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(0, 150).show(grp_map);
        img_shadow4_2.setIsVertical(false);
        if (isListener)
            img_shadow4_2.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    shadowClicDo(img_shadow4_2);
                }
            });
        array_shadow4.addAll(img_shadow4_1, img_shadow4_2);

        //数字3阴影
        Array<ActorStick> array_shadow5 = new Array();
        for (int i = 0; i < 7; i++) {
            Vector3 vector3 = vector3s[i];
            // A single result cell is centred at x 215. With two cells the first moves to x 175
            // and the second, group 5, sits at x 410.
            float disX = numbers.length == 2 ? 175 : 215;
            ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(vector3.x + disX, vector3.y + 0).show(grp_map);
            img_shadow.setIsVertical(vector3.z == 0);
            array_shadow5.add(img_shadow);
            if (isListener)
                img_shadow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        shadowClicDo(img_shadow);
                    }
                });
        }

        // Adding the five groups in one call fixes their indices at 0 to 4, so a second result
        // cell can only follow as index 5.
        shadows.addAll(array_shadow1, array_shadow2, array_shadow3, array_shadow4, array_shadow5);

        if (numbers.length == 2) {
            //数字4阴影
            Array<ActorStick> array_shadow6 = new Array();
            for (int i = 0; i < 7; i++) {
                Vector3 vector3 = vector3s[i];
                ActorStick img_shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).setPosition(vector3.x + 410, vector3.y + 0).show(grp_map);
                img_shadow.setIsVertical(vector3.z == 0);
                array_shadow6.add(img_shadow);
                if (isListener)
                    img_shadow.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            shadowClicDo(img_shadow);
                        }
                    });
            }
            shadows.add(array_shadow6);
        }
    }

    /**
     * Places sticks for one or two tokens, starting at shadow group index; a second token goes to
     * index + 1. A single token may be "null" (nothing placed), a sign, "11" or a digit. In a
     * two-cell result each cell may also be "-", drawn on the middle slot 3. Any other text
     * reaches Integer.parseInt and throws NumberFormatException.
     */
    public void createSticks(int index, String[] strs, boolean isYellow) {
        if (strs.length == 1) {
            if (strs[0].equals("null")) {
                return;
            } else if (strs[0].equals("=") || strs[0].equals("+") || strs[0].equals("×")) {
                placeSticks(index, new int[]{0, 1}, isYellow);
            } else if (strs[0].equals("-") || strs[0].equals("÷")) {
                placeSticks(index, new int[]{0}, isYellow);
            } else if (strs[0].equals("11")) {
                // "11" fills both left and both right verticals (slots 1, 2, 4 and 5), which
                // getCharacter reads back as "11".
                placeSticks(index, new int[]{1, 2, 4, 5}, isYellow);
            } else placeSticks(index, numberPoints[Integer.parseInt(strs[0])], isYellow);
        } else {
            String str1 = strs[0];
            String str2 = strs[1];
            if (!str1.equals("null")) {
                if (str1.equals("-")) {
                    placeSticks(index, new int[]{3}, isYellow);
                } else if (str1.equals("11")) {
                    placeSticks(index, new int[]{1, 2, 4, 5}, isYellow);
                } else
                    placeSticks(index, numberPoints[Integer.parseInt(str1)], isYellow);
            }
            if (!str2.equals("null")) {
                if (str2.equals("-")) {
                    placeSticks(index + 1, new int[]{3}, isYellow);
                } else if (str2.equals("11")) {
                    placeSticks(index + 1, new int[]{1, 2, 4, 5}, isYellow);
                } else
                    placeSticks(index + 1, numberPoints[Integer.parseInt(str2)], isYellow);
            }
        }
    }

    /**
     * 根数组位置下标，放置火柴棍
     *
     * @param index  第几个火柴棍趴层，如数字，符号，等号
     * @param points 要放置的位置下标，如某个数字的笔画
     */
    public void placeSticks(int index, int[] points, boolean isYellow) {
        // For each requested slot, marks the shadow Alpha and occupied; elsewhere Alpha means the
        // slot held a stick at the start. It then creates a stick linked to that shadow, gives it
        // the shadow's orientation and centres it there. isYellow makes Pink sticks that get no
        // click listener, and both kinds get the drag listener. A point beyond the group's size
        // makes Array.get throw.
        Array<ActorStick> array_shadow = shadows.get(index);
        Array<ActorStick> array_shadows = new Array();
        for (int point : points) {
            ActorStick shadow = array_shadow.get(point);
            shadow.setType(ActorStick.Type.Alpha);
            array_shadows.add(shadow);

            ActorStick stick = game.getUI(new ActorStick(isYellow ? ActorStick.Type.Pink : ActorStick.Type.Normal)).show(grp_map);
            moveSticks.add(stick);
            shadow.isOccupy = true;
            stick.linkStick = shadow;
            if (shadow.direction != null)
                stick.setDirection(shadow.direction);
            else stick.setIsVertical(shadow.isVertical);
            stick.setPosition(shadow.getX(Align.center), shadow.getY(Align.center), Align.center);
            if (!isYellow) stick.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    stickClicDo(stick);
                }
            });
            setMoveListener(stick);
        }
    }

    //把火柴所在位置的阴影标记为已占用
    private void whetherOccupied(ActorStick mainStick, float x, float y) {
        // Scans group by group and links mainStick to the first shadow whose area contains the
        // point, marking that shadow Alpha and occupied. loadMap calls it with each new stick's
        // centre, which is also the centre of the shadow built at the same spot.
        for (int i = 0; i < shadows.size; i++) {
            Array<ActorStick> array_shadow = shadows.get(i);
            for (int j = 0; j < array_shadow.size; j++) {
                ActorStick shadow = array_shadow.get(j);
                if (game.isContains(shadow, x, y)) {
                    shadow.isOccupy = true;
                    shadow.setType(ActorStick.Type.Alpha);
                    mainStick.linkStick = shadow;
                    return;
                }
            }
        }
    }

    // 火柴棍监听
    private void setMoveListener(final ActorStick stick) {
        // Drag handling, active only in move levels (int_type 1). One listener object exists per
        // stick and keeps the grab point, the start position and the slot under the stick between
        // touchDown, touchDragged and touchUp.
        stick.addListener(new InputListener() {
            final Array<ActorStick> hitSticks = new Array();
            private float starX, starY;
            private ActorStick hitShadowStick, topStick;
            private boolean isCancel;
            // 默认点
            final Vector2 defaultPoint = new Vector2(stick.getX(), stick.getY());

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false declines the touch, so this listener gets no drag or release
                // events for it.
                if (int_type != 1) return false;
                // With the budget spent only sticks already moved (Yellow) can be picked up again;
                // unmoved ones are refused with the mistake sound.
                if (int_move >= int_moveMax && stick.type != ActorStick.Type.Yellow) {
                    game.playSound(R2.sound.mistake);
                    return false;
                }
                // The start position is refreshed on every grab, so a stick sent back returns to
                // where this drag began.
                defaultPoint.set(stick.getX(), stick.getY());
                game.playSound(R2.sound.pick);
                starX = x;
                starY = y;
                isCancel = false;
                // Freeing its own slot lets the drag treat that slot as a candidate. touchUp then
                // occupies either this slot again or the new one.
                stick.linkStick.isOccupy = false;
                stick.toFront();
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (int_type != 1) return;
                if (int_move >= int_moveMax && stick.type != ActorStick.Type.Yellow) return;

                // x and y are local to the stick, which moves with the drag, so their offset from
                // the grab point is the distance still to travel.
                stick.moveBy(x - starX, y - starY);

                // Rebuilt on each drag step: every unoccupied shadow that overlaps the stick,
                // sorted by centre distance, with the nearest kept in hitShadowStick.
                hitShadowStick = null;
                hitSticks.clear();
                for (int i = 0; i < shadows.size; i++) {
                    Array<ActorStick> array_shadow = shadows.get(i);
                    for (int j = 0; j < array_shadow.size; j++) {
                        ActorStick shadow = array_shadow.get(j);
                        if (!shadow.isOccupy && game.isOverlaps(stick, shadow))//查询到能塞的地方
                            hitSticks.add(shadow);
                    }
                }
                // With no free slot under the stick, hitShadowStick stays null and touchUp sends
                // the stick back.
                if (hitSticks.size == 0) return;
                hitSticks.sort(new Comparator<ActorStick>() {
                    @Override
                    public int compare(ActorStick o1, ActorStick o2) {
                        float distance1 = game.getDistance(stick.getX(Align.center), stick.getY(Align.center), o1.getX(Align.center), o1.getY(Align.center));
                        float distance2 = game.getDistance(stick.getX(Align.center), stick.getY(Align.center), o2.getX(Align.center), o2.getY(Align.center));
                        if (distance1 < distance2) return -1;
                        else if (distance1 > distance2) return 1;
                        else return 0;
                    }
                });
                hitShadowStick = hitSticks.first();

                if (hitShadowStick.direction != null)
                    stick_tips.setDirection(hitShadowStick.direction);
                else stick_tips.setIsVertical(hitShadowStick.isVertical);
                stick_tips.setPosition(hitShadowStick.getX(), hitShadowStick.getY());
                stick_tips.setVisible(true);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (int_type != 1) return;

                // The preview is hidden before the budget check, so it never stays on screen after
                // a release.
                stick_tips.setVisible(false);

                if (int_move >= int_moveMax && stick.type != ActorStick.Type.Yellow) return;

                if (isCancel) return;
                // When the stick is released over nothing or over its own slot, it goes back to
                // its start position and re-occupies that slot, and the count does not change.
                if (hitShadowStick == null || hitShadowStick == stick.linkStick) {//回原位
                    game.playSound(R2.sound.moveback);
                    stick.linkStick.isOccupy = true;
                    stick.setPosition(defaultPoint.x, defaultPoint.y);
                    return;
                }
                game.playSound(R2.sound.pick);
                // A slot that is not Alpha was empty at the start. An unmoved Normal stick landing
                // there becomes Yellow and lights one counter. For example, with budget 2 and
                // int_move 0, arr_stick_tops[0] lights, the recount gives 1 and the label reads
                // "1/2". A Yellow stick moving from one empty slot to another changes nothing.
                if (hitShadowStick.type != ActorStick.Type.Alpha) {//放到原本没有火柴的位置
                    if (stick.type == ActorStick.Type.Normal) {//还未移动过的火柴
                        ActorStick img = arr_stick_tops.get(int_move);
                        img.setType(ActorStick.Type.Normal);
                        Game.scaleAnimation3(img, 1.3f, 0.1f);
                        stick.setType(ActorStick.Type.Yellow);
                        int_move = getMoveNumber();
                        lab_move.setText(int_move + "/" + int_moveMax);
                    }
                } else if (stick.type == ActorStick.Type.Yellow) {//放回原本有火柴的位置
                    // Dropping a moved stick onto a slot that held a stick at the start: the stick
                    // counts as unmoved again and counter int_move - 1 is dimmed. int_move is
                    // recounted from Yellow sticks, so it always equals that count. An unmoved
                    // stick dropped there stays unmoved and the count is unchanged.
                    ActorStick img = arr_stick_tops.get(int_move - 1);
                    img.setType(ActorStick.Type.Alpha);
                    Game.scaleAnimation3(img, 1.3f, 0.1f);
                    stick.setType(ActorStick.Type.Normal);
                    int_move = getMoveNumber();
                    lab_move.setText(int_move + "/" + int_moveMax);
                }
                // Whatever happened to the count, the stick is relinked to the new slot, takes its
                // orientation and centre, and pops with a short scale animation.
                stick.linkStick = hitShadowStick;
                stick.linkStick.isOccupy = true;
                if (hitShadowStick.direction != null)
                    stick.setDirection(hitShadowStick.direction);
                else stick.setIsVertical(hitShadowStick.isVertical);
                stick.setPosition(hitShadowStick.getX(Align.center), hitShadowStick.getY(Align.center), Align.center);
                stick.clearActions();
                stick.setOrigin(Align.center);
                Game.scaleAnimation3(stick, 1.4f, 0.1f, new Runnable() {
                    @Override
                    public void run() {

                    }
                });

                // The win check runs after every drop that lands on a new slot.
                if (isPlaceRight(moveSticks, shadows)) next();
            }
        });
    }

    /**
     * Counts Yellow sticks. In move levels this is the number of sticks off their starting slots,
     * and int_move is reset from it after each drop.
     */
    private int getMoveNumber() {
        int number = 0;
        for (ActorStick stick : moveSticks) if (stick.type == ActorStick.Type.Yellow) number++;
        return number;
    }

    /**
     * Handles a click on a stick. In remove levels it takes the stick away within the budget: with
     * budget 3 and int_move 1, int_move becomes 2, arr_stick_tops[1] turns Normal and the label
     * reads "2/3". Move levels ignore the click here, and add levels only play the mistake sound.
     */
    private void stickClicDo(ActorStick stick) {
        switch (int_type) {
            case 0:
                if (int_move >= int_moveMax) {
                    game.playSound(R2.sound.mistake);
                    return;
                }
                int_move++;
                ActorStick img_shadow = arr_stick_tops.get(int_move - 1);
                img_shadow.setType(ActorStick.Type.Normal);
                Game.scaleAnimation3(img_shadow, 1.3f, 0.1f);
                lab_move.setText(int_move + "/" + int_moveMax);
                game.playSound(R2.sound.pick);
                stick.remove();
                // The freed slot stays Alpha, which is what lets shadowClicDo put a stick back on
                // it.
                stick.linkStick.isOccupy = false;
                moveSticks.removeValue(stick, true);
                if (isPlaceRight(moveSticks, shadows)) next();
                break;
            case 1:
                break;
            case 2://增加
                game.playSound(R2.sound.mistake);
                break;
        }
    }

    /**
     * Handles a click on a shadow slot; what it does depends on the rule in int_type.
     */
    private void shadowClicDo(ActorStick shadow) {
        switch (int_type) {
            case 0://减少：放回已拿走的火柴
                // In remove levels only Alpha slots, those that held a stick at the start, can be
                // refilled; an empty Shadow slot gives the mistake sound.
                if (shadow.type == ActorStick.Type.Shadow) {
                    game.playSound(R2.sound.mistake);
                } else if (shadow.type == ActorStick.Type.Alpha) {
                    game.playSound(R2.sound.pick);
                    shadow.isOccupy = true;
                    // Refilling undoes one removal. int_move drops first, so the counter at the
                    // new int_move, the last one lit, is the one dimmed.
                    int_move--;
                    ActorStick img_shadow = arr_stick_tops.get(int_move);
                    img_shadow.setType(ActorStick.Type.Alpha);
                    Game.scaleAnimation3(img_shadow, 1.3f, 0.1f);
                    lab_move.setText(int_move + "/" + int_moveMax);
                    // The restored stick gets the same take-away click handling as the remove case
                    // of stickClicDo, but no drag listener.
                    ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                    stick.linkStick = shadow;
                    moveSticks.add(stick);
                    if (shadow.direction != null)
                        stick.setDirection(shadow.direction);
                    else stick.setIsVertical(shadow.isVertical);
                    stick.setPosition(shadow.getX(), shadow.getY());
                    stick.clearActions();
                    stick.setOrigin(Align.center);
                    Game.scaleAnimation3(stick, 1.4f, 0.1f, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    stick.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            if (int_move >= int_moveMax) {
                                game.playSound(R2.sound.mistake);
                                return;
                            }
                            int_move++;
                            ActorStick img_shadow = arr_stick_tops.get(int_move - 1);
                            img_shadow.setType(ActorStick.Type.Normal);
                            Game.scaleAnimation3(img_shadow, 1.3f, 0.1f);
                            lab_move.setText(int_move + "/" + int_moveMax);
                            game.playSound(R2.sound.pick);
                            stick.remove();
                            stick.linkStick.isOccupy = false;
                            moveSticks.removeValue(stick, true);
                            if (isPlaceRight(moveSticks, shadows)) next();
                        }
                    });
                    // Here the call only refreshes int_target, the goal label and the flags the
                    // help dialog reads; a refill does not lead to next.
                    isPlaceRight(moveSticks, shadows);
                }
                break;
            case 1://移动
                // In move levels a clicked slot stops receiving touches, since dragging does the
                // work in this mode.
                shadow.setTouchable(Touchable.disabled);
                break;
            case 2://创建
                // In add levels a click places a Yellow stick within the budget. Counters are used
                // from the right: with three counters the first add dims index 2 and the second
                // dims index 1.
                if (int_move >= int_moveMax) {
                    game.playSound(R2.sound.mistake);
                    return;
                }
                int_move++;
                ActorStick stick = arr_stick_tops.get(arr_stick_tops.size - int_move);
                stick.setType(ActorStick.Type.Alpha);
                Game.scaleAnimation3(stick, 1.3f, 0.1f);
                lab_move.setText(int_move + "/" + int_moveMax);
                game.playSound(R2.sound.pick);

                shadow.isOccupy = true;
                // Added sticks are Yellow and get no linkStick and no drag listener; clicking one
                // takes it away again.
                ActorStick img_stick = game.getUI(new ActorStick(ActorStick.Type.Yellow)).show(grp_map);
                moveSticks.add(img_stick);
                if (shadow.direction != null)
                    img_stick.setDirection(shadow.direction);
                else img_stick.setIsVertical(shadow.isVertical);
                img_stick.setPosition(shadow.getX(), shadow.getY());
                img_stick.clearActions();
                img_stick.setOrigin(Align.center);
                Game.scaleAnimation3(img_stick, 1.4f, 0.1f, new Runnable() {
                    @Override
                    public void run() {

                    }
                });
                img_stick.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Undoes one add. After the decrement, size - int_move - 1 is the counter
                        // dimmed last. With three counters, int_move 2 falls to 1 and index 1
                        // lights again.
                        int_move--;
                        ActorStick stick = arr_stick_tops.get(arr_stick_tops.size - int_move - 1);
                        stick.setType(ActorStick.Type.Normal);
                        Game.scaleAnimation3(stick, 1.3f, 0.1f);
                        lab_move.setText(int_move + "/" + int_moveMax);
                        game.playSound(R2.sound.pick);

                        img_stick.remove();
                        shadow.isOccupy = false;
                        moveSticks.removeValue(img_stick, true);
                        isPlaceRight(moveSticks, shadows);
                    }
                });
                if (isPlaceRight(moveSticks, shadows)) next();
                break;
        }
    }

    /**
     * Rule names indexed by int_type, used in the log lines of autoTest.
     */
    private String[] tps = new String[]{"减少", "移动", "增加"};//游戏模式名称
    /**
     * Boolean grids read from the level's l and s text. Sticks are placed from maps alone; maps2
     * also affects the trimming and the square grid size, and both grids go to the answer screen.
     */
    private Array<Array<Boolean>> maps = new Array(), maps2 = new Array();//存放关卡布局

    /**
     * 字节数组转十六进制字符串
     *
     * @param moves
     * @return 为空时返回null
     */
    public static String bytesToHexString(byte[] moves) {
        // Writes each byte as two lowercase hex digits, padding values below 16 with a zero. For
        // example {10, -1} gives "0aff", because -1 & 0xFF is 255. A null or empty array gives
        // null.
        StringBuilder stringBuilder = new StringBuilder("");
        if (moves == null || moves.length <= 0) {
            return null;
        }
        for (int i = 0; i < moves.length; i++) {
            int v = moves[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Reads the two characters at i. Three fixed pairs become the markers "null", "11" and "-".
     * Any other pair is parsed as hex, and values up to 9 are returned as they are. Larger values
     * keep the second character of their decimal form: "0c" is 12 and gives "2", "25" is 37 and
     * gives "7", and "64" is 100 and gives "0".
     */
    private String getNumber(String jsonStr, int i) {
        String s = jsonStr.substring(i, i + 2);
        if (s.equals("47")) return "null";
        else if (s.equals("31")) return "11";
        else if (s.equals("57")) return "-";
        else {
            int num = Integer.parseInt(s, 16);
            String n = "";
            if (num <= 9) n = num + "";
            else n = ("" + num).substring(1, 2);
            return n;
        }
    }

    /**
     * Removes every '5' from the pair and returns the first remaining character's code minus 97,
     * so "5c" gives 'c' - 'a' = 2.
     */
    private int getNumber2(String s) {
        return Integer.valueOf(s.replaceAll("5", "").charAt(0)) - 97;
    }

    //解析当前关卡数据并布置关卡
    private void loadMap() {
        // The level file is read only while the static cache is empty. A read or parse failure is
        // caught and leaves the cache null.
        if (jsonMap == null) {
            try {
                jsonMap = new JSONArray(Gdx.files.internal("lvl/map").readString());
            } catch (Exception e) {

            }
        }
        String h = null, l = null, s = null;
        try {
            // level is 1-based, hence the -1. A key missing from the record leaves h, l or s null,
            // and l decides between the shape branch and the equation branch below.
            JSONObject jsonObject = jsonMap.getJSONObject(level - 1);
            h = jsonObject.has("h") ? jsonObject.getString("h") : null;
            l = jsonObject.has("l") ? jsonObject.getString("l") : null;
            s = jsonObject.has("s") ? jsonObject.getString("s") : null;
        } catch (Exception e) {

        }

        // The pair at characters 28 and 29 sets the rule, "5a" for remove, "5b" for move and "5c"
        // for add, each with its own mode icon.
        String type = h.substring(28, 30);
        if (type.equals("5a")) {
            int_type = 0;
            img_type.setDrawable(game.getDrawable(R2.dialog.mode_icon1));
        } else if (type.equals("5b")) {
            int_type = 1;
            img_type.setDrawable(game.getDrawable(R2.dialog.mode_icon2));
        } else if (type.equals("5c")) {
            int_type = 2;
            img_type.setDrawable(game.getDrawable(R2.dialog.mode_icon0));
        }
        // When the pair at characters 50 and 51 is "5b", isPlaceRight also requires all shapes to
        // be the same size.
        isSameSize = h.substring(50, 52).equals("5b");//是否是相同边长
        //目标个数
        String crr_level2 = h.substring(h.length() - 2);
        String crr_level3 = h.substring(h.length() - 4, h.length() - 2);

        // The goal is the gap between the last two hex pairs, so a record ending "...1e21" gives
        // |33 - 30| = 3. Above 20 the leading decimal digit is dropped, so 35 becomes 5, and 0
        // becomes 10. In the equation layout isPlaceRight later overwrites int_targetMax.
        int_targetMax = Math.abs(Integer.parseInt(crr_level2, 16) - Integer.parseInt(crr_level3, 16));
        if (int_targetMax > 20) {
            int_targetMax = Integer.parseInt(("" + int_targetMax).substring(1));
        }
        if (int_targetMax == 0) int_targetMax = 10;

        //移动火柴个数解析
        if (l != null)
            int_moveMax = Math.abs(Integer.parseInt(h.substring(40, 42), 16) - Integer.parseInt(h.substring(64, 66), 16));
        else int_moveMax = getNumber2(h.substring(88, 90));
        // Shape levels take the budget as the gap between the hex pairs at characters 40 and 64.
        // Equation levels take it from getNumber2 on the pair at 88. A result of 0 becomes 10, as
        // with the goal.
        if (int_moveMax == 0) int_moveMax = 10;
        lab_move.setText(int_move + "/" + int_moveMax);
        // One counter per allowed move, placed side by side from getRateX(0.3f) along the top
        // edge. Add levels start them Normal, since each one stands for a stick still to be
        // placed.
        for (int i = 0; i < int_moveMax; i++) {
            ActorStick img = game.getUI(new ActorStick(ActorStick.Type.Alpha)).setPosition(getRateX(0.3f) + self().getWidth() * i, getCutAndHeight(), Align.top).show();
            img.toBack();
            arr_stick_tops.add(img);
            if (int_type == 2) img.setType(ActorStick.Type.Normal);
        }

        if (l != null) {
            // l and s hold one text row per grid row. s must have at least as many rows as l,
            // because row i of both is read together.
            String[] ls = l.split("\n");
            String[] ss = s.split("\n");
            //前两位有非零值时为正方形模式
            boolean isSquare = false;
            for (int i = 0; i < ls.length; i++) {
                // Splitting on (?!^) yields single characters, and each cell is five characters
                // long. Any cell whose first two characters are not "00" switches the level to
                // squares, where only those two are read; otherwise characters 2 to 4 are read.
                String[] arr = ls[i].trim().split("(?!^)");
                for (int j = 0; j < arr.length; j += 5) {
                    String idS = arr[j] + arr[j + 1];
                    if (!idS.equals("00")) {
                        isSquare = true;
                    }
                }
            }
            maps.clear();
            maps2.clear();
            //存入数组
            for (int i = 0; i < ls.length; i++) {
                String[] arr = ls[i].trim().split("(?!^)");
                String[] arr2 = ss[i].trim().split("(?!^)");
                Array<Boolean> array = new Array();
                maps.add(array);
                Array<Boolean> array2 = new Array();
                maps2.add(array2);
                // For squares each cell stores two flags, character 1 and then character 0, which
                // placement reads as the vertical below a vertex and the horizontal to its right.
                // For triangles each cell stores characters 2, 3 and 4, read as the Pie, Na and
                // Heng sticks of that cell.
                for (int j = 0; j < arr.length; j += 5) {
                    if (isSquare) {
                        array.addAll(arr[j + 1].equals("1"), arr[j].equals("1"));
                        array2.addAll(arr2[j + 1].equals("1"), arr2[j].equals("1"));
                    } else {//截取5位数字
                        array.addAll(arr[j + 2].equals("1"), arr[j + 3].equals("1"), arr[j + 4].equals("1"));
                        array2.addAll(arr2[j + 2].equals("1"), arr2[j + 3].equals("1"), arr2[j + 4].equals("1"));
                    }
                }
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < maps.size; i++) {
                Array<Boolean> array = maps.get(i);
                for (int j = 0; j < array.size; j++) {
                    sb.append(array.get(j) ? 1 : 0);
                    if (j == array.size - 1) sb.append("\n");
                }
            }

            //去掉最上面空的一行
            if (isSquare) {
                // avid and avid2 turn true at the first set entry and stay true, so they record
                // whether the top row has anything in maps or in maps2.
                Array<Boolean> array = maps.first();
                Array<Boolean> array2 = maps2.first();
                boolean avid = false, avid2 = false;
                for (int i = 0; i < array.size; i++) {
                    if (!avid && !array.get(i)) avid = false;
                    else avid = true;

                    if (!avid2 && !array2.get(i)) avid2 = false;
                    else avid2 = true;
                }
                if (!avid && !avid2) {
                    maps.removeIndex(0);
                    maps2.removeIndex(0);
                }
            }
            //去掉右边空的列
            int countY = maps.size;//Y轴方向
            // Trailing entries are removed from the right two at a time while the pair is empty in
            // every row of both grids, stopping at the first pair that is not. For example, rows
            // of 6 whose entries 4 and 5 are all false shrink to 4.
            int countX = maps.first().size;//X轴方向
            for (int j = countX - 1; j > 0; j -= 2) {
                boolean avid = false, avid2 = false;
                for (int i = 0; i < countY; i++) {
                    if (!avid && !maps.get(i).get(j) && !maps.get(i).get(j - 1)) avid = false;
                    else avid = true;
                    if (!avid2 && !maps2.get(i).get(j) && !maps2.get(i).get(j - 1)) avid2 = false;
                    else avid2 = true;
                }
                if (!avid && !avid2) {
                    for (int i = 0; i < countY; i++) {
                        maps.get(i).removeIndex(j);
                        maps.get(i).removeIndex(j - 1);
                        maps2.get(i).removeIndex(j);
                        maps2.get(i).removeIndex(j - 1);
                    }
                } else break;
            }

            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < maps.size; i++) {
                Array<Boolean> array = maps.get(i);
                for (int j = 0; j < array.size; j++) {
                    sb2.append(array.get(j) ? 1 : 0);
                    if (j == array.size - 1) sb2.append("\n");
                }
            }
            StringBuffer sb3 = new StringBuffer();
            for (int i = 0; i < maps2.size; i++) {
                Array<Boolean> array = maps2.get(i);
                for (int j = 0; j < array.size; j++) {
                    sb3.append(array.get(j) ? 1 : 0);
                    if (j == array.size - 1) sb3.append("\n");
                }
            }

            // col is the number of vertices per row: one for each pair in maps2, plus one when
            // some row's last entry (a horizontal leaving the last vertex) is set, and at least 2.
            // Vertices are 175 apart and 21 is the stick width, so a 3 by 3 vertex grid is 371 by
            // 371 before scaling.
            if (isSquare) {
                this.int_model = 0;
                int col = maps2.first().size / 2;//列
                int row = maps.size;//行
                boolean isIncludeIntersectPoint = false;
                for (int i = 0; i < row; i++) {
                    if (maps.get(i).peek() || maps2.get(i).peek()) {
                        isIncludeIntersectPoint = true;
                        break;
                    }
                }
                if (isIncludeIntersectPoint) col++;
                if (col < 2) col = 2;
                grp_map.setSize(21 + (col - 1) * 175, 21 + (row - 1) * 175);
                grp_map.setOrigin(Align.center);
                float gap = 60;
                float wid = getFullWidth() - gap * 2;
                // The board is scaled to the screen width less 60 on each side. It is shrunk
                // further if it would be taller than the space between the level badge and 100
                // above the bottom, less the same margins, and it is centred in that space.
                float hei = btn_level.getY() - (getBottom() + 100) - gap * 2;
                grp_map.setScale(wid / grp_map.getWidth());
                if (grp_map.getHeight() * grp_map.getScaleY() > hei) {
                    grp_map.setScale(hei / grp_map.getHeight());
                }
                grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);
                // Each grid row gets one shadow group. The vertex at column j owns the vertical
                // hanging below it and the horizontal running to its right. The horizontal starts
                // 15 right of the vertex and the vertical 15 below it.
                for (int i = 0; i < row; i++) {
                    Array<ActorStick> arrStick = new Array<ActorStick>();
                    shadows.add(arrStick);
                    for (int j = 0; j < col; j++) {
                        //画阴影
                        if (i < row - 1) {
                            // Verticals hang below a vertex, so the last vertex row has none.
                            // Horizontals start right of a vertex, so the last column has none.
                            ActorStick shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                            shadow.setIsVertical(true);
                            shadow.setPosition(j * 175, grp_map.getHeight() - 15 - i * 175, Align.topLeft);
                            shadow.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    shadowClicDo(shadow);
                                }
                            });
                            arrStick.add(shadow);
                        }
                        if (j < col - 1) {
                            ActorStick shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                            shadow.setIsVertical(false);
                            shadow.setPosition(j * 175 + 15, grp_map.getHeight() - i * 175, Align.topLeft);
                            shadow.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    shadowClicDo(shadow);
                                }
                            });
                            arrStick.add(shadow);
                        }
                    }
                }
                //画火柴
                for (int i = 0; i < row; i++) {
                    // Sticks are read from maps in pairs: j / 2 is the vertex column, entry j its
                    // vertical and entry j + 1 its horizontal. Each stick goes exactly where the
                    // matching shadow was built, so whetherOccupied finds that shadow from the
                    // stick's centre.
                    for (int j = 0; j < maps.first().size; j += 2) {
                        if (i < row - 1 && maps.get(i).get(j)) {
                            ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                            stick.setIsVertical(true);
                            stick.setPosition(j / 2 * 175, grp_map.getHeight() - 15 - i * 175, Align.topLeft);
                            whetherOccupied(stick, stick.getX(Align.center), stick.getY(Align.center));
                            stick.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    stickClicDo(stick);
                                }
                            });
                            setMoveListener(stick);
                            moveSticks.add(stick);
                        }
                        if (maps.get(i).get(j + 1)) {
                            ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                            stick.setIsVertical(false);
                            stick.setPosition(j / 2 * 175 + 15, grp_map.getHeight() - i * 175, Align.topLeft);
                            whetherOccupied(stick, stick.getX(Align.center), stick.getY(Align.center));
                            stick.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    stickClicDo(stick);
                                }
                            });
                            setMoveListener(stick);
                            moveSticks.add(stick);
                        }
                    }
                }
            } else {
                // In the triangle lattice each cell has three entries, so col = (entries + 1) / 3
                // + 1; for example 6 entries give 3. Rows are 155 apart, and even rows are shifted
                // right by half a step (87.5).
                this.int_model = 1;
                int col = (maps.first().size + 1) / 3 + 1;//列
                int row = maps.size;//行
                if (col < 2) col = 2;
                grp_map.setSize(21 + (col - 1) * 175, 21 + (row - 1) * 155);
                grp_map.setOrigin(Align.center);
                float gap = 60;
                float wid = getFullWidth() - gap * 2;
                float hei = btn_level.getY() - (getBottom() + 100) - gap * 2;
                grp_map.setScale(wid / grp_map.getWidth());
                if (grp_map.getHeight() * grp_map.getScaleY() > hei) {
                    grp_map.setScale(hei / grp_map.getHeight());
                }
                grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);

                for (int i = 0; i < row; i++) {
                    Array<ActorStick> arrStick = new Array<ActorStick>();
                    shadows.add(arrStick);

                    // Even rows have col - 1 cells and odd rows have col. Diagonals appear only
                    // above the last row. An odd row drops the Pie slot at its first cell and the
                    // Na slot at its last, and the last cell of every row has no horizontal. With
                    // col 3, an odd row gets Na and Heng at j 0, all three at j 1, and Pie alone
                    // at j 2.
                    for (int j = 0; j < col; j++) {
                        boolean isEvenRow = (i % 2) == 0;
                        if (j < col - 1 || !isEvenRow) {
                            float dis = j + (isEvenRow ? 0.5f : 0);
                            float disWidth = dis * 175;
                            if (i < row - 1) {
                                if (j > 0 || isEvenRow) {
                                    ActorStick shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                                    shadow.setDirection(ActorStick.Direction.Pie);
                                    shadow.setPosition(disWidth - 50 - 10, grp_map.getHeight() - 155 * i - 100 - 10);
                                    shadow.addListener(new ClickListener() {
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            shadowClicDo(shadow);
                                        }
                                    });
                                    arrStick.add(shadow);
                                }

                                if (j < col - 1 || isEvenRow) {
                                    ActorStick shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                                    shadow.setDirection(ActorStick.Direction.Na);
                                    shadow.setPosition(38 + disWidth - 10, grp_map.getHeight() - 155 * i - 95 - 10);
                                    shadow.addListener(new ClickListener() {
                                        @Override
                                        public void clicked(InputEvent event, float x, float y) {
                                            shadowClicDo(shadow);
                                        }
                                    });
                                    arrStick.add(shadow);
                                }
                            }

                            if (isEvenRow && j < col - 2 || !isEvenRow && j < col - 1) {
                                ActorStick shadow = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                                shadow.setDirection(ActorStick.Direction.Heng);
                                shadow.setPosition(disWidth + 15, grp_map.getHeight() - 155 * i, Align.topLeft);
                                shadow.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        shadowClicDo(shadow);
                                    }
                                });
                                arrStick.add(shadow);
                            }
                        }
                    }
                }

                //画火柴
                for (int i = 0; i < row; i++) {
                    boolean isEvenRow = (i % 2) == 0;
                    Array<Boolean> array1 = maps.get(i);
                    for (int j = 0; j < array1.size; j += 3) {
                        float dis1 = j / 3 + (isEvenRow ? 0.5f : 0);
                        float disWidth1 = dis1 * 175;
                        if (j < array1.size && array1.get(j)) {
                            ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                            stick.setDirection(ActorStick.Direction.Pie);
                            stick.setPosition(disWidth1 - 50 - 10, grp_map.getHeight() - 155 * i - 100 - 10);
                            whetherOccupied(stick, stick.getX(Align.center), stick.getY(Align.center));
                            stick.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    stickClicDo(stick);
                                }
                            });
                            setMoveListener(stick);
                            moveSticks.add(stick);
                        }

                        if (j + 1 < array1.size && array1.get(j + 1)) {
                            ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                            stick.setDirection(ActorStick.Direction.Na);
                            stick.setPosition(38 + disWidth1 - 10, grp_map.getHeight() - 155 * i - 95 - 10);
                            whetherOccupied(stick, stick.getX(Align.center), stick.getY(Align.center));
                            stick.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    stickClicDo(stick);
                                }
                            });
                            setMoveListener(stick);
                            moveSticks.add(stick);
                        }
                        if (j + 2 < array1.size && array1.get(j + 2)) {
                            ActorStick stick = game.getUI(new ActorStick(ActorStick.Type.Normal)).show(grp_map);
                            stick.setDirection(ActorStick.Direction.Heng);
                            stick.setPosition(disWidth1 + 15, grp_map.getHeight() - 155 * i, Align.topLeft);
                            whetherOccupied(stick, stick.getX(Align.center), stick.getY(Align.center));
                            stick.addListener(new ClickListener() {
                                @Override
                                public void clicked(InputEvent event, float x, float y) {
                                    stickClicDo(stick);
                                }
                            });
                            setMoveListener(stick);
                            moveSticks.add(stick);
                        }
                    }
                }
            }

            // Shows only the result display for this layout and writes its starting goal text. It
            // then runs isPlaceRight once, so int_target and the flags reflect the starting board.
            for (Actor actor : grp_deriveRights) {
                actor.setVisible(false);
            }
            ((VLabel) grp_deriveRights.get(this.int_model).findActor("target")).setText(int_target + "/" + int_targetMax);
            grp_deriveRights.get(this.int_model).setVisible(true);
            isPlaceRight(moveSticks, shadows);

            //显示提示
            String[] tips = {"减少", "移动", "添加"};
            // The goal message joins the rule name, the budget, the goal count and the shape name,
            // and DialogTarget shows it when the level starts.
            String message = tips[int_type] + int_moveMax + "根火柴使之成为" + int_targetMax + "个" + (this.int_model == 0 ? "正方形" : "三角形");
            game.setUserData("targetMessage", message);
            game.showDialog(new DialogTarget());
        } else {
            this.int_model = 2;
            // The pairs at characters 96 to 106 give the answer equation kept for the hint screen.
            // Those at 74 to 84 give the starting equation placed on the board. Each is a first
            // number, a sign, a second number and a result in two cells.
            String n1 = getNumber(h, 96);
            String sign1 = getSign(h.substring(98, 100));
            String n2 = getNumber(h, 100);
            String n3 = getNumber(h, 104);
            String n4 = getNumber(h, 106);

            String n5 = getNumber(h, 74);
            this.str_sign = getSign(h.substring(76, 78));
            String n6 = getNumber(h, 78);
            String n71 = getNumber(h, 82);
            String n72 = getNumber(h, 84);

            String[] extras;
            String[] extra2;
            // When both tens cells are numeric zeros, both results use one cell. For example, "0"
            // and "7" in the puzzle with "0" and "5" in the answer give extras {"7"} and extra2
            // {"5"}. Otherwise both keep two cells, even when a tens cell is "null" or "-".
            if (!n71.equals("null") && !n3.equals("null") && !n71.equals("-") && !n3.equals("-")
                    && Integer.parseInt(n3) == 0 && Integer.parseInt(n71) == 0) {//十位都为0时只保留个位
                extras = new String[]{n72};
                extra2 = new String[]{n4};
            } else {
                extras = new String[]{n71, n72};
                extra2 = new String[]{n3, n4};
            }
            str_answers = new String[][]{{n1}, {sign1}, {n2}, {"="}, extra2};

            //布局
            grp_map.setSize(595, 822);
            grp_map.setOrigin(Align.center);
            float gap = 60;
            float wid = getFullWidth() - gap * 2;
            float hei = btn_level.getY() - (getBottom() + 0) - gap * 2;
            grp_map.setScale(wid / grp_map.getWidth());
            if (grp_map.getHeight() * grp_map.getScaleY() > hei) {
                grp_map.setScale(hei / grp_map.getHeight());
            }
            grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);

            // Slots must exist before createSticks runs, because its group indices 0 to 4 follow
            // the slots' order. A two-entry extras both creates group 5 and places its second
            // token there.
            createNumberShadows(str_sign, extras, true);
            createSticks(0, new String[]{n5}, false);
            createSticks(1, new String[]{str_sign}, false);
            createSticks(2, new String[]{n6}, false);
            createSticks(3, new String[]{"="}, false);
            createSticks(4, extras, false);

            for (Actor actor : grp_deriveRights) {
                actor.setVisible(false);
            }
            grp_deriveRights.get(this.int_model).setVisible(true);
            isPlaceRight(moveSticks, shadows);

            //规则提示
            String[] tips = {"减少", "移动", "添加"};
            String message = tips[int_type] + int_moveMax + "根火柴来修正等式";
            game.setUserData("targetMessage", message);
            game.showDialog(new DialogTarget());
        }
    }

    /**
     * isSameSize is the level's rule. isSameSized and isAllUsed are recomputed by every
     * isPlaceRight call that reaches its end, and the info button in init reads them.
     */
    private boolean isSameSize, isSameSized, isAllUsed;
    /**
     * defUses gathers the sticks of one candidate shape; uses collects, without duplicates, every
     * stick that belongs to a counted shape.
     */
    private Array<ActorStick> defUses = new Array();
    private Array<ActorStick> uses = new Array();

    // 满足条件即完成
    public boolean isPlaceRight(Array<ActorStick> sticks, Array<Array<ActorStick>> dep) {
        // Re-evaluates the board and reports a win. Shape layouts count shapes among sticks, while
        // the equation layout ignores sticks and reads which slots of each dep group are occupied.
        // A win needs the goal met, the budget fully spent, isAllUsed true, and equal sizes when
        // the level asks for them.
        uses.clear();
        if (this.int_model == 0) {//正方形模式
            // Offsets are measured from the centre of a square's upper-left vertical stick. A unit
            // square needs its top at (82, 87), its right side at (175, 0) and its bottom at (82,
            // -87). Larger squares list every further stick of the outline; size 2, for example,
            // adds a second top and bottom piece and the lower verticals at y -170.
            int_target = 0;
            //边长为1的正方形
            countSquares(sticks, new float[]{82, 87, 175, 0.0f, 82, -87});
            // countSquares adds to int_target instead of resetting it. The count for each side
            // length is therefore the difference from the running total; n1 here is only the unit
            // squares.
            int n1 = int_target;
            //边长为2的正方形
            countSquares(sticks, new float[]{82, 87,
                    257, 87, 351, 0,
                    351, -170, 257, -264, 82, -264, 0, -170});

            int n2 = int_target - n1;
            //边长为3的正方形
            countSquares(sticks, new float[]{
                    82, 87, 258, 87, 434, 87,
                    526, 0, 526, -170, 526, -350, 434, -438, 258, -438, 82, -438, 0, -350, 0, -170});

            int n3 = int_target - n1 - n2;

            //边长为4的正方形
            countSquares(sticks, new float[]{82, 87, 258, 87, 434, 87, 610, 87,
                    701, 0, 701, -170, 701, -350, 701, -530, 610, -614, 434, -614, 258, -614,
                    82, -614, 0, -530, 0, -350, 0, -170});

            int n4 = int_target - n1 - n2 - n3;

            //边长为5的正方形
            countSquares(sticks, new float[]{82, 87, 258, 87, 434, 87, 610, 87, 786, 87,
                    877, 0, 877, -170, 877, -350, 877, -530, 877, -706, 786, -788, 610, -788, 434, -788, 258, -788,
                    82, -788, 0, -706, 0, -530, 0, -350, 0, -170});

            int n5 = int_target - n1 - n2 - n3 - n4;

            //所有正方形面积相等
            if (int_target == 0 || int_target == n1 || int_target == n2 || int_target == n3 || int_target == n4 || int_target == n5) {
                // The counts n1 to n5 are each at least 0 and add up to int_target, so the total
                // equals one of them only when a single size, or none, was found. Four unit
                // squares give true; two unit squares plus one of size 2 give false.
                isSameSized = true;
            } else {
                isSameSized = false;
            }
            //所有火柴被使用
            if (uses.size == sticks.size) isAllUsed = true;
            else isAllUsed = false;
        } else if (this.int_model == 1) {//三角形模式
            // Triangles are counted from horizontal sticks in five sizes, each with one offset
            // list probing below the anchor and one probing above. l1 to l5 are the counts per
            // size, worked out as differences just as for squares.
            int_target = 0;
            //第一层三角形
            countTriangles(sticks,
                    new float[]{-48, -75, 37, -80},
                    new float[]{-48, 75, 39, 82}
            );
            int l1 = int_target;
            //第二层三角型
            countTriangles(sticks,
                    new float[]{-48, -76, 41, -230, 128, -236, 215, -81, 180, 0},
                    new float[]{-48, 76, 41, 230, 128, 236, 215, 81, 180, 0}
            );

            int l2 = int_target - l1;

            //第三层三角形
            countTriangles(sticks,
                    new float[]{-48, -76, 41, -230, 128, -385, 214, -388, 300, -235, 388, -78, 350, 0, 170, 0},
                    new float[]{-48, 76, 41, 230, 128, 385, 214, 388, 300, 235, 388, 78, 350, 0, 170, 0}
            );
            int l3 = int_target - l1 - l2;

            //第四层三角型
            countTriangles(sticks,
                    new float[]{-49, -73, 39, -229, 127, -386, 214, -539, 302, -545, 388, -389, 475, -235, 564, -79, 525, 0, 350, 0, 170, 0},
                    new float[]{-49, 73, 39, 229, 127, 386, 214, 539, 302, 545, 388, 389, 475, 235, 564, 79, 525, 0, 350, 0, 170, 0}
            );
            int l4 = int_target - l1 - l2 - l3;

            //第五层三角形
            countTriangles(sticks,
                    new float[]{-49, -73, 39, -229, 127, -386, 214, -539, 301, -694, 389, -699, 477, -545, 565, -389, 652, -235, 740, -79, 700, 0, 525, 0, 350, 0, 170, 0},
                    new float[]{-49, 73, 39, 229, 127, 386, 214, 539, 301, 694, 389, 699, 477, 545, 565, 389, 652, 235, 740, 79, 700, 0, 525, 0, 350, 0, 170, 0}
            );
            int l5 = int_target - l1 - l2 - l3 - l4;

            // Same rule as for squares: true when only one size, or none, was found.
            if (int_target == 0 || int_target == l1 || int_target == l2 || int_target == l3 || int_target == l4 || int_target == l5) {
                isSameSized = true;
            } else {
                isSameSized = false;
            }

            //所有火柴被使用
            if (uses.size == sticks.size) isAllUsed = true;
            else isAllUsed = false;
        } else {
            // Reads each slot group as a token. defArray collects the occupied indices in
            // ascending order, and getCharacter turns them into a digit, a sign, "=", "-", "none"
            // or null. One unreadable group makes the board unfinished and returns false before
            // any flag or label is changed.
            calculationFormula.clear();
            for (int i = 0; i < dep.size; i++) {
                Array<ActorStick> dep2 = dep.get(i);
                this.defArray.clear();
                for (int j = 0; j < dep2.size; j++) {
                    if (dep2.get(j).isOccupy) defArray.add(j);
                }
                String crr = getCharacter(i, defArray);
                if (crr == null) {
                    return false;
                }
                calculationFormula.add(crr);
            }
            // Operands come from groups 0 and 2 and the sign from group 1. An empty operand group
            // has already read as null above, so these parses see a digit or "11".
            int n1 = Integer.parseInt(calculationFormula.get(0));
            int n2 = Integer.parseInt(calculationFormula.get(2));
            int n3 = 0;
            // Six groups means a two-cell result. An empty tens cell reads "none" and only the
            // units count. A minus in the tens cell joins the units, so "-" and "5" parse as -5.
            // A result with no digit left (a lone minus or empty cells) leaves it unfinished.
            if (calculationFormula.size == 6) {
                // These compare references. They match because getCharacter returns the literals
                // "none" and "-", which the language interns, so getCharacter must keep returning
                // those literals.
                if (calculationFormula.get(5) == "none" && (calculationFormula.get(4) == "none" || calculationFormula.get(4) == "-"))
                    return false;
                // Two filled cells are joined as text, so "1" and "2" give 12; when one cell is
                // empty, the other is used alone.
                if (calculationFormula.get(4) != "none" && calculationFormula.get(5) != "none")
                    n3 = Integer.parseInt(calculationFormula.get(4) + calculationFormula.get(5));
                else if (calculationFormula.get(4) == "none") n3 = Integer.parseInt(calculationFormula.get(5));
                else n3 = Integer.parseInt(calculationFormula.get(4));
            } else {
                // A one-cell result that is empty or holds only a minus leaves the board
                // unfinished.
                if (calculationFormula.get(4) == "none" || calculationFormula.get(4) == "-") return false;
                n3 = Integer.parseInt(calculationFormula.get(4));
            }
            String sign = calculationFormula.get(1);
            // In this layout int_targetMax becomes the written result and int_target the computed
            // one, and isAllUsed records whether they match. Division is integer division, so 7 ÷
            // 2 computes 3.
            int_targetMax = n3;
            switch (sign) {
                case "+":
                    int_target = n1 + n2;
                    break;
                case "-":
                    int_target = n1 - n2;
                    break;
                case "×":
                    int_target = n1 * n2;
                    break;
                case "÷":
                    if (n2 != 0)
                        int_target = n1 / n2;
                    else return false;//除数不能为0
                    break;
            }
            isAllUsed = int_target == int_targetMax;
        }
        // Only the shape displays have a "target" label; the equation display i0 has none.
        if (this.int_model != 2)
            ((VLabel) grp_deriveRights.get(this.int_model).findActor("target")).setText(int_target + "/" + int_targetMax);
        // 满足条件：目标数量达成、移动根数用完、所有火柴被使用、（需要时）图形大小都相同
        return int_target == int_targetMax
                && int_move == int_moveMax
                && isAllUsed && (isSameSize ? isSameSized : true);
    }

    /**
     * Returns the first stick in array whose area holds the point, as game.isContains judges it,
     * or null when none does.
     */
    private ActorStick findStick(Array<ActorStick> array, float x, float y) {
        ActorStick stic_temp = null;
        for (int k = 0; k < array.size; k++) {
            ActorStick stick = array.get(k);
            if (game.isContains(stick, x, y)) {
                stic_temp = stick;
                break;
            }
        }
        return stic_temp;
    }

    /**
     * Segment slots lit for digits 0 to 9, numbered as in vector3s. Each list is in ascending
     * order because getCharacter matches a digit by joining these numbers into text and comparing
     * it with the occupied slots. For example, slots 2 and 5 give "25", which reads as 1.
     */
    public int[][] numberPoints = new int[][]{
            new int[]{0, 1, 2, 4, 5, 6},
            new int[]{2, 5},
            new int[]{0, 1, 3, 5, 6},
            new int[]{0, 2, 3, 5, 6},
            new int[]{2, 3, 4, 5},
            new int[]{0, 2, 3, 4, 6},
            new int[]{0, 1, 2, 3, 4, 6},
            new int[]{2, 5, 6},
            new int[]{0, 1, 2, 3, 4, 5, 6},
            new int[]{0, 2, 3, 4, 5, 6}
    };

    /**
     * Scratch state for the equation check: calculationFormula holds one token per slot group, and
     * defArray holds the occupied slot indices of the group being read.
     */
    private Array<String> calculationFormula = new Array();
    private IntArray defArray = new IntArray();

    /**
     * Takes each vertical stick as a square's upper-left side and probes every offset with
     * findStick. A square is counted when all probes hit, and its sticks join uses. int_target is
     * only incremented here, so callers reset it first.
     */
    private void countSquares(Array<ActorStick> sticks, float[] points) {
        for (int i = 0; i < sticks.size; i++) {
            ActorStick stick = sticks.get(i);
            if (stick.isVertical) {
                defUses.clear();
                defUses.add(stick);
                float sx = stick.getX(Align.center);
                float sy = stick.getY(Align.center);
                int int_qie = 0;
                for (int j = 0; j < points.length; j += 2) {
                    ActorStick stic_temp = findStick(sticks, sx + points[j], sy + points[j + 1]);
                    if (stic_temp != null) {
                        int_qie++;
                        defUses.add(stic_temp);
                    }
                }
                if (int_qie == points.length / 2) {
                    int_target++;
                    for (ActorStick stick_ss : defUses) {
                        if (!uses.contains(stick_ss, true))
                            uses.add(stick_ss);
                    }
                }
            }
        }
    }

    /**
     * Works like countSquares but anchors on horizontal sticks. The first offset array looks for
     * the triangle below the anchor and the second, mirrored in y, for the one above. Both can be
     * found from the same anchor, and each adds to int_target and uses.
     */
    private void countTriangles(Array<ActorStick> sticks, float[] points, float[] points2) {
        // For the smallest triangle, the side pieces are probed at (-48, -75) and (37, -80) below
        // the anchor and at their mirror images above. Larger sizes add the further pieces of each
        // side and the extra base sticks at y 0.
        for (int i = 0; i < sticks.size; i++) {
            ActorStick ssck = sticks.get(i);
            if (ssck.direction == ActorStick.Direction.Heng) {
                float sx = ssck.getX(Align.center);
                float sy = ssck.getY(Align.center);
                //横边下方的三角形
                defUses.clear();
                defUses.add(ssck);
                int r1 = 0;
                for (int j = 0; j < points.length; j += 2) {
                    ActorStick stic_temp = findStick(sticks, sx + points[j], sy + points[j + 1]);
                    if (stic_temp != null) {
                        r1++;
                        defUses.add(stic_temp);
                    }
                }
                if (r1 == points.length / 2) {
                    int_target++;
                    for (ActorStick stick_ss : defUses) {
                        if (!uses.contains(stick_ss, true))
                            uses.add(stick_ss);
                    }
                }

                //横边上方的三角形
                defUses.clear();
                defUses.add(ssck);
                int r2 = 0;
                for (int j = 0; j < points2.length; j += 2) {
                    ActorStick stic_temp = findStick(sticks, sx + points2[j], sy + points2[j + 1]);
                    if (stic_temp != null) {
                        r2++;
                        defUses.add(stic_temp);
                    }
                }
                if (r2 == points2.length / 2) {
                    int_target++;
                    for (ActorStick stick_ss : defUses) {
                        if (!uses.contains(stick_ss, true))
                            uses.add(stick_ss);
                    }
                }
            }
        }
    }

    /**
     * Maps the four sign pairs to their symbols; any other pair gives null.
     */
    private String getSign(String s) {
        switch (s) {
            case "55":
                return "+";
            case "57":
                return "-";
            case "54":
                return "×";
            case "59":
                return "÷";
        }
        return null;
    }

    /**
     * Turns the occupied slot indices of group index into a token. Group 3 must be exactly "01" to
     * read as "=". Group 1 is read within the sign pair stored in str_sign, so "+" and "-" can
     * swap but "×" never becomes "+". Any other group must match a digit, or "1245" for "11", or
     * null is returned.
     */
    private String getCharacter(int index, IntArray array) {
        String str = array.toString("");
        if (index == 3) {
            if (str.equals("01")) return "=";
            else return null;
        } else if (index == 1) {
            if (this.str_sign.equals("+") || this.str_sign.equals("-")) {
                if (str.equals("01")) return "+";
                else if (str.equals("0")) return "-";
                else return null;
            } else if (this.str_sign.equals("×") || this.str_sign.equals("÷")) {
                if (str.equals("01")) return "×";
                else if (str.equals("0")) return "÷";
                else return null;
            } else {
                return null;
            }
        }
        if (array.size == 0 && index >= 4) return "none";
        // An empty result group reads "none". A lone middle slot counts as a minus only in group
        // 4; in group 5 it reads as null.
        if (index == 4 && array.size == 1 && array.first() == 3) return "-";//减号
        //数字0-9
        for (int i = 0; i < numberPoints.length; i++) {
            int[] arr = numberPoints[i];
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < arr.length; j++)
                sb.append(arr[j]);
            if (str.equals(sb.toString())) return "" + i;
        }
        if (str.equals("1245")) return "11";
        return null;
    }

    /**
     * The callbacks from start down to changing do nothing in this stage.
     */
    @Override
    public void start() {
    }

    @Override
    public void reStart() {
    }

    @Override
    public void back() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void changing(float x, float y) {

    }

    /**
     * Grants the hint until the next win, puts the layout data in user data and switches to the
     * answer screen. show skips rebuilding the board while isLookAnswer is set.
     */
    @Override
    public void showHint() {
        hasGetHint = true;
        game.setUserData("int_model", int_model);
        game.setUserData("maps", maps);
        game.setUserData("maps2", maps2);
        game.setUserData("str_answers", str_answers);
        game.setNewStage(new StageAnswerFigure());
    }

    @Override
    public boolean keyDown(int keycode) {
        return super.keyDown(keycode);
    }

    /**
     * Win sequence: reports GAME_PASS for the level, blocks all touches on this stage and plays
     * the flame. The action runs a 0.1 s fade-in, three wobble rounds of four 0.1 s scalings with
     * instant 45° turns, and a 0.5 s fade, 1.8 s in all, before the finish sound and DialogCross.
     */
    private void next() {
        game.var3dListener.gamePause(Settings.GAME_PASS, level, true);
        getRoot().setTouchable(Touchable.disabled);
        game.playSound(R2.sound.fire);
        img_fire.clearActions();
        img_fire.addAction(Actions.sequence(
                Actions.alpha(0),
                Actions.alpha(1, 0.1f),

                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(-45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),

                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(-45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),

                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(-45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),
                Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.rotateBy(45),
                Actions.scaleTo(1.0f, 1.0f, 0.1f),

                Actions.alpha(0, 0.5f),

                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        game.playSound(R2.sound.finish);
                        game.setUserData(Settings.KEY_IS_FIGURE, true);
                        game.showDialog(new DialogCross());
                    }
                })
        ));
        img_fire.setVisible(true);

        // A hint grant lasts one level; the next level's show may grant it again.
        hasGetHint = false;
        //碳化效果
        for (ActorStick stick : moveSticks) {
            // Moved or added sticks turn CarbonizaionYellow and the rest Carbonizaion, so the two
            // kinds still look different on the finished board.
            if (stick.type == ActorStick.Type.Yellow)
                stick.setType(ActorStick.Type.CarbonizaionYellow);
            else stick.setType(ActorStick.Type.Carbonizaion);
        }
    }

    /**
     * True when the hint may open without an ad. show sets it for early levels, showHint sets it,
     * and next clears it.
     */
    private boolean hasGetHint = false;

    /**
     * Runs when the stage is shown. It reads the current level and sets up the hint button and
     * whether the hint is free. It then either keeps the board, when isLookAnswer is set, or
     * clears it and calls loadMap.
     */
    @Override
    public void show() {
        game.var3dListener.showBanner();//显示banner
        level = Settings.getCurrentPlayFigureLevel(game);
        // The hint button shows when ads are available or for levels 1 to 3; with ads off, those
        // early levels get the hint free.
        boolean isShow = game.var3dListener.isAdOpen() || level <= 3;//是否显示广告按钮
        if (!game.var3dListener.isAdOpen() && level <= 3) hasGetHint = true;//广告关闭且在前3级
        btn_answer.setVisible(isShow);
        btn_answer_tag.setDrawable(new TextureRegionDrawable(game.getTextureRegion(hasGetHint ? R2.dialog.tag_free : R2.dialog.tag_video)));

        //回退,查看答案返回的准备工作
        if (game.getUserData("isLookAnswer") != null && (boolean) game.getUserData("isLookAnswer")) {
            game.setUserData("isLookAnswer", null);
            return;
        }
        // refreshModel below runs with the previous level's int_model; loadMap sets the right one
        // afterwards.
        lab_level.setText(level + "");
        //清理界面
        refreshModel();//模式刷新
        // Counters are not children of grp_map, so they are removed one by one.
        for (ActorStick img : arr_stick_tops) img.remove();
        arr_stick_tops.clear();

        // int_move is reset before loadMap, which writes the label again with the new budget.
        int_move = 0;
        lab_move.setText(int_move + "/" + int_moveMax);

        // All shadows and sticks of the old level are removed, so loadMap starts from empty lists.
        for (int i = 0; i < shadows.size; i++) {
            Array<ActorStick> sticks = shadows.get(i);
            for (int j = 0; j < sticks.size; j++)
                sticks.get(j).remove();
        }
        shadows.clear();

        for (ActorStick img : moveSticks)
            img.remove();
        moveSticks.clear();

        loadMap();
    }

    //模式刷新
    private void refreshModel() {
        // Shows the result display for int_model and the icon file named after it; loadMap later
        // replaces the icon with the one for int_type.
        for (Group grp : grp_deriveRights) grp.setVisible(false);
        grp_deriveRights.get(int_model).setVisible(true);
        img_type.setDrawable(game.getDrawable("dialog/mode_icon" + int_model + ".png"));
    }

    /**
     * Level-check helper that runs in three timed steps. At 0.1 s it opens the answer screen with
     * this level's data. At 0.12 s it sets a new game stage, fetches the answer stage with
     * getPrefStage and compares this instance's sticks with it. At 0.13 s it loads the next level.
     * Problems are only printed.
     */
    public void autoTest() {
        game.removeAllDialog();
        game.delayRun(0.1f, new Runnable() {
            @Override
            public void run() {
                game.setUserData("int_model", int_model);
                game.setUserData("maps", maps);
                game.setUserData("maps2", maps2);
                game.setUserData("str_answers", str_answers);
                game.setStage(new StageAnswerFigure());
            }
        });
        game.delayRun(0.12f, new Runnable() {
            @Override
            public void run() {
                game.setUserData("isLookAnswer", true);
                game.setStage(new StageGameFigure());

                StageAnswerFigure answerFigure = (StageAnswerFigure) game.getPrefStage();
                int sizeT = moveSticks.size;
                int sizeA = answerFigure.moveSticks.size;

                //原题根数与答案根数正确性判别
                boolean b = (int_type == 0 ? sizeT - int_moveMax == sizeA : int_type == 1 ? sizeA == sizeT : (int_type == 2 && int_moveMax + sizeT == sizeA));
                if (!b) {
                    System.out.println("关卡" + level + "根数不正确，题目类型" + tps[int_type] + ",题目根数=" + sizeT + ",移动根数=" + int_moveMax + ",答案根数=" + sizeA);
                }

                //减少类型
                if (int_type == 0) {
                    // In remove levels every puzzle stick that stays must coincide with an answer
                    // stick of the same orientation, so matches plus budget must equal the puzzle
                    // count; 10 sticks with budget 2 need 8 matches.
                    int cf = 0;//重合次数
                    boolean isTuo;
                    for (int i = 0; i < sizeT; i++) {
                        ActorStick t_stick = moveSticks.get(i);
                        for (int j = 0; j < sizeA; j++) {
                            ActorStick a_stick = answerFigure.moveSticks.get(j);
                            isTuo = (a_stick.direction == null && a_stick.isVertical == t_stick.isVertical)
                                    || (a_stick.direction != null && a_stick.direction == t_stick.direction);
                            if (isTuo
                                    && game.isContains(a_stick, t_stick.getX(Align.center), t_stick.getY(Align.center))) {
                                cf++;
                                break;
                            }
                        }
                    }
                    if (int_moveMax + cf != moveSticks.size) {
                        System.out.println("关卡" + level + "无法达成答案图案，题目类型" + tps[int_type] + "。重合数=" + cf + "，可移动根数=" + int_moveMax + ",总根数=" + answerFigure.moveSticks.size);
                    }
                } else {//移动和增加类型
                    // Move and add levels check from the answer side: answer sticks without a
                    // match must be the ones moved or added, so matches plus budget must equal the
                    // answer count.
                    int cf = 0;//重合次数
                    boolean isTuo;
                    for (int i = 0; i < sizeA; i++) {
                        ActorStick a_stick = answerFigure.moveSticks.get(i);
                        for (int j = 0; j < sizeT; j++) {
                            ActorStick t_stick = moveSticks.get(j);
                            isTuo = (a_stick.direction == null && a_stick.isVertical == t_stick.isVertical)
                                    || (a_stick.direction != null && a_stick.direction == t_stick.direction);
                            if (isTuo
                                    && game.isContains(a_stick, t_stick.getX(Align.center), t_stick.getY(Align.center))) {
                                cf++;
                                break;
                            }
                        }
                    }
                    if (int_moveMax + cf != answerFigure.moveSticks.size) {
                        System.out.println("关卡" + level + "无法达成答案图案，题目类型" + tps[int_type] + "。重合数=" + cf + "，可移动根数=" + int_moveMax + ",总根数=" + answerFigure.moveSticks.size);
                    }
                }
                // int_move is set to the budget so the budget test passes and isPlaceRight judges
                // only the answer layout.
                int_move = int_moveMax;
                if (!isPlaceRight(answerFigure.moveSticks, answerFigure.shadows))
                    System.out.println("关卡" + level + "答案无法满足条件");
            }
        });
        game.delayRun(0.13f, new Runnable() {
            @Override
            public void run() {
                game.setUserData("isLookAnswer", false);
                game.setUserData(Settings.KEY_FIGURE_LEVEL, level + 1);
                game.setStage(new StageGameFigure());
            }
        });

    }

    /**
     * Steps through the levels one by one, 0.02 s apart, logging each. At NUMBER_MAX_FIGURE_LEVEL
     * it prints map instead of advancing.
     */
    public void autoTest2() {
        game.delayRun(0.02f, new Runnable() {
            @Override
            public void run() {
                Gdx.app.log("", "level=" + level);
                if (level == Settings.NUMBER_MAX_FIGURE_LEVEL) {
                    try {
                        Gdx.app.log("", map.toString(1));
                    } catch (Exception e) {
                    }
                } else {
                    game.setUserData("isLookAnswer", false);
                    game.setUserData(Settings.KEY_FIGURE_LEVEL, level + 1);
                    game.setStage(new StageGameFigure());
                }
            }
        });
    }
}
