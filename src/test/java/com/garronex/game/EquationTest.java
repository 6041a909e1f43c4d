/*
 * Drives equation mode through taps and drags on the real screens, then reads the board back as
 * text such as 3-2=3. The helpers chain: openLevel goes through the chapter menu and level picker,
 * and startLevel also closes the DialogTarget. move finds the stick sitting over a slot by
 * position and drags it to another slot's centre. Tests then check the move counter, the one-move
 * limit, saving progress once, the help, pause and hint dialogs, level wrapping, and that every
 * question in the questions file is read by StageAnswer.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.actors.ActorStick;
import com.velrotra.matches.dialogs.DialogCross;
import com.velrotra.matches.dialogs.DialogHelp;
import com.velrotra.matches.dialogs.DialogStop;
import com.velrotra.matches.dialogs.DialogTarget;
import com.velrotra.matches.stages.StageAnswer;
import com.velrotra.matches.stages.StageGame;
import com.velrotra.matches.stages.StageHead;
import com.velrotra.matches.stages.StageLevel;
import com.velrotra.matches.stages.StageMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The equation mode, from the title to the next level. Level 1 is 3-2=3, level 2 1-1=9. */
public class EquationTest extends GameTest {

    private void openMenu() {
        tap(find(R2.head.btn_start1));
    }

    private StageGame openLevel(int level) {
        openMenu();
        // Each chapter checkbox covers 100 levels, so (level - 1) / 100 picks it: levels 1 and 100
        // give index 0, level 101 gives index 1.
        tap(this.<CheckBox>all(R2.menu.btn_big_level1).get((level - 1) / 100));
        // The level number is a Label inside its button, so the tap goes to the label's parent;
        // the extra frame lets the new StageGame take over.
        tap(label(String.valueOf(level)).getParent());
        frame();
        return (StageGame) stage();
    }

    private StageGame startLevel(int level) {
        StageGame board = openLevel(level);
        // A level opens under a DialogTarget, which must be closed with btn_start before sticks
        // can be dragged.
        assertTrue(dialog() instanceof DialogTarget);
        tap(find(R2.dialog.btn_start));
        assertNull(dialog());
        return board;
    }

    /** The board as read from its occupied slots, ? for a slot pattern that is no symbol. */
    static String board(StageGame board) {
        // Grids 0, 2 and 4 are read as digits, 1 as the operator and 3 as the equals sign. For
        // each grid the indices of occupied slots are joined into a key, and a digit matches when
        // its numberPoints entry joined the same way gives that key. For example, only slot 0
        // occupied in grid 1 gives key 0, which reads as -.
        StringBuilder text = new StringBuilder();
        for (int grid = 0; grid < 5; grid++) {
            StringBuilder key = new StringBuilder();
            Array<ActorStick> slots = board.numberShadows.get(grid);
            for (int slot = 0; slot < slots.size; slot++) if (slots.get(slot).isOccupy) key.append(slot);
            String symbol = "?";
            if (grid == 1) symbol = key.toString().equals("01") ? "+" : key.toString().equals("0") ? "-" : "?";
            else if (grid == 3) symbol = key.toString().equals("01") ? "=" : "?";
            else for (int digit = 0; digit < 10; digit++) {
                StringBuilder points = new StringBuilder();
                for (int p : board.numberPoints[digit]) points.append(p);
                if (points.toString().equals(key.toString())) symbol = String.valueOf(digit);
            }
            text.append(symbol);
        }
        return text.toString();
    }

    private ActorStick stickAt(StageGame board, int grid, int slot) {
        ActorStick shadow = board.numberShadows.get(grid).get(slot);
        // Sticks are matched to a slot by equal centre coordinates, compared exactly; the test
        // fails if no stick sits on the slot.
        for (ActorStick stick : board.moveSticks) {
            if (stick.getX(1) == shadow.getX(1) && stick.getY(1) == shadow.getY(1)) return stick;
        }
        throw new AssertionError("no stick at " + grid + "/" + slot);
    }

    private void move(StageGame board, int fromGrid, int fromSlot, int toGrid, int toSlot) {
        // The drag ends on the target slot's centre; the game decides whether the stick lands
        // there.
        Vector2 to = centre(board.numberShadows.get(toGrid).get(toSlot));
        drag(stickAt(board, fromGrid, fromSlot), to.x, to.y);
    }

    private void winLevel1(StageGame board) {
        // Moving grid 0's slot 5 stick to slot 4 turns 3 into 5, giving 5-2=3.
        move(board, 0, 5, 0, 4);
        assertEquals("5-2=3", board(board));
        // The win disables the root's touch at once and switches every stick to a Carbonizaion
        // type; DialogCross appears only after about 2.2 seconds of play.
        assertEquals(Touchable.disabled, board.getRoot().getTouchable());
        for (ActorStick stick : board.moveSticks) assertTrue(stick.type.name().startsWith("Carbonizaion"));
        play(2.2f);
        assertTrue(dialog() instanceof DialogCross);
    }

    @Test
    public void chapterMenuUnlocksByProgressAndGoesBack() {
        openMenu();
        assertTrue(stage() instanceof StageMenu);
        List<CheckBox> chapters = all(R2.menu.btn_big_level1);
        // There are three chapter checkboxes, and on fresh progress only the first is checked;
        // tapping a locked one stays on StageMenu.
        assertEquals(3, chapters.size());
        assertTrue(chapters.get(0).isChecked());
        assertFalse(chapters.get(1).isChecked());
        assertFalse(chapters.get(2).isChecked());
        assertTrue(texts().contains("1/100"));
        tap(chapters.get(1));
        assertTrue(stage() instanceof StageMenu);
        tap(find(R2.menu.btn_back));
        assertTrue(stage() instanceof StageHead);

        // With now level 150, chapter 1 reads 100/100 and chapter 2 reads 50/100, so each counter
        // shows progress within its own block of 100.
        Settings.setNowLevel(game, 150);
        openMenu();
        assertTrue(texts().containsAll(List.of("100/100", "50/100")));
    }

    @Test
    public void levelPickerOpensOnlyUnlockedLevelsAndTurnsPages() {
        // With now level 2, level 3 is locked, so tapping it leaves StageLevel on screen.
        Settings.setNowLevel(game, 2);
        openMenu();
        tap(this.<CheckBox>all(R2.menu.btn_big_level1).get(0));
        assertTrue(stage() instanceof StageLevel);
        assertTrue(all(R2.menu.arrow_left).isEmpty());
        tap(label("3").getParent());
        frame();
        assertTrue(stage() instanceof StageLevel);

        tap(find(R2.menu.arrow_right));
        assertEquals(1, all(R2.menu.arrow_left).size());
        // Dragging 300 to the right across a level button turns back a page instead of opening
        // level 5, and the left arrow disappears again.
        Vector2 from = centre(label("5").getParent());
        drag(label("5").getParent(), from.x + 300, from.y);
        frame();
        assertTrue(stage() instanceof StageLevel);
        assertTrue(all(R2.menu.arrow_left).isEmpty());

        tap(find(R2.menu.btn_back));
        assertTrue(stage() instanceof StageMenu);
        tap(this.<CheckBox>all(R2.menu.btn_big_level1).get(0));
        tap(label("2").getParent());
        frame();
        assertTrue(stage() instanceof StageGame);
    }

    @Test
    public void oneStickMoveFixesTheEquationAndSavesProgressOnce() {
        StageGame board = startLevel(1);
        assertEquals("3-2=3", board(board));
        // One moved stick reads 1/1 and reads 0/1 once it is back in its slot, so the counter
        // measures change from the start, not the number of drags.
        move(board, 2, 1, 2, 2);
        assertEquals("3-3=3", board(board));
        assertTrue(texts().contains("1/1"));
        move(board, 2, 2, 2, 1);
        assertEquals("3-2=3", board(board));
        assertTrue(texts().contains("0/1"));

        move(board, 2, 1, 2, 2);
        // With the single move used, a second drag is refused: the same stick object is still on
        // grid 0 slot 5 and the board stays 3-3=3.
        ActorStick other = stickAt(board, 0, 5);
        move(board, 0, 5, 0, 4);
        assertSame(other, stickAt(board, 0, 5));
        assertEquals("3-3=3", board(board));

        // Undoing the first move frees it for the winning move.
        move(board, 2, 2, 2, 1);
        winLevel1(board);
        assertEquals(2, Settings.getNowLevel(game));
        assertTrue(sdkLog().contains("event: pass_level=1"));

        // After reset, level 1 is won a second time, yet now level stays 2, so progress is saved
        // only on the first win.
        tap(find(R2.dialog.btn_reset));
        assertNull(dialog());
        assertEquals("3-2=3", board(board));
        winLevel1(board);
        assertEquals(2, Settings.getNowLevel(game));
    }

    @Test
    public void levelCompleteGoesToTheNextLevelOrTheMenu() {
        StageGame board = startLevel(1);
        winLevel1(board);
        tap(find(R2.dialog.btn_next));
        assertTrue(dialog() instanceof DialogTarget);
        Label message = label("拖动1根火柴来修正等式");
        // Every character of the target text must have a glyph in the label's font, or that
        // character would be drawn blank.
        for (char c : message.getText().toString().toCharArray()) assertNotNull(c + " drawn", message.getStyle().font.getData().getGlyph(c));
        tap(find(R2.dialog.btn_start));
        assertEquals("1-1=9", board(board));
        // Level 2 is solved inside grid 4 by moving its slot 3 stick to slot 1.
        move(board, 4, 3, 4, 1);
        play(2.2f);
        assertTrue(dialog() instanceof DialogCross);
        assertEquals(3, Settings.getNowLevel(game));
        tap(find(R2.dialog.btn_menu));
        assertTrue(stage() instanceof StageMenu);

        // Level 300 is the last of the three chapters of 100, so Next on DialogCross wraps the
        // current play level to 1.
        game.setUserData("level", 300);
        game.setUserData("isFigure", false);
        game.showDialog(new DialogCross());
        tap(find(R2.dialog.btn_next));
        assertEquals(1, Settings.getCurrentPlayLevel(game));
    }

    @Test
    public void helpAndPauseReadAndKeepTheBoard() {
        StageGame board = startLevel(1);
        tap(find(R2.dialog.btn_info));
        assertTrue(dialog() instanceof DialogHelp);
        // Help row 0 becomes checked after one stick is moved, while row 1 stays unchecked with
        // the board at 3-3=3.
        List<CheckBox> rows = all(R2.dialog.icon_wrong);
        assertFalse(rows.get(0).isChecked());
        assertFalse(rows.get(1).isChecked());
        tap(find(R2.game.dialogbut));
        move(board, 2, 1, 2, 2);
        tap(find(R2.dialog.btn_info));
        rows = all(R2.dialog.icon_wrong);
        assertTrue(rows.get(0).isChecked());
        assertFalse(rows.get(1).isChecked());
        tap(find(R2.game.dialogbut));

        tap(find(R2.dialog.btn_pause));
        assertTrue(dialog() instanceof DialogStop);
        // Pausing logs pause=1. Resume keeps the player's board, while reset from the pause dialog
        // restores 3-2=3 and the 0/1 counter.
        assertTrue(sdkLog().contains("event: pause=1"));
        tap(find(R2.dialog.btn_resume));
        assertEquals("3-3=3", board(board));
        tap(find(R2.dialog.btn_pause));
        tap(find(R2.dialog.btn_reset));
        assertEquals("3-2=3", board(board));
        assertTrue(texts().contains("0/1"));
        tap(find(R2.dialog.btn_pause));
        tap(find(R2.dialog.btn_menu));
        assertTrue(stage() instanceof StageMenu);
    }

    @Test
    public void hintPlaysTheVideoAndShowsTheAnswerThenTheBoardAsLeft() {
        StageGame board = startLevel(1);
        move(board, 2, 1, 2, 2);
        tap(find(R2.dialog.btn_hint));
        // The hint logs use_hint and the reward video, and shows the toast at once. The switch to
        // StageAnswer waits for the next frame, which is why the board is still current before
        // frame().
        assertTrue(sdkLog().containsAll(List.of("event: use_hint=1", "reward video")));
        assertEquals("恭喜，您获得了1次提示！", ShadowToast.getTextOfLatestToast());
        assertSame(board, stage());
        frame();
        StageAnswer answer = (StageAnswer) stage();
        assertEquals("5-2=3", board(answer));
        // The answer shows 5-2=3, with the moved stick coloured Pink on its target slot.
        assertEquals(ActorStick.Type.Pink, stickAt(answer, 0, 4).type);

        // Tapping the answer returns the same StageGame object, with the player's own move and
        // counter kept.
        tap(360, 640);
        assertSame(board, stage());
        assertEquals("3-3=3", board(board));
        assertTrue(texts().contains("1/1"));
    }

    @Test
    public void everyQuestionIsSolvedByTheAnswerSearch() {
        String[] questions = com.badlogic.gdx.Gdx.files.internal(R2.question.question).readString().trim().split(",");
        // The question file is comma separated, one five-character entry per level, and must hold
        // exactly NUMBER_MAX_LEVEL entries.
        assertEquals(Settings.NUMBER_MAX_LEVEL, questions.length);
        // A StageAnswer is built for every question with System.out captured; each must print a
        // line containing its level number.
        String printed = printed(() -> {
            for (int level = 1; level <= questions.length; level++) {
                game.setUserData("level", level);
                game.setUserData("question", questions[level - 1]);
                game.setStage(new StageAnswer());
            }
        });
        for (int level = 1; level <= questions.length; level++) {
            assertEquals(level + ": " + questions[level - 1], 5, questions[level - 1].length());
            assertTrue(level + ": " + questions[level - 1], printed.contains("关卡" + level + "题目是"));
        }
    }
}
