/*
 * Uses two parts on their own: the answer dialog, which must show the count it is given and close
 * from its button, and Game.readTxt, which must join a file's lines without byte order marks and
 * give null when reading fails.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velrotra.matches.Game;
import com.velrotra.matches.R2;
import com.velrotra.matches.dialogs.DialogAnswer;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The pieces a caller may use on its own: the answer dialog and Game.readTxt. */
public class ToolsTest extends GameTest {

    @Test
    public void answerDialogClosesWithItsNoButton() {
        game.showDialog(new DialogAnswer(2));
        // The expected text holds the count 2 passed to the constructor.
        assertTrue(texts().contains("你还剩2个答案"));
        tap(find(R2.game.dialogbut));
        assertNull(dialog());
    }

    @Test
    public void readTxtJoinsLinesWithoutByteOrderMarksAndFailsToNull() throws Exception {
        File file = File.createTempFile("lines", ".txt");
        // Both lines begin with a UTF-8 byte order mark; readTxt must drop both marks and the
        // newlines, so "ab" and "cd" join to "abcd".
        Files.write(file.toPath(), "\uFEFFab\n\uFEFFcd\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("abcd", Game.readTxt(file.getPath()));
        // The temp file's parent is a directory, which cannot be read as a file, so readTxt has to
        // return null instead of throwing.
        assertNull(Game.readTxt(file.getParent()));
    }
}
