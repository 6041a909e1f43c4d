/*
 * Shows the level goal dialog: a title image, a panel with a wrapped message, and a start button
 * that closes the dialog. init builds the widgets with a default message. Each show replaces that
 * message with the user data value targetMessage when one is stored. DialogCross opens this dialog
 * after storing the next level.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VDialog;
import var3d.net.center.VLabel;

public class DialogTarget extends VDialog {
	private VLabel lab_message;

	@Override
	public void start() {
		
	}

	@Override
	public void init() {
		setBackground(R2.dialog.dialog_bg);
		final Image im_word = game.getImage(R2.dialog.word_target).setPosition(getWidth() / 2, getHeight() - 50,
				Align.top).show();
		final Image im_bg = game.getImage(R2.dialog.target_bg)
				.setPosition(getWidth() / 2, im_word.getY() - 70, Align.top).show();

		lab_message = game.getLabel("拖动1根火柴来修正等式").setFontScale(0.8f).touchOff().setAlignment(Align.center)
				.setColor(Color.valueOf("ba8f68")).show(this);
		lab_message.setWrap(true);
		// The width is set before positioning so the wrapped label is centred on the panel at its
		// final width, half the panel's width.
		lab_message.setWidth(im_bg.getWidth() * 0.5f);
		lab_message.setPosition(im_bg.getX(Align.center), im_bg.getY(Align.center), Align.center);
		Button btn_start = game.getButton(R2.dialog.btn_start).addClicAction()
				.setPosition(getWidth() / 2, 70, Align.bottom).show();
		btn_start.addListener(new ClickListener() {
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
		// A null message keeps whatever text the label already shows.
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
