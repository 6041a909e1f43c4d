/*
 * Shows the rules panel for the match puzzles. A full-screen background holds a resizable panel
 * image, a title, four check-box rows with labels, and a close button. init creates everything
 * with provisional positions. show reads the mode, the target counts and the row flags from user
 * data, rewrites the row texts for the mode, and hides rows that do not apply. It then sizes the
 * panel to the number of visible rows and re-lays every widget from the panel's new top and
 * bottom.
 */
package com.velrotra.matches.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VDialog;
import var3d.net.center.VLabel;

public class DialogHelpFigure extends VDialog {

	@Override
	public void start() {

	}

	private VLabel lab_title;
	private VLabel lab_help0;
	private VLabel lab_help1;
	private VLabel lab_help2;
	private VLabel lab_help3;

	private CheckBox che_icon0;
	private CheckBox che_icon1;
	private CheckBox che_icon2;
	private CheckBox che_icon3;

	/**
	 * The button and panel image are fields because show resizes the panel and moves the button
	 * after init.
	 */
	private Button btn_ok;
	private Image backGround;

	@Override
	public void init() {
		// The dialog covers the whole top stage. The visible panel is a separate image so show can
		// change its height.
		setBackground(game.getTopStage().getFullWidth(), game.getTopStage().getFullHeight());
		backGround = game
				.getImage(R2.game.dialogbg, game.getTopStage().getWidth() - 20, 550,
						80)
				.setPosition(getWidth() / 2, getHeight() / 2, Align.center).show();
		lab_title = game.getLabel("游戏规则").setColor(Color.valueOf("e66c2c"))
				.setPosition(getWidth() / 2, backGround.getTop()- 20, Align.top).show();
		btn_ok = game.getButton(R2.game.dialogbut).setPosition(getWidth() / 2, backGround.getY() + 20, Align.bottom)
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
		lab_help0 = game.getLabel("使用所有移动").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon0.getRight() + 20, che_icon0.getY(Align.center), Align.left).show();

		che_icon1 = game.getCheckBox(R2.dialog.icon_wrong, R2.dialog.icon_right).touchOff()
				.setPosition(40, che_icon0.getY() - 30, Align.topLeft).show();
		lab_help1 = game.getLabel("所有火柴必须被使用到图形中").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon1.getRight() + 20, che_icon1.getY(Align.center), Align.left).show();

		che_icon2 = game.getCheckBox(R2.dialog.icon_wrong, R2.dialog.icon_right).touchOff()
				.setPosition(40, che_icon1.getY() - 30, Align.topLeft).show();
		lab_help2 = game.getLabel("拼出4个三角形").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon2.getRight() + 20, che_icon2.getY(Align.center), Align.left).show();

		che_icon3 = game.getCheckBox(R2.dialog.icon_wrong, R2.dialog.icon_right).touchOff()
				.setPosition(40, che_icon2.getY() - 30, Align.topLeft).show();
		lab_help3 = game.getLabel("须所有正方形大小相同").setFontScale(.8f).setColor(Color.valueOf("a35131"))
				.setPosition(che_icon3.getRight() + 20, che_icon3.getY(Align.center), Align.left).show();
	}

	@Override
	public void show() {
		// Every value read here must have been stored beforehand, because unboxing a missing key
		// throws NullPointerException. model selects the text: 0 for squares, 1 for triangles, 2
		// for the equation. Any other value keeps the texts already on the labels.
		int model = (int) game.getUserData("int_model");
		int target = (int) game.getUserData("int_target");
		int targetMax = (int) game.getUserData("int_targetMax");
		boolean isSameSize = (boolean) game.getUserData("isSameSize");

		boolean isChe_icon0 = (boolean) game.getUserData("isChe_icon0");
		boolean isChe_icon1 = (boolean) game.getUserData("isChe_icon1");
		boolean isChe_icon2 = (boolean) game.getUserData("isChe_icon2");
		boolean isChe_icon3 = (boolean) game.getUserData("isChe_icon3");
		che_icon0.setChecked(isChe_icon0);
		che_icon1.setChecked(isChe_icon1);
		che_icon2.setChecked(isChe_icon2);
		che_icon3.setChecked(isChe_icon3);

		// The fourth row appears only when isSameSize is set, in every mode.
		if (isSameSize) {
			che_icon3.setVisible(true);
			lab_help3.setVisible(true);
		} else {
			che_icon3.setVisible(false);
			lab_help3.setVisible(false);
		}
		switch (model) {
		// Equation mode hides the third row. The fourth row's visibility is still decided by
		// isSameSize.
		case 2: // equation
			lab_help0.setText("使用所有移动");
			lab_help1.setText("修正方程式");
			che_icon2.setVisible(false);
			lab_help2.setVisible(false);
			break;
		case 1: // triangles
			lab_help1.setText("所有火柴必须被使用到三角形中");
			// When the third box is checked, the text names only targetMax. Otherwise target is
			// appended in parentheses. For example, targetMax 4 and target 2 give 拼出4个三角形(你有2个).
			if (isChe_icon2) {
				lab_help2.setText("拼出" + targetMax + "个三角形");
			} else {
				lab_help2.setText("拼出" + targetMax + "个三角形" + "(你有" + target + "个" + ")");
			}
			che_icon2.setVisible(true);
			lab_help2.setVisible(true);
			lab_help3.setText("须所有三角形大小相同");
			break;
		case 0: // squares
			lab_help1.setText("所有火柴必须被使用到正方形中");
			if (isChe_icon2) {
				lab_help2.setText("拼出" + targetMax + "个正方形");
			} else {
				lab_help2.setText("拼出" + targetMax + "个正方形" + "(你有" + target + "个" + ")");
			}
			che_icon2.setVisible(true);
			lab_help2.setVisible(true);
			lab_help3.setText("须所有正方形大小相同");
			break;
		default:
			break;
		}
		//layout
		int visible = 0;
		visible = che_icon0.isVisible()?visible+1:visible+0;
		visible = che_icon1.isVisible()?visible+1:visible+0;
		visible = che_icon2.isVisible()?visible+1:visible+0;
		visible = che_icon3.isVisible()?visible+1:visible+0;
		// For example, three visible rows and a button 62 high give 120 + 62 + 240 = 422.
		backGround.setHeight(120 + btn_ok.getHeight() + visible * 80);
		// setHeight keeps the bottom-left corner fixed, so the panel is re-centred after its
		// height changes.
		backGround.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		lab_title.setPosition(getWidth() / 2, backGround.getTop()- 20, Align.top);
		// Rows stack down from 100 px below the panel top, each 30 px below the previous box's
		// bottom. Every row is placed whether or not it is visible, so a hidden third row still
		// keeps its slot above the fourth.
		che_icon0.setPosition(40, backGround.getTop()-100, Align.topLeft);
		lab_help0.setPosition(che_icon0.getRight() + 20, che_icon0.getY(Align.center), Align.left);
		che_icon1.setPosition(40, che_icon0.getY() - 30, Align.topLeft);
		lab_help1.setPosition(che_icon1.getRight() + 20, che_icon1.getY(Align.center), Align.left);
		che_icon2.setPosition(40, che_icon1.getY() - 30, Align.topLeft);
		lab_help2.setPosition(che_icon2.getRight() + 20, che_icon2.getY(Align.center), Align.left);
		che_icon3.setPosition(40, che_icon2.getY() - 30, Align.topLeft);
		lab_help3.setPosition(che_icon3.getRight() + 20, che_icon3.getY(Align.center), Align.left);
		// The button is placed after the panel is resized, so it sits 20 px above the panel's new
		// bottom.
		btn_ok.setPosition(getWidth() / 2, backGround.getY() + 20, Align.bottom);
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
