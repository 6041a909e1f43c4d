/*
 * Shows the success dialog after a level is cleared. Each time it is shown, it reads the
 * figure-mode flag and may advance the stored highest level. It offers three buttons. Reset
 * re-shows the current stage, menu opens StageMenu for the same mode, and next stores the
 * following level and opens DialogTarget. The isFigure field is written in show and read by the
 * menu and next handlers, so those handlers depend on show having run first.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.stages.StageMenu;

import var3d.net.center.VDialog;

public class DialogCross extends VDialog {

	@Override
	public void start() {

	}

	/**
	 * Stays false until show copies the KEY_IS_FIGURE user data into it.
	 */
	boolean isFigure = false;

	@Override
	public void init() {
		setBackground(R2.dialog.dialog_bg);
		game.getImage(R2.dialog.word_success).setPosition(getWidth() / 2, getHeight() - 80,
				Align.top).show();
		Button btn_reset = game.getButton(R2.dialog.btn_reset).addClicAction()
				.setPosition(getWidth() / 2, 70, Align.bottom).show();
		btn_reset.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.getStage().show();
				game.removeDialog();
			}
		});
		// Align.bottomRight at the reset button's x minus 40 leaves a 40 px gap to its left. The
		// next button mirrors this 40 px past reset's right edge.
		Button btn_menu = game.getButton(R2.dialog.btn_menu).addClicAction()
				.setPosition(btn_reset.getX() - 40, 70, Align.bottomRight).show();

		btn_menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.removeDialog();
				game.setNewStage(new StageMenu(isFigure));
			}
		});

		Button btn_next = game.getButton(R2.dialog.btn_next).addClicAction()
				.setPosition(btn_reset.getRight() + 40, 70).show();
		btn_next.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// past the last level, start over from the first one
				if (isFigure) {
					int level = Settings.getCurrentPlayFigureLevel(game);
					// The stored value is always level + 1. With a maximum of 20, level 5 stores
					// 6, and level 20 is reset to 0 and stores 1.
					level = level < Settings.NUMBER_MAX_FIGURE_LEVEL ? level : 0;
					game.setUserData(Settings.KEY_FIGURE_LEVEL, level + 1);
				} else {
					int level = Settings.getCurrentPlayLevel(game);
					level = level < Settings.NUMBER_MAX_LEVEL ? level : 0;
					game.setUserData(Settings.KEY_LEVEL, level + 1);
				}
				// Runs the current stage's show after the new level is stored. It then swaps this
				// dialog for a DialogTarget.
				game.getStage().show();
				game.removeDialog();
				game.showDialog(new DialogTarget());
			}
		});

	}

	@Override
	public void show() {

		// The assignment inside the condition both saves the mode for the button handlers and
		// picks the branch. Unboxing throws NullPointerException if the key was never set.
		if (isFigure = (boolean) game.getUserData(Settings.KEY_IS_FIGURE)) {
			int level = Settings.getCurrentPlayFigureLevel(game);
			int nowLevel = Settings.getNowFigureLevel(game);
			// Progress advances only when the level just played is the highest one reached.
			// Replaying level 3 while the highest is 7 leaves 7 unchanged.
			if (level == nowLevel) {
				Settings.setNowFigureLevel(game, level + 1);
			}
		} else {
			int level = Settings.getCurrentPlayLevel(game);
			int nowLevel = Settings.getNowLevel(game);
			if (level == nowLevel) {
				Settings.setNowLevel(game, level + 1);
			}
		}
	}

	@Override
	public void reStart() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void back() {

	}

}
