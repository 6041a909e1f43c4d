/*
 * Shows the solution of a figure puzzle on one scalable board group. init builds the header, fills
 * the segment offsets and creates grp_map. show removes sticks from any earlier showing, then
 * reads the level and the user data "int_model", "maps", "maps2" and "str_answers". Mode 0 draws a
 * square grid and mode 1 a half-offset lattice: each sizes and scales the board, draws a Shadow
 * stick for every slot, then draws a Pink stick for every true flag in maps2. Any other mode hands
 * the answer rows to createNumberShadows and createSticks. Tapping anywhere sets "isLookAnswer"
 * and opens a new StageGameFigure; dispose removes all sticks.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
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
 * 答案都显示在一个底盘上
 */
public class StageAnswerFigure extends StageGameFigure {
    private VLabel lab_level;
    private int level;
    private Button btn_level;
    /**
     * Any value other than 0 or 1 takes the digit-layout branch.
     */
    private int int_model;  // 游戏的模式0：交叉格点 1:对角格点 2：普通
    /**
     * Only sizes the board here: its row count, plus its last flags in mode 0 and its first row's
     * width in mode 1.
     */
    private Array<Array<Boolean>> maps = new Array<>();
    /**
     * In mode 0 each grid point has two flags (even index vertical, odd index horizontal). In mode
     * 1 each point has three flags: Pie, Na, Heng.
     */
    private Array<Array<Boolean>> maps2 = new Array<>();
    /**
     * Rows 0 to 4 go to createSticks, while row 1's first string and row 4 go to
     * createNumberShadows.
     */
    private String str_answers[][];     // 普通模式下使用

    @Override
    public void init() {
        setBackground(R2.dialog.game_bottom);

        Image img_top = game.getImage(R2.dialog.game_top).setWidth(getFullWidth())
                .setPosition(getWidth() / 2, getCutAndHeight(), Align.top)
                .show();

        game.getImage(R2.dialog.word_answer).setPosition(getWidth() / 2, img_top.getY(Align.center), Align.center).show();

        // Kept as a field because show uses its Y as the top edge of the board area.
        btn_level = game.getButton(R2.dialog.tag_level).setPosition(getRight(), img_top.getY() + 15, Align.topRight).show();
        lab_level = game.getLabel("1").setFontScale(0.7f).setAlignment(Align.center).setPosition(btn_level.getWidth() / 2 + 10, 7, Align.bottom)
                .show(btn_level);

        game.getImage(R2.dialog.btn_hint_return).addClicAction().setPosition(30,
                img_top.getY(Align.center), Align.left).show();
        // 点击界面任意位置返回游戏
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                game.playSound(R2.sound.btn_click);
                game.setUserData("isLookAnswer",true);
                game.setStage(new StageGameFigure());
            }
        });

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

        // The 100 by 100 size is temporary; show resizes, rescales and repositions the group for
        // each mode.
        grp_map = game.getGroup(100, 100).show();
    }

    @Override
    public void show() {
        // Every shadow row is removed from the stage and the list is cleared, so a new layout can
        // replace the previous one.
        for (int i = 0; i < shadows.size; i++) {
            Array<ActorStick> actorSticks = shadows.get(i);
            for (int j = 0; j < actorSticks.size; j++) {
                actorSticks.get(j).remove();
            }
        }
        shadows.clear();

        for (ActorStick sticks: moveSticks) {
            sticks.remove();
        }
        moveSticks.clear();

        level = Settings.getCurrentPlayFigureLevel(game);
        lab_level.setText("" + level);
        // Unboxing a missing entry throws, so int_model must already be in user data.
        int_model = (int) game.getUserData("int_model");
        maps = (Array<Array<Boolean>>) game.getUserData("maps");
        maps2 = (Array<Array<Boolean>>) game.getUserData("maps2");
        str_answers = (String[][]) game.getUserData("str_answers");

        if (int_model == 0) {
            int rowNum = maps.size;
            // Two maps2 flags per point. For example, rows of 6 flags give 3 points; if any row's
            // last flag in maps or maps2 is true, a fourth point is added.
            int columnNum = maps2.first().size / 2;
            boolean isIncludeIntersectPoint = false;
            for (int i = 0; i < rowNum; i++) {
                if (maps.get(i).peek() || maps2.get(i).peek()) {
                    isIncludeIntersectPoint = true;
                    break;
                }
            }
            if (isIncludeIntersectPoint) {
                columnNum++;
            }
            // The board is never narrower than two points.
            if (columnNum < 2) {
                columnNum = 2;
            }

            // Points are 175 apart, plus 21 extra. For example, 4 columns and 3 rows give a board
            // of 546 by 371 before scaling.
            grp_map.setSize((columnNum - 1) * 175 + 21, (rowNum - 1) * 175 + 21);
            grp_map.setOrigin(Align.center);

            // The board is first scaled to fill the width minus 120. If it is then too tall, it is
            // rescaled to fit between the level tag and 100 above the bottom, less a 120 margin.
            // The same factor is used on both axes, around the centre origin.
            float maxWidth = getFullWidth() - 120;
            float maxHeight = btn_level.getY() - (getBottom() + 100) - 120;
            grp_map.setScale(maxWidth / grp_map.getWidth());
            if ((grp_map.getHeight() * grp_map.getScaleY()) > maxHeight) {
                grp_map.setScale(maxHeight / grp_map.getHeight());
            }
            grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);

            //-------------------------- 绘制底图 --------------------
            for (int row = 0; row < rowNum; row++) {
                // One shadows row per grid row. Each point gets a vertical stick going down
                // (except in the last row) and a horizontal stick going right (except in the last
                // column).
                Array<ActorStick> actorSticks = new Array<>();
                shadows.add(actorSticks);
                for (int column = 0; column < columnNum; column++) {
                    ActorStick actorStick;
                    // 过滤最后一行的纵向火柴
                    if (row < rowNum - 1) {
                        actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                        actorStick.setIsVertical(true);
                        // Y counts down from the board's top edge; the vertical starts 15 below
                        // the row line, and the horizontal starts 15 right of the point.
                        actorStick.setPosition(column * 175, grp_map.getHeight() - 15 - row * 175, Align.topLeft);
                        actorSticks.add(actorStick);
                    }
                    // 过滤最后一列的横向火柴
                    if (column < columnNum - 1) {
                        actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                        actorStick.setIsVertical(false);
                        actorStick.setPosition(column * 175 + 15, grp_map.getHeight() - row * 175, Align.topLeft);
                        actorSticks.add(actorStick);
                    }
                }
            }
            //-------------------------- 绘制答案 ------------------
            for (int row = 0; row < rowNum; row++) {
                // Steps over flag pairs, with column / 2 as the point index. For example, column 4
                // is point 2 at x 350. A true vertical flag in the last row draws nothing.
                for (int column = 0; column < maps2.first().size; column += 2) {
                    // 最后一行没有纵向火柴
                    if (row < rowNum - 1) {
                        if (maps2.get(row).get(column)) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Pink)).show(grp_map);
                            actorStick.setIsVertical(true);
                            actorStick.setPosition((column / 2) * 175, grp_map.getHeight() - 15 - row * 175, Align.topLeft);
                            moveSticks.add(actorStick);
                        }
                    }
                    if (maps2.get(row).get(column + 1)) {
                        ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Pink)).show(grp_map);
                        actorStick.setIsVertical(false);
                        actorStick.setPosition((column / 2) * 175 + 15, grp_map.getHeight() - row * 175, Align.topLeft);
                        moveSticks.add(actorStick);
                    }
                }
            }
        } else if (int_model == 1) {
            int rowNum = maps.size;
            // Three maps flags per point. For example, a row of 8 flags gives 9 / 3 + 1 = 4
            // columns.
            int columnNum = (maps.first().size + 1) / 3 + 1;
            if (columnNum < 2) {
                columnNum = 2;
            }

            // Rows are 155 apart, closer than the 175 column spacing.
            grp_map.setSize((columnNum - 1) * 175 + 21, (rowNum - 1) * 155 + 21);
            grp_map.setOrigin(Align.center);

            float maxWidth = getFullWidth() - 120;
            float maxHeight = btn_level.getY() - (getBottom() + 100) - 120;
            grp_map.setScale(maxWidth / grp_map.getWidth());
            if ((grp_map.getHeight() * grp_map.getScaleY()) > maxHeight) {
                grp_map.setScale(maxHeight / grp_map.getHeight());
            }
            grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);

            //-------------------------- 画底图 ---------------
            for (int row = 0; row < rowNum; row++) {
                Array<ActorStick> actorSticks = new Array<>();
                shadows.add(actorSticks);
                for (int column = 0; column < columnNum; column++) {
                    // Even rows are shifted half a step right and drop their last point. With 4
                    // columns, even-row points are at x 87.5, 262.5 and 437.5, and odd-row points
                    // at x 0, 175, 350 and 525.
                    boolean isFiltraBox = (row % 2 == 0) && (column == columnNum - 1);
                    if (isFiltraBox) {
                        continue;
                    }
                    float x;
                    if (row % 2 == 0) {
                        x = column + 0.5f;
                    } else {
                        x = column;
                    }
                    x *= 175;
                    if (row < rowNum - 1) {
                        // 过滤 row 为奇数时的第一个
                        if (column > 0 || row % 2 == 0) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                            actorStick.setDirection(ActorStick.Direction.Pie);
                            actorStick.setPosition(x - 50 - 10, grp_map.getHeight() - row * 155 - 100 - 10);
                            actorSticks.add(actorStick);
                        }
                        // 过滤 row 为奇数时的最后一个
                        if (column < columnNum - 1 || row % 2 == 0) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                            actorStick.setDirection(ActorStick.Direction.Na);
                            actorStick.setPosition(x + 38 - 10, grp_map.getHeight() - row * 155 - 95 - 10);
                            actorSticks.add(actorStick);
                        }
                    }

                    // row 为偶数时比奇数时少画一根横线
                    if ((row % 2 == 0) && (column < columnNum - 2) || (row % 2 == 1) && (column < columnNum - 1)) {
                        ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Shadow)).show(grp_map);
                        actorStick.setDirection(ActorStick.Direction.Heng);
                        actorStick.setPosition(x + 15, grp_map.getHeight() - row * 155, Align.topLeft);
                        actorSticks.add(actorStick);
                    }
                }
            }
            //-------------------------- 画答案 ---------------
            for (int row = 0; row < rowNum; row++) {
                boolean isEvenRow = row % 2 == 0;
                Array<Boolean> booleans = maps2.get(row);
                // Coordinates match the shadow pass. Unlike mode 0, there is no last-row filter,
                // and the index checks allow a short final group of flags.
                for (int column = 0; column < booleans.size; column += 3) {
                    // Integer division happens before the float conversion. For example, column 6
                    // gives point 2, which is x 437.5 on an even row.
                    float x = column / 3;
                    if (isEvenRow) {
                        x += 0.5f;
                    }
                    x *= 175;
                    if (column < booleans.size) {
                        if (booleans.get(column)) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Pink)).show(grp_map);
                            actorStick.setDirection(ActorStick.Direction.Pie);
                            actorStick.setPosition(x - 50 - 10, grp_map.getHeight() - row * 155 - 100 - 10);
                            moveSticks.add(actorStick);
                        }
                    }
                    if (column + 1 < booleans.size) {
                        if (booleans.get(column + 1)) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Pink)).show(grp_map);
                            actorStick.setDirection(ActorStick.Direction.Na);
                            actorStick.setPosition(x + 38 - 10, grp_map.getHeight() - row * 155 - 95 - 10);
                            moveSticks.add(actorStick);
                        }
                    }
                    if (column + 2 < booleans.size) {
                        if (booleans.get(column + 2)) {
                            ActorStick actorStick = game.getUI(new ActorStick(ActorStick.Type.Pink)).show(grp_map);
                            actorStick.setDirection(ActorStick.Direction.Heng);
                            actorStick.setPosition(x + 15, grp_map.getHeight() - row * 155, Align.topLeft);
                            moveSticks.add(actorStick);
                        }
                    }
                }
            }
        } else {
            // Fixed board size; only the scale and position depend on the screen.
            grp_map.setSize(595, 822);
            grp_map.setOrigin(Align.center);

            float maxWidth = getFullWidth() - 120;
            float maxHeight = btn_level.getY() - (getBottom() + 0) - 120;
            grp_map.setScale(maxWidth / grp_map.getWidth());
            if ((grp_map.getHeight() * grp_map.getScaleY()) > maxHeight) {
                grp_map.setScale(maxHeight / grp_map.getHeight());
            }
            grp_map.setPosition(getWidth() / 2, (btn_level.getY() + (getBottom() + 100)) / 2, Align.center);

            String line_1 = str_answers[1][0];
            createNumberShadows(line_1, str_answers[4], false);

            // Each answer row is drawn into the group with the same index, with true passed as the
            // third argument.
            createSticks(0, str_answers[0], true);
            createSticks(1, str_answers[1], true);
            createSticks(2, str_answers[2], true);
            createSticks(3, str_answers[3], true);
            createSticks(4, str_answers[4], true);
        }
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
    public void changing(float width, float height) {

    }

    @Override
    public void start() {

    }

    @Override
    public void reStart() {
    }

    /**
     * Removes and clears every shadow and moving stick after the superclass cleanup, as show does
     * before rebuilding.
     */
    @Override
    public void dispose() {
        super.dispose();
        for (int i = 0; i < shadows.size; i++) {
            Array<ActorStick> actorSticks = shadows.get(i);
            for (int j = 0; j < actorSticks.size; j++) {
                actorSticks.get(j).remove();
            }
        }
        shadows.clear();

        for (ActorStick sticks: moveSticks) {
            sticks.remove();
        }
        moveSticks.clear();

    }
}
