/*
 * Plays figure mode on StageGameFigure by level number: start() sets figureLevel, builds the stage
 * and closes the target dialog with btn_start. Slots are found by geometry: square() uses a vertex
 * grid 175 apart measured down from the top of grp_map, and triangle() uses per-direction offsets
 * within a row. stickOn() finds the stick whose linkStick is a slot. Tests move, remove and add
 * sticks, read the move and shape counters from label texts, and check wins, refusals, help rows,
 * the Pink answer, pause events, wrapping after the last level and autoTest.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.utils.Array;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.actors.ActorStick;
import com.velrotra.matches.dialogs.DialogCross;
import com.velrotra.matches.dialogs.DialogTarget;
import com.velrotra.matches.stages.StageAnswerFigure;
import com.velrotra.matches.stages.StageGameFigure;
import com.velrotra.matches.stages.StageLevel;
import com.velrotra.matches.stages.StageMenu;

import org.junit.Test;

import java.util.List;

import var3d.net.center.json.JSONArray;

/**
 * The figure mode. Level 1 moves a stick to make 2 squares, 3 removes one for 4 squares, 23 adds
 * one for 4 squares of one size, 6 and 11 are triangles, 13 asks for 4 squares of one size, 9 is 8÷0=1 (add
 * a middle stick to the 0) and 10 is 4×3=20 (move a stick of the 3 to make 5).
 */
public class FigureTest extends GameTest {

    private StageGameFigure start(int level) {
        game.setUserData("figureLevel", level);
        game.setStage(new StageGameFigure());
        tap(find(R2.dialog.btn_start));
        return (StageGameFigure) stage();
    }

    /** The squares slot that is vertical (or not) at vertex row, column. */
    private static ActorStick square(StageGameFigure board, boolean vertical, int row, int column) {
        // A horizontal slot starts 15 right of its vertex with its top on the vertex row; a
        // vertical slot has its left on the vertex column and its top 15 below. For example,
        // vertical at row 0, column 1 needs x 175 and top height - 15. Floats are compared
        // exactly.
        float height = board.grp_map.getHeight();
        for (Array<ActorStick> slots : board.shadows) {
            for (ActorStick slot : slots) {
                if (slot.isVertical == vertical && slot.getX() == 175 * column + (vertical ? 0 : 15)
                        && slot.getTop() == height - 175 * row - (vertical ? 15 : 0)) return slot;
            }
        }
        throw new AssertionError("no slot " + row + "/" + column);
    }

    /** The triangles slot in that direction at row, cell. */
    private static ActorStick triangle(StageGameFigure board, ActorStick.Direction direction, int row, int cell) {
        // Only the given row's slots are searched, and even rows are shifted half a cell. For row
        // 0, cell 1, x is 262.5, so a Pie slot must start at 202.5, a Na slot at 290.5 and any
        // other direction at 277.5.
        for (ActorStick slot : board.shadows.get(row)) {
            float x = (cell + (row % 2 == 0 ? 0.5f : 0)) * 175;
            float left = direction == ActorStick.Direction.Pie ? x - 60 : direction == ActorStick.Direction.Na ? x + 28 : x + 15;
            if (slot.direction == direction && slot.getX() == left) return slot;
        }
        throw new AssertionError("no slot " + direction + " " + row + "/" + cell);
    }

    private static ActorStick stickOn(StageGameFigure board, ActorStick slot) {
        // Only a stick linked to exactly this slot counts, so a slot emptied by a move or removal
        // throws here.
        for (ActorStick stick : board.moveSticks) if (stick.linkStick == slot) return stick;
        throw new AssertionError("no stick on the slot");
    }

    private void move(StageGameFigure board, ActorStick from, ActorStick to) {
        Vector2 centre = centre(to);
        drag(stickOn(board, from), centre.x, centre.y);
    }

    private void assertWon(StageGameFigure board) {
        // A win turns root touch off at once and every stick to a Carbonizaion type; DialogCross
        // appears only after about 2.2 seconds.
        assertEquals(Touchable.disabled, board.getRoot().getTouchable());
        for (ActorStick stick : board.moveSticks) assertTrue(stick.type.name().startsWith("Carbonizaion"));
        play(2.2f);
        assertTrue(dialog() instanceof DialogCross);
    }

    private boolean playing(StageGameFigure board) {
        // Touch on the root stays enabled until a win, which tells a refused or unfinished board
        // from a won one.
        return board.getRoot().getTouchable() == Touchable.enabled;
    }

    @Test
    public void figureModeOpensFromTheTitleAtLevel1WithItsRule() {
        tap(find(R2.head.btn_start2));
        List<CheckBox> chapters = all(R2.menu.btn_big_level1);
        // Figure mode has 15 chapters, and on fresh progress only the first is unlocked.
        assertEquals(15, chapters.size());
        assertTrue(chapters.get(0).isChecked());
        assertFalse(chapters.get(1).isChecked());
        tap(chapters.get(0));
        assertTrue(stage() instanceof StageLevel);
        tap(label("1").getParent());
        frame();
        assertTrue(stage() instanceof StageGameFigure);
        assertTrue(dialog() instanceof DialogTarget);
        assertTrue(texts().contains("移动1根火柴使之成为2个正方形"));
    }

    @Test
    public void squaresMoveWinsAndSavesProgressOnce() {
        StageGameFigure board = start(1);
        // Level 1 starts at 0 of 1 moves and 0 of 2 squares; moving the horizontal stick at row 2,
        // column 0 to the vertical slot at row 0, column 1 completes both counts.
        assertTrue(texts().containsAll(List.of("0/1", "0/2")));
        move(board, square(board, false, 2, 0), square(board, true, 0, 1));
        assertTrue(texts().containsAll(List.of("1/1", "2/2")));
        assertWon(board);
        assertEquals(2, Settings.getNowFigureLevel(game));
        assertTrue(sdkLog().contains("event: pass_level1=1"));

        // Winning again after reset leaves now figure level at 2, so progress is saved once; this
        // mode logs pass_level1 rather than pass_level.
        tap(find(R2.dialog.btn_reset));
        move(board, square(board, false, 2, 0), square(board, true, 0, 1));
        assertWon(board);
        assertEquals(2, Settings.getNowFigureLevel(game));
    }

    @Test
    public void squaresRemoveRefusesPastTheCountAndUndoesOnTheSlot() {
        StageGameFigure board = start(3);
        ActorStick wrong = square(board, false, 0, 0);
        // On a remove level, tapping a stick removes it and fills the 1/1 count.
        tap(stickOn(board, wrong));
        assertTrue(texts().contains("1/1"));
        ActorStick right = square(board, true, 1, 0);
        tap(stickOn(board, right));
        // stickOn still finds this stick, so the removal past the count was refused.
        stickOn(board, right);
        // Tapping the emptied slot puts its stick back and frees the move.
        tap(wrong);
        assertTrue(texts().contains("0/1"));
        stickOn(board, wrong);
        tap(stickOn(board, right));
        assertTrue(texts().contains("4/4"));
        assertWon(board);
    }

    @Test
    public void squaresAddRefusesPastTheCountAndUndoesOnTheStick() {
        StageGameFigure board = start(23);
        int sticks = board.moveSticks.size;
        // On an add level, tapping an empty slot adds a stick, so moveSticks grows by one.
        tap(square(board, false, 0, 1));
        assertTrue(texts().contains("1/1"));
        assertEquals(sticks + 1, board.moveSticks.size);
        // A second add past the count is refused, and tapping the added stick, the last of
        // moveSticks, takes it away again.
        tap(square(board, true, 0, 2));
        assertEquals(sticks + 1, board.moveSticks.size);
        tap(board.moveSticks.peek());
        assertTrue(texts().contains("0/1"));
        assertEquals(sticks, board.moveSticks.size);
        tap(square(board, false, 2, 0));
        assertTrue(texts().contains("4/4"));
        assertWon(board);
    }

    @Test
    public void trianglesWinAndTheSameSizeRuleRefusesMixedSizes() {
        StageGameFigure board = start(11);
        // Removing the Heng stick at row 1, cell 1 wins level 11.
        tap(stickOn(board, triangle(board, ActorStick.Direction.Heng, 1, 1)));
        assertWon(board);

        // The DialogCross is removed first so the btn_start found by start() belongs to the new
        // level's dialog.
        game.removeDialog();
        board = start(13);
        ActorStick mixed = square(board, true, 0, 1);
        // On level 13 this removal fills both counters, yet the level stays playable because the
        // squares are not all one size.
        tap(stickOn(board, mixed));
        assertTrue(texts().containsAll(List.of("1/1", "4/4")));
        assertTrue(playing(board));
        // Tapping the emptied slot restores the stick, and removing the horizontal one at row 0,
        // column 1 wins instead.
        tap(mixed);
        tap(stickOn(board, square(board, false, 0, 1)));
        assertWon(board);
    }

    @Test
    public void equationsWinByTheirMoveAndAZeroDivisorNever() {
        StageGameFigure board = start(9);
        // Adding at shadows 4/4 uses the single move without a win; the added stick is tapped away
        // and the add at 2/3 wins.
        tap(board.shadows.get(4).get(4));
        assertTrue(playing(board));
        tap(board.moveSticks.peek());
        tap(board.shadows.get(2).get(3));
        assertWon(board);

        game.removeDialog();
        board = start(10);
        // Level 10 is won by moving the stick of shadows row 2, slot 5 to slot 4.
        move(board, board.shadows.get(2).get(5), board.shadows.get(2).get(4));
        assertWon(board);
    }

    @Test
    public void anEquationResultLeftWithALoneMinusIsUnfinished() throws Exception {
        // 1+3=-1 with 2 to remove: taking both sticks of the 1 leaves the result a lone minus.
        StageGameFigure.jsonMap = new JSONArray("[{\"h\":\"00000000000000000000000000005a0000000000000000000000000000"
                + "0000000000000000015503005701005c000000015507000008\"}]");
        // jsonMap is static, so it is reset in finally to keep this board out of every later
        // start.
        try {
            StageGameFigure board = start(1);
            tap(stickOn(board, board.shadows.get(5).get(2)));
            tap(stickOn(board, board.shadows.get(5).get(5)));
            // Both removals fill 2/2, but the board stays playable, so a result made only of a
            // minus does not count as a finished equation.
            assertTrue(texts().contains("2/2"));
            assertTrue(playing(board));
        } finally {
            StageGameFigure.jsonMap = null;
        }
    }

    @Test
    public void helpShowsTheRulesOfEachKind() {
        StageGameFigure board = start(1);
        tap(find(R2.dialog.btn_info));
        // Help lines are matched by exact text. The same-size line appears only on level 13, the
        // triangle line on level 6, and level 10 shows no shape count line.
        assertTrue(texts().containsAll(List.of("使用所有移动", "所有火柴必须被使用到正方形中", "拼出2个正方形(你有0个)")));
        assertFalse(texts().contains("须所有正方形大小相同"));
        assertFalse(this.<CheckBox>all(R2.dialog.icon_wrong).get(0).isChecked());
        tap(find(R2.game.dialogbut));
        // Moving to the vertical at row 1, column 0 checks the first help row without winning the
        // level.
        move(board, square(board, false, 2, 0), square(board, true, 1, 0));
        tap(find(R2.dialog.btn_info));
        assertTrue(this.<CheckBox>all(R2.dialog.icon_wrong).get(0).isChecked());
        tap(find(R2.game.dialogbut));

        start(13);
        tap(find(R2.dialog.btn_info));
        assertTrue(texts().contains("须所有正方形大小相同"));
        tap(find(R2.game.dialogbut));
        start(6);
        tap(find(R2.dialog.btn_info));
        assertTrue(texts().contains("所有火柴必须被使用到三角形中"));
        assertTrue(texts().stream().anyMatch(text -> text.startsWith("拼出6个三角形(你有")));
        tap(find(R2.game.dialogbut));
        start(10);
        tap(find(R2.dialog.btn_info));
        assertTrue(texts().containsAll(List.of("使用所有移动", "修正方程式")));
        assertFalse(texts().stream().anyMatch(text -> text.startsWith("拼出")));
    }

    @Test
    public void hintShowsTheAnswerInPinkAndReturnsToTheBoardAsLeft() {
        StageGameFigure board = start(1);
        // Before the hint, the player's one move is spent on a slot that does not win.
        move(board, square(board, false, 2, 0), square(board, true, 1, 0));
        tap(find(R2.dialog.btn_hint));
        frame();
        StageAnswerFigure answer = (StageAnswerFigure) stage();
        // The answer board has 7 sticks, all Pink, and exactly one of them covers the centre of
        // the solving slot.
        assertEquals(7, answer.moveSticks.size);
        ActorStick solved = square(answer, true, 0, 1);
        int onSolved = 0;
        for (ActorStick stick : answer.moveSticks) {
            assertEquals(ActorStick.Type.Pink, stick.type);
            if (game.isContains(stick, solved.getX(1), solved.getY(1))) onSolved++;
        }
        assertEquals(1, onSolved);
        // Tapping the answer returns the same board object, with the player's move and its counter
        // kept.
        tap(360, 640);
        assertSame(board, stage());
        assertTrue(texts().contains("1/1"));
        assertTrue(square(board, true, 1, 0).isOccupy);
    }

    @Test
    public void pauseReportsByLevelAndNextWrapsAfterTheLastLevel() {
        start(1);
        tap(find(R2.dialog.btn_pause));
        tap(find(R2.dialog.btn_resume));
        start(801);
        tap(find(R2.dialog.btn_pause));
        // Pause events carry the level number: level 1 logs pause1=1 and level 801 logs
        // pause2=801.
        assertTrue(sdkLog().containsAll(List.of("event: pause1=1", "event: pause2=801")));
        tap(find(R2.dialog.btn_menu));
        assertTrue(stage() instanceof StageMenu);

        // Level 1500 ends the fifteenth chapter of 100, so Next with isFigure true wraps current
        // play figure level to 1 and shows level 1's target text.
        start(1500);
        game.setUserData("isFigure", true);
        game.showDialog(new DialogCross());
        tap(find(R2.dialog.btn_next));
        assertEquals(1, Settings.getCurrentPlayFigureLevel(game));
        assertTrue(texts().contains("移动1根火柴使之成为2个正方形"));
    }

    @Test
    public void autoTestPassesAShippedLevelAndMovesOn() {
        StageGameFigure board = start(1);
        // For a shipped level, autoTest must print nothing, then within half a second of play pass
        // the level and move current play figure level to 2 on the same stage object.
        assertEquals("", printed(() -> {
            board.autoTest();
            play(0.5f);
        }));
        assertSame(board, stage());
        assertEquals(2, Settings.getCurrentPlayFigureLevel(game));
    }
}
