/*
 * Shows the pause dialog: a title image, a panel with a wrapped goal message, and three buttons.
 * Reset re-shows the current stage, menu opens StageMenu for the current mode, and resume just
 * closes the dialog. Each time it is shown, it reads targetMessage and the figure-mode flag. It
 * reports Settings.GAME_PAUSE through var3dListener with the current level of that mode.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.stages.StageMenu;

import var3d.net.center.VDialog;
import var3d.net.center.VLabel;

public class DialogStop extends VDialog {
	private VLabel lab_message;

	@Override
	public void start() {

	}

	/**
	 * Written in show and read by the menu handler, so it stays false until the dialog has been
	 * shown.
	 */
	boolean isFigure = false;
	@Override
	public void init() {
		setBackground(R2.dialog.dialog_bg);
		final Image im_word = game.getImage(R2.dialog.word_pause).setPosition(getWidth() / 2, getHeight() - 50, Align.top).show();
		final Image im_bg = game.getImage(R2.dialog.target_bg).setPosition(getWidth() / 2, im_word.getY() - 70, Align.top).show();

		// This default text stays unless show finds a targetMessage.
		lab_message = game.getLabel("拖动1根火柴来修正等式").setFontScale(0.8f).touchOff().setAlignment(Align.center).setColor(Color.valueOf("ba8f68"))
				.show(this);
		// Wrapping at half the panel image's width breaks long messages across lines. The width is
		// set before positioning so centring uses the final width.
		lab_message.setWrap(true);
		lab_message.setWidth(im_bg.getWidth()*0.5f);
		lab_message.setPosition(im_bg.getX(Align.center), im_bg.getY(Align.center), Align.center);
		Button btn_reset = game.getButton(R2.dialog.btn_reset).addClicAction().setPosition(getWidth() / 2, 70, Align.bottom).show();
		btn_reset.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.getStage().show();
				game.removeDialog();
			}
		});
		// As in DialogCross, the menu and resume buttons sit 40 px to either side of reset.
		Button btn_menu = game.getButton(R2.dialog.btn_menu).addClicAction().setPosition(btn_reset.getX() - 40, 70, Align.bottomRight).show();
		btn_menu.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.removeDialog();
				game.setNewStage(new StageMenu(isFigure));
			}
		});

		Button btn_resume = game.getButton(R2.dialog.btn_resume).addClicAction().setPosition(btn_reset.getRight() + 40, 70).show();
		btn_resume.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.removeDialog();
			}
		});
	}

	@Override
	public void show() {
		final String targetMessage = (String) game.getUserData("targetMessage");
		// The assignment stores the mode for the menu handler and picks which level getter
		// supplies the level. A missing key makes the unboxing throw NullPointerException.
		if (isFigure = (boolean) game.getUserData(Settings.KEY_IS_FIGURE)) {
			game.var3dListener.gamePause(Settings.GAME_PAUSE, Settings.getCurrentPlayFigureLevel(game), isFigure);
		} else {
			game.var3dListener.gamePause(Settings.GAME_PAUSE, Settings.getCurrentPlayLevel(game), isFigure);
		}
		// A null message keeps the text the label already has.
		if (targetMessage != null) {
			lab_message.setText(targetMessage);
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
