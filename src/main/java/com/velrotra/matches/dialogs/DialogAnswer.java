/*
 * Builds a modal panel with a title, a line stating how many answers remain, and two equal buttons
 * side by side. The constructor stores the count and init turns it into label text. The second
 * button closes the dialog through game.removeDialog.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VDialog;
import var3d.net.center.VLabel;

public class DialogAnswer extends VDialog {

	private int int_remaining;// 剩余答案个数
	private VLabel lab_remaining;

	public DialogAnswer(int int_remaining) {
		this.int_remaining = int_remaining;
	}

	@Override
	public void start() {

	}

	@Override
	public void init() {
		// The panel spans the top stage's width less 20 and is 500 high.
		setBackground(R2.game.dialogbg, game.getTopStage().getWidth() - 20, 500, 40);
		game.getLabel("答案").setColor(Color.valueOf("e66c2c"))
				.setPosition(getWidth() / 2, getHeight() - 50, Align.top).show();
		// int_remaining, handed in by the caller, is read only here, so the count is fixed in the
		// text when init runs.
		lab_remaining = game.getLabel("你还剩" + int_remaining + "个答案").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(getWidth() / 2, getHeight() - 160, Align.top).setAlignment(Align.center).show();
		// Align.bottomRight at half width minus 10 puts this button's right edge 10 px left of
		// centre. The second button's left edge sits 10 px right of centre, so the pair straddles
		// the middle with a 20 px gap.
		Button btn_ok = game.getButton(R2.game.dialogbut, 20).setSize(290, 62)
				.setPosition(getWidth() / 2 - 10, 20, Align.bottomRight).show();
		btn_ok.add(game.getLabel("是的").setFontScale(.8f).getActor());
		btn_ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

			}
		});
		// setSize(btn_ok) gives this button the same 290 by 62 size as the first.
		Button btn_no = game.getButton(R2.game.dialogbut, 20).setSize(btn_ok)
				.setPosition(getWidth() / 2 + 10, 20).show();
		btn_no.add(game.getLabel("不是").setFontScale(.8f).getActor());
		btn_no.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
	}

	@Override
	public void show() {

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
