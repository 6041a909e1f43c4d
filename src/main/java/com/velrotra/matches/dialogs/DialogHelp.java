/*
 * Shows the rules panel: two check-box rows, each beside a rule label, and a button that closes
 * the dialog. init builds and places the widgets once. show sets each box's checked state from the
 * user data keys isChe_icon0 and isChe_icon1 every time the dialog appears.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VDialog;

/**
 * @ClassName: DialogHelp
 * @Description: 游戏规则
 */
public class DialogHelp extends VDialog {

	/**
	 * Kept as fields because show updates their checked state after init has built them.
	 */
	private CheckBox che_icon0;
	private CheckBox che_icon1;

	@Override
	public void start() {

	}

	@Override
	public void init() {
		// The panel is as wide as the top stage less 20 and 450 high.
		setBackground(R2.game.dialogbg, game.getTopStage().getWidth() - 20, 450, 40);

		game.getLabel("游戏规则").setColor(Color.valueOf("e66c2c"))
				.setPosition(getWidth() / 2, getHeight() - 50, Align.top).show();
		Button btn_ok = game.getButton(R2.game.dialogbut).setPosition(getWidth() / 2, 20, Align.bottom)
				.show();
		btn_ok.add(game.getLabel("好的").setFontScale(.8f).getActor());
		btn_ok.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.removeDialog();
			}
		});
		che_icon0 = game.getCheckBox(R2.dialog.icon_wrong, R2.dialog.icon_right).touchOff()
				.setPosition(40, getHeight() - 160, Align.topLeft).show();
		game.getLabel("使用所有移动").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon0.getRight() + 20, che_icon0.getY(Align.center), Align.left).show();

		// The second row starts 50 px below the first box's bottom edge.
		che_icon1 = game.getCheckBox(R2.dialog.icon_wrong, R2.dialog.icon_right).touchOff()
				.setPosition(40, che_icon0.getY() - 50, Align.topLeft).show();
		game.getLabel("修正方程式").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon1.getRight() + 20, che_icon1.getY(Align.center), Align.left).show();
	}

	@Override
	public void show() {
		// Both keys must be stored before the dialog is shown. Casting a missing value to boolean
		// throws NullPointerException.
		boolean isChe_icon0 = (boolean) game.getUserData("isChe_icon0");
		boolean isChe_icon1 = (boolean) game.getUserData("isChe_icon1");

		che_icon0.setChecked(isChe_icon0);
		che_icon1.setChecked(isChe_icon1);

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
