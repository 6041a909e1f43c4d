/*
 * Shows the solution of an equation-style matchstick puzzle on a screen laid out like the game
 * screen. init builds the header and five groups of Shadow sticks, appended to numberShadows in
 * this order: first digit, plus sign, second digit, equals sign, third digit. On each show, the
 * stage reads the level and the "question" user data, resets every shadow, discards old moving
 * sticks and rebuilds them from the first five characters of the question. calculateTheAnswer then
 * turns those sticks Pink and searches for a single relocated stick that makes isPlaceRight return
 * a non-null result. Tapping anywhere sets "isLookAnswer" and switches to a new StageGame.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.actors.ActorStick;

import var3d.net.center.VLabel;

/**
 * 显示答案界面（跟游戏的界面一样）
 */
public class StageAnswer extends StageGame{
    /**
     * Child of the level tag button; its text is replaced from the current level on every show.
     */
    private VLabel lab_level;
    private int level;

    /**
     * Seven segment offsets from a digit's origin. Only z == 0 is tested: 0 marks a vertical
     * stick, and -90 marks a horizontal one.
     */
    private Vector3 [] vector3s;

    /**
     * Must hold at least five characters, because show reads indexes 0 to 4 one at a time.
     */
    private String question;

    @Override
    public void init() {
        setBackground(R2.dialog.game_bottom);

        // Stretched to the full width with its top edge at getCutAndHeight; the title, level tag
        // and return icon are all placed from its Y.
        Image img_top = game.getImage(R2.dialog.game_top).setWidth(getFullWidth())
                .setPosition(getWidth() / 2, getCutAndHeight(), Align.top)
                .show();

        game.getImage(R2.dialog.word_answer).setPosition(getWidth() / 2, img_top.getY(Align.center), Align.center).show();

        Button btn_level = game.getButton(R2.dialog.tag_level).setPosition(getRight(), img_top.getY() + 15, Align.topRight).show();
        // Coordinates are relative to btn_level because the label is shown inside it: the label is
        // 10 to the right of the button's centre, with its bottom 7 up.
        lab_level = game.getLabel("1").setFontScale(0.7f).setAlignment(Align.center).setPosition(btn_level.getWidth() / 2 + 10, 7, Align.bottom)
                .show(btn_level);

        game.getImage(R2.dialog.btn_hint_return).addClicAction().setPosition(30,
                img_top.getY(Align.center), Align.left).show();
        // 点击界面任意位置返回游戏
        addListener(new ClickListener(){
            // Leaves isLookAnswer set to true in shared user data before swapping stages; this
            // stage-wide listener also receives taps on the return icon.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setUserData("isLookAnswer", true);
                game.setStage(new StageGame());
            }
        });

        // The image is only measured, so the segment offsets scale with the matchstick texture.
        Image img_matchStick = game.getImage(R2.images.matchstick).getActor();
        float imgWidth = img_matchStick.getWidth();
        float imgHeight = img_matchStick.getHeight();

        // 数字七段火柴的偏移，z 为 0 表示竖直火柴
        vector3s = new Vector3[]{
                new Vector3(imgWidth / 2f, 0, -90),     // 底部横向火柴
                new Vector3(0, imgWidth * 0.9f, 0),     // 左下竖直火柴
                new Vector3(imgHeight, imgWidth * 0.9f, 0),     // 右下竖直火柴
                new Vector3(imgWidth / 2f, imgWidth * 1.78f + imgHeight - imgWidth, -90),     // 中间横向火柴
                new Vector3(0, imgWidth * 1.7f + imgHeight, 0),     // 左上竖直火柴
                new Vector3(imgHeight, imgWidth * 1.7f + imgHeight, 0),     // 右上竖直火柴
                new Vector3(imgWidth / 2f, imgWidth * 2.6f + 2 * imgHeight - imgWidth, -90),     // 顶部横向火柴
        };

        // Each block below assigns a fresh Array before filling it, so the five groups never share
        // a list.
        Array<ActorStick> actorSticks;
        {
            actorSticks = new Array<>();
            //-------------------------- 第一张数字底图 --------------------
            for (int i = 0; i < vector3s.length; i++) {
                Vector3 position = vector3s[i];
                // The first digit's origin is (60, 640). For example, with imgWidth 20 and
                // imgHeight 100, the upper-left segment offset is (0, 20*1.7+100 = 134), so the
                // stick lands at (60, 774).
                ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                        .setPosition(position.x + 60, position.y + 640).show();
                actorStick.setIsVertical(position.z == 0);
                actorSticks.add(actorStick);
            }
            // Group index 0; show passes question character i to group i, so this order must match
            // the question layout.
            numberShadows.add(actorSticks);
        }

        {
            // 加号的底图
            actorSticks = new Array<>();

            ActorStick actorStick;
            // Plus sign: a horizontal stick at (275, 820) and a second stick at (345, 750) whose
            // orientation is left as ActorStick's default.
            actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                    .setPosition(275, 820).show();
            actorStick.setIsVertical(false);
            actorSticks.add(actorStick);
            actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                    .setPosition(345, 750).show();
            actorSticks.add(actorStick);

            numberShadows.add(actorSticks);
        }

        {
            actorSticks = new Array<>();
            //-------------------------- 第二张数字底图 --------------------
            for (int i = 0; i < vector3s.length; i++) {
                Vector3 position = vector3s[i];
                ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                        .setPosition(position.x + 470, position.y + 640).show();
                actorStick.setIsVertical(position.z == 0);
                actorSticks.add(actorStick);
            }
            numberShadows.add(actorSticks);
        }

        {
            // 等于号的底图
            actorSticks = new Array<>();

            ActorStick actorStick;
            // Equals sign: two horizontal sticks at x 60, spaced 60 apart vertically.
            actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                    .setPosition(60, 410).show();
            actorStick.setIsVertical(false);
            actorSticks.add(actorStick);
            actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                    .setPosition(60, 350).show();
            actorStick.setIsVertical(false);
            actorSticks.add(actorStick);

            numberShadows.add(actorSticks);
        }

        {
            actorSticks = new Array<>();
            //-------------------------- 第三张数字底图 --------------------
            for (int i = 0; i < vector3s.length; i++) {
                Vector3 position = vector3s[i];
                ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow))
                        .setPosition(position.x + 275, position.y + 200).show();
                actorStick.setIsVertical(position.z == 0);
                actorSticks.add(actorStick);
            }
            numberShadows.add(actorSticks);
        }
    }

    @Override
    public void show() {
        level = Settings.getCurrentPlayLevel(game);
        lab_level.setText("" + level);
        // A missing value stays null and then fails at the substring call below.
        question = (String) game.getUserData("question");
        Gdx.app.log("stageAnswer","question="+question);

        ActorStick actorStick;
        // Runs before createSticks, so the rebuild starts from reset shadows and not from the
        // previous showing's state.
        for (int i = 0; i < numberShadows.size; i++) {
            Array<ActorStick> actorSticks = numberShadows.get(i);
            for (int j = 0; j < actorSticks.size; j++) {
                actorStick = actorSticks.get(j);
                actorStick.reset();
            }
        }

        // Old sticks are taken off the stage and the list is emptied; otherwise calculateTheAnswer
        // would also pop sticks left over from an earlier showing.
        for (ActorStick tempStick: moveSticks) {
            tempStick.remove();
        }
        moveSticks.clear();

        // For a question such as "6+4=4", '6' goes to group 0, '+' to group 1, and so on up to the
        // final '4' in group 4.
        for (int i = 0; i < 5; i++) {
            createSticks(i, question.substring(i, i + 1));
        }

        // Must follow createSticks, because it pops the sticks those calls put into moveSticks.
        calculateTheAnswer();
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

    /**
     * First pass: for every shadow of type Alpha, it pops a moving stick, locks it, links it to
     * that shadow, turns it Pink and snaps it onto the slot. Second pass: it tries each of those
     * sticks in every unoccupied slot by flipping the isOccupy flags and asking isPlaceRight. The
     * first non-null result moves the stick there and ends the method. If nothing succeeds, every
     * stick stays on its original slot.
     */
    private void calculateTheAnswer(){
        Array<ActorStick> temp = new Array<>();
        // Popping from a copy leaves moveSticks itself intact for the next show.
        temp.addAll(moveSticks);

        ActorStick actorStick;
        Array<ActorStick> actorSticks;
        //---------------------------------- 收集正确的火柴 ------------------------
        Array<Array<ActorStick>> answers = new Array<>();
        for (int i = 0; i < numberShadows.size; i++) {
            actorSticks = numberShadows.get(i);
            Array<ActorStick> answer = new Array<>();
            answers.add(answer);
            for (int j = 0; j < actorSticks.size; j++) {
                actorStick = actorSticks.get(j);
                if (actorStick.type == ActorStick.Type.Alpha) {
                    // pop takes from the end, so sticks are paired with Alpha shadows in reverse
                    // order of moveSticks.
                    ActorStick move = temp.pop();
                    move.setTouchable(Touchable.disabled);
                    move.linkStick = actorStick;
                    move.setType(ActorStick.Type.Pink);
                    move.setIsVertical(actorStick.isVertical);
                    move.setPosition(actorStick.getX(), actorStick.getY());
                    answer.add(move);
                    actorStick.setType(ActorStick.Type.Shadow);
                }
            }
        }
        //-----------------------------  重新计算对的火柴 --------------------------
        for (int h = 0; h < answers.size; h++) { // 遍历正确的火柴
            Array<ActorStick> answer = answers.get(h);
            for (int i = 0; i < answer.size; i++) {  // 遍历正确的某个火柴
                ActorStick stick = answer.get(i);
                for (int j = 0; j < numberShadows.size; j++) { // 遍历数字底图
                    Array<ActorStick> sticks = numberShadows.get(j);
                    for (int k = 0; k < sticks.size; k++) {
                        ActorStick actorStick1 = sticks.get(k);
                        if (!actorStick1.isOccupy) {
                            actorStick1.isOccupy = true;
                            // Freeing the stick's own slot while occupying the candidate simulates
                            // moving that stick.
                            stick.linkStick.isOccupy = false;
                            String result = isPlaceRight();
                            if (result != null) {
                                stick.setIsVertical(actorStick1.isVertical);
                                // Aligned by centres, so the stick sits on the slot even when its
                                // orientation changes.
                                stick.setPosition(actorStick1.getX(Align.center), actorStick1.getY(Align.center), Align.center);
                                System.out.println("关卡" + level + "题目是" + question + "有答案，答案是" + result);
                                // Only the first working move is shown, and the occupancy flags
                                // stay in their moved state.
                                return;
                            } else {
                                // Restores both flags so the next candidate is tested against the
                                // original layout.
                                actorStick1.isOccupy = false;
                                stick.linkStick.isOccupy = true;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void changing(float width, float height) {

    }

    @Override
    public void start() {

    }

    @Override
    public void reStart() {

    }
}
