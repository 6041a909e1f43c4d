/*
 * Runs one level of a matchstick-equation puzzle. init builds the top bar, the pause, help and
 * hint buttons, and five grids of shadow slots: left digit, operator, right digit, equals sign and
 * result digit. show reads the level's question string, resets the slots, and lays a draggable
 * stick on every slot its characters need. Dragging a stick previews the nearest free slot, and
 * dropping it there moves the stick and updates the move count. After each such drop, isPlaceRight
 * decodes all grids and checks the arithmetic, and a true equation runs next. The drag listeners,
 * show and next all share int_move, hasGetHint and the isOccupy flags of the shadow slots.
 */
package com.velrotra.matches.stages;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.velrotra.matches.Game;
import com.velrotra.matches.R2;
import com.velrotra.matches.Settings;
import com.velrotra.matches.VideoAction;
import com.velrotra.matches.actors.ActorStick;
import com.velrotra.matches.actors.ActorStick.Type;
import com.velrotra.matches.actors.ImageLight;
import com.velrotra.matches.dialogs.DialogCross;
import com.velrotra.matches.dialogs.DialogHelp;
import com.velrotra.matches.dialogs.DialogStop;

import java.util.Comparator;

import var3d.net.center.VLabel;
import var3d.net.center.VStage;

/**
 * A stage that shows one puzzle level and also serves as the VideoAction listener for the hint ad.
 */
public class StageGame extends VStage implements VideoAction {
	private VLabel lab_move,lab_level;
	Button btn_answer;
	Image btn_answer_tag;
	
	/** 移动火柴棒 */
	private Array<ActorStick> arr_stick_tops = new Array<ActorStick>();
	/** 移动火柴棒 */
	private ActorStick img_stick_top, stick_tips;
	/** 移动的数量 */
	private int int_move = 0, int_moveMax = 1;
	/** 运算模式 */
	private int int_model;
	/** 模式标识，等号 */
	private Image img_model, img_derive;
	/**
	 * One result indicator per puzzle mode; refreshModel indexes it by int_model, so int_model
	 * must be 0, 1 or 2.
	 */
	private Array<Group> grp_deriveRights = new Array<Group>();
	/** 存放数字待摆放的影子火柴棒 */
	public Array<Array<ActorStick>> numberShadows = new Array<Array<ActorStick>>();
	/** 移动火柴棒 */
	public Array<ActorStick> moveSticks = new Array<ActorStick>();
	/** 全屏动画 */
	private ImageLight img_fire;
	/**
	 * When true, the hint button opens the answer directly instead of starting an ad; showHint and
	 * show can set it, and next clears it.
	 */
	private boolean hasGetHint = false;
	/** 0~9数字占用的火柴棒位置：0下，1左下，2右下，3中，4左上，5右上，6上 */
	public int[][] numberPoints = {
			// 0
			{ 0, 1, 2, 4, 5, 6 },
			// 1
			{ 2, 5 },
			// 2
			{ 0, 1, 3, 5, 6 },
			// 3
			{ 0, 2, 3, 5, 6 },
			// 4
			{ 2, 3, 4, 5 },
			// 5
			{ 0, 2, 3, 4, 6 },
			// 6
			{ 0, 1, 2, 3, 4, 6 },
			// 7
			{ 2, 5, 6 },
			// 8
			{ 0, 1, 2, 3, 4, 5, 6 },
			// 9
			{ 0, 2, 3, 4, 5, 6 } };
	/** 获取5个gird的int */
	private IntArray defArray = new IntArray();
	/** 预计算 */
	private Array<String> calculationFormula = new Array<String>();
	/**
	 * Question strings from the bundled file, split on commas; level n uses entry n - 1, and show
	 * reads characters 0 to 4 of it.
	 */
	private String[] questions;
	/** 零点的坐标 */
	private Vector3[] vector3s;
	/**
	 * The current level's question, also handed to StageAnswer through user data in showHint.
	 */
	private String question;

	private int level;

	public StageGame() {
		super(false);
	}

	@Override
	public void init() {
		setBackground(R2.dialog.game_bottom);

		Image img_top = game
				.getImage(R2.dialog.game_top)
				.setWidth(getFullWidth())
				.setPosition(getWidth() / 2f, getCutAndHeight(),
						Align.top).show();

		Image pause = game.getImage(R2.dialog.btn_pause)
				.addClicAction()
				.setPosition(getRight() - 20, img_top.getY(Align.center), Align.right).show();

		pause.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				game.setUserData(Settings.KEY_IS_FIGURE, false);
				game.showDialog(new DialogStop());
			}
		});

		Image info = game.getImage(R2.dialog.btn_info).addClicAction()
				.setPosition(pause.getX() - 10, pause.getY(), Align.bottomRight).show();

		info.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				// Tells the help dialog whether the move quota is already used up.
				game.setUserData("isChe_icon0", int_move == int_moveMax);
				game.setUserData("isChe_icon1", false);
				game.showDialog(new DialogHelp());
			}
		});

		btn_answer = game.getButton(R2.dialog.btn_hint).addClicAction()
				.setPosition(getLeft() + 30, img_top.getY(Align.center), Align.left).show();

		// hasGetHint is still false here, so this starts with the video tag; show swaps the
		// drawable once the real state is known.
		btn_answer_tag = game
				.getImage(hasGetHint ? R2.dialog.tag_free : R2.dialog.tag_video)
				.setPosition(btn_answer.getWidth() - 10, 10, Align.center)
				.show(btn_answer);

		btn_answer.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				game.playSound(R2.sound.btn_click);
				if (hasGetHint) {
					showHint();
				} else {
					// Reports a hint pause for this level, then passes this stage to playVideoAd
					// as its VideoAction listener.
					game.var3dListener.gamePause(Settings.GAME_HINT, level, false);
					game.var3dListener.playVideoAd(StageGame.this);
				}
			}
		});

		Button img_level = game
				.getButton(R2.dialog.tag_level).setPosition(getRight(),
						img_top.getY() + 15, Align.topRight).show();

		lab_level = game.getLabel("1").setFontScale(0.7f)
				.setAlignment(Align.center)
				.setPosition(img_level.getWidth() / 2 + 10, 7, Align.bottom)
				.show(img_level);

		img_derive = game.getImage(R2.dialog.icon_equal)
				.setPosition(getWidth() / 2, img_top.getY(Align.center), Align.center)
				.show();

		lab_move = game.getLabel("0/1").setFontScale(0.8f)
				.setColor(Color.valueOf("#f6cd47"))
				.setPosition(img_derive.getX() - 10, img_top.getY(Align.center) - 3, Align.right)
				.setStroke(Color.BLACK).show();

		img_model = game.getImage(R2.dialog.mode_icon0)
				.setPosition(lab_move.getX() - 15, img_top.getY(Align.center), Align.right)
				.show();

		// 推导结果
		Button img_rightError = game
				.getButton(R2.dialog.result_icon2)
				.setPosition(img_derive.getRight() + 5, img_top.getY(Align.center),
						Align.left).show();
		// The error icon and hint0 start hidden; refreshModel later shows exactly one of the three
		// indicators.
		img_rightError.setVisible(false);
		Group hint0 = game.getGroup().setSize(img_rightError)
				.setPosition(img_rightError).show();
		hint0.setVisible(false);

		game.getLabel("1/3").setFontScale(0.8f)
				.setColor(Color.valueOf("#f6cd47")).setStroke(Color.BLACK)
				.setPosition(0, img_rightError.getHeight() / 2 - 3, Align.left)
				.show(hint0);

		game.getImage(R2.dialog.result_icon1)
				.setPosition(hint0.getWidth(), hint0.getHeight() / 2,
						Align.right).show(hint0);

		Group hint1 = game.getGroup().setSize(img_rightError)
				.setPosition(img_rightError).show();

		game.getLabel("1/3").setFontScale(0.8f)
				.setColor(Color.valueOf("#f6cd47")).setStroke(Color.BLACK)
				.setPosition(0, img_rightError.getHeight() / 2 - 3, Align.left)
				.show(hint1);

		// Positioned by hint0's size, which is the same as hint1's because both take their size
		// from img_rightError.
		game.getImage(R2.dialog.result_icon0)
				.setPosition(hint0.getWidth(), hint0.getHeight() / 2,
						Align.right).show(hint1);
		// refreshModel indexes this list by int_model, so the order hint1, hint0, img_rightError is
		// fixed.
		grp_deriveRights.addAll(hint1, hint0, img_rightError);

		// 加载题库
		questions = Gdx.files.internal(R2.question.question).readString().trim()
				.split(",");

		/** 火柴棒影子 */
		Image matchstick = game.getImage(R2.images.matchstick).getActor();
		// The matchstick image size sets the slot offsets below. Each vector holds x, y and an
		// angle: -90 for the horizontal slots 0, 3 and 6, and 0 for the vertical ones. The order
		// matches the slot numbering used by numberPoints.
		float imageWidth = matchstick.getWidth();
		float height = matchstick.getHeight();
		/** 零点的坐标 */
		vector3s = new Vector3[] {
				new Vector3(imageWidth / 2, 0, -90f),
				new Vector3(0, imageWidth * 0.9f, 0f),
				new Vector3(height, imageWidth * 0.9f, 0f),
				new Vector3(imageWidth / 2, (imageWidth * 1.78f) + height - imageWidth, -90f),
				new Vector3(0, (imageWidth * 1.7f) + height, 0f),
				new Vector3(height, (imageWidth * 1.7f) + height, 0f),
				new Vector3(imageWidth / 2, (imageWidth * 2.6f) +(height * 2) - imageWidth, -90f) };

		// 左侧数字，x偏移60
		Array<ActorStick> sticks_left = new Array<ActorStick>();
		// Left digit grid at offset (60, 640); an angle of 0 marks a vertical slot.
		for (int i = 0; i < vector3s.length; i++) {
			Vector3 point = vector3s[i];
			ActorStick stick = game
					.getUI(new ActorStick(Type.Shadow))
					.setPosition(point.x + 60, point.y + 640).show();
			stick.setIsVertical(point.z == 0);
			sticks_left.add(stick);
		}

		// 运算符
		Array<ActorStick> sticks_top = new Array<ActorStick>();

		// Operator grid. Slot 0 is horizontal; slot 1 keeps ActorStick's default orientation.
		// getCharacter reads slot 0 alone as '-' and both slots as '+'.
		ActorStick stick_0 = game
				.getUI(new ActorStick(Type.Shadow)).setPosition(275, 820)
				.show();
		stick_0.setIsVertical(false);
		sticks_top.addAll(
				stick_0,
				game.getUI(new ActorStick(Type.Shadow))
						.setPosition(345, 750).show());

		// 右侧数字，x偏移470
		Array<ActorStick> sticks_right = new Array<ActorStick>();
		for (int i = 0; i < vector3s.length; i++) {
			Vector3 point = vector3s[i];
			ActorStick stick = game
					.getUI(new ActorStick(Type.Shadow))
					.setPosition(point.x + 470, point.y + 640).show();
			stick.setIsVertical(point.z == 0);
			sticks_right.add(stick);
		}

		// 等号
		Array<ActorStick> sticks_left_bottom = new Array<ActorStick>();
		// Equals grid of two horizontal slots; getCharacter reads only both occupied as '='.
		ActorStick stick_1 = game
				.getUI(new ActorStick(Type.Shadow)).setPosition(60, 410)
				.show();
		stick_1.setIsVertical(false);
		ActorStick stick_2 = game
				.getUI(new ActorStick(Type.Shadow)).setPosition(60, 350)
				.show();
		stick_2.setIsVertical(false);
		sticks_left_bottom.addAll(stick_1, stick_2);

		// 下方结果数字，x偏移275
		Array<ActorStick> sticks_bottom = new Array<ActorStick>();
		for (int i = 0; i < vector3s.length; i++) {
			Vector3 point = vector3s[i];
			ActorStick stick = game
					.getUI(new ActorStick(Type.Shadow))
					.setPosition(point.x + 275, point.y + 200).show();
			stick.setIsVertical(point.z == 0);
			sticks_bottom.add(stick);
		}

		// Preview stick drawn over the nearest free slot while a stick is being dragged.
		stick_tips = game.getUI(new ActorStick(Type.Tips))
				.setVisible(false).show();

		// This order fixes the grid indices 0 to 4 used by createSticks, placeSticks and
		// getCharacter. It also matches the character positions in a question string.
		numberShadows.addAll(sticks_left,sticks_top,sticks_right,sticks_left_bottom,sticks_bottom);

		// Full-screen celebration effect on the top stage, hidden until next plays it.
		img_fire = game.getUI(new ImageLight(R2.game.fire))
				.touchOff().setRate(4).setOrigin(Align.center)
				.setPosition(getWidth() / 2, getHeight() / 2, Align.center)
				.show(game.getTopStage());
		img_fire.setVisible(false);
	}

	/**
	 * Marks the hint as obtained, so later taps skip the ad, and passes the current question to
	 * the answer stage.
	 */
	@Override
	public void showHint() {
		hasGetHint = true;
		game.setUserData("question", question);
		game.setStage(new StageAnswer());
	}

	/**
	 * Pass sequence. It disables touch on the whole stage so no more sticks can be dragged. The
	 * fire fades in over 0.1 s, then makes twelve 0.1 s scale steps with six instant ±45° turns
	 * between them, then fades out over 0.5 s. That is about 1.8 s before the finish sound and the
	 * DialogCross.
	 */
	private void next() {
		game.var3dListener.gamePause(Settings.GAME_PASS, level,false);
		getRoot().setTouchable(Touchable.disabled);
		game.playSound(R2.sound.fire);
		img_fire.clearActions();
		img_fire.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1, 0.1f),
				Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.rotateBy(-45f),
				Actions.scaleTo(1, 1, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.1f),
				Actions.rotateBy(45f), Actions.scaleTo(1, 1, 0.1f),
				Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.rotateBy(-45f),
				Actions.scaleTo(1, 1, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.1f),
				Actions.rotateBy(45f), Actions.scaleTo(1, 1, 0.1f),
				Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.rotateBy(-45f),
				Actions.scaleTo(1, 1, 0.1f), Actions.scaleTo(0.95f, 0.95f, 0.1f),
				Actions.rotateBy(45f), Actions.scaleTo(1, 1, 0.1f),
				Actions.alpha(0, 0.5f), Actions.run(new Runnable() {
					public void run() {
						game.playSound(R2.sound.finish);
						game.setUserData(Settings.KEY_IS_FIGURE, false);
						game.showDialog(new DialogCross());
					}
				})));
		img_fire.setVisible(true);
		// The next level starts without a free hint unless show grants one again.
		hasGetHint = false;

		// 全部火柴棒换色
		for (ActorStick stick_top : moveSticks) {
			if (stick_top.type == Type.Yellow) {
				stick_top.setType(Type.CarbonizaionYellow);
			} else {
				stick_top.setType(Type.Carbonizaion);
			}
		}
	}

	/** 当展示时，显示布局 */
	public void show() {
		game.var3dListener.showBanner();
		
		level = Settings.getCurrentPlayLevel(game);
		
		// The hint button appears when ads are open or on levels 1 to 3. On those early levels
		// without ads the hint is free. For example, level 2 with ads closed shows it with the
		// free tag, while level 5 with ads closed hides it.
		boolean isShowVideo = game.var3dListener.isAdOpen() || level <= 3;
		if (!game.var3dListener.isAdOpen() && level <= 3) {
			hasGetHint = true;
		}
		btn_answer.setVisible(isShowVideo);
		btn_answer_tag.setDrawable(new TextureRegionDrawable(game
				.getTextureRegion(hasGetHint ? R2.dialog.tag_free
						: R2.dialog.tag_video)));

		// When the isLookAnswer flag is set, it is cleared and the rebuild below is skipped, so
		// the board and move count stay as they were.
		if (game.getUserData("isLookAnswer") != null && (Boolean) game.getUserData("isLookAnswer")) {
			game.setUserData("isLookAnswer", null);
			return;
		}
		/** 题目模式 */
		int_model = (Integer) game.getUserData("int_model");
		lab_level.setText(level + "");
		refreshModel();

		// level must lie between 1 and questions.length.
		question = questions[level - 1].trim();
		Gdx.app.log("StageGame", question);		
		Gdx.app.log("StageGame","len="+question.length());
		
		for (ActorStick stick_top : arr_stick_tops) {
			stick_top.remove();
		}
		arr_stick_tops.clear();
		// Places one faded indicator per allowed move, each shifted right by one stick width.
		// touchDown always takes the first of them.
		for (int j = 0; j < int_moveMax; j++) {
			img_stick_top = game.getUI(new ActorStick(Type.Alpha))
					.setPosition(getRateX(0.3f) + self().getWidth() * j,
							getCutAndHeight(), Align.top)
					.show();
			img_stick_top.toBack();
			arr_stick_tops.add(img_stick_top);
		}
		int_move = 0;
		lab_move.setText(int_move + "/" + int_moveMax);

		// 所有影子恢复没有被占用
		for (int j = 0; j < numberShadows.size; j++) {
			Array<ActorStick> sticks = numberShadows.get(j);
			for (int k = 0; k < sticks.size; k++) {
				ActorStick stick = sticks.get(k);
				stick.reset();
			}
		}

		//全部删除原先火柴棒
		for (ActorStick actorStick : moveSticks) {
			actorStick.remove();
		}
		moveSticks.clear();
		
		// Character i fills grid i; for example "3+4=7" fills the left digit, operator, right
		// digit, equals and result grids in turn.
		for (int i = 0; i < 5; i++) {
			createSticks(i, question.substring(i, i + 1));
		}
	}

	/** 刷新当前模式的标识 */
	private void refreshModel() {
		// 刷新成功标识
		for (Group result : grp_deriveRights) {
			result.setVisible(false);
		}
		// Only the indicator for the current mode stays visible.
		grp_deriveRights.get(int_model).setVisible(true);
		// 刷新模式标识
		img_model.setDrawable(game.getDrawable("dialog/mode_icon" + int_model
				+ ".png"));
	}

	/**
	 * '=' and '+' both fill slots 0 and 1 of their grid, and '-' fills only slot 0. A digit uses
	 * its numberPoints row; for example, '7' fills slots 2, 5 and 6. Any other character places
	 * nothing.
	 */
	public void createSticks(int index, String point) {
		if (point.equals("=") || point.equals("+")) {
			placeSticks(index, new int[] {0,1});
		} else if (point.equals("-")) {
			placeSticks(index, new int[] {0});
		} else if (Character.isDigit(point.charAt(0))) {
			placeSticks(index, numberPoints[Integer.parseInt(point)]);
		}
	}

	/** 进来一个index的gird，和具体pints，由pints放置火柴棒 */
	public void placeSticks(int index, int[] points) {
		// 获取待摆放的
		Array<ActorStick> sticks = numberShadows.get(index);
		// One list is shared by the listeners of every stick this call places; touchDragged clears
		// and refills it with drop candidates.
		final Array<ActorStick> hitSticks = new Array<ActorStick>();
		for (int point : points) {
			// 放置新火柴棒
			final ActorStick shadowStick = sticks.get(point);
			shadowStick.setType(Type.Alpha);
			hitSticks.add(shadowStick);

			final ActorStick touchStick = game
					.getUI(new ActorStick(Type.Normal)).show();
			// Each listed slot becomes an occupied Alpha shadow, with a Normal draggable stick
			// centred on it and linked to it.
			moveSticks.add(touchStick);
			shadowStick.isOccupy = true;
			touchStick.linkStick = shadowStick;
			touchStick.setIsVertical(shadowStick.isVertical);
			touchStick.setPosition(shadowStick.getX(Align.center),shadowStick.getY(Align.center), Align.center);
			// Resting position that the stick snaps back to when a drop misses; it is updated
			// after each accepted move.
			final Vector2 defaultPoint = new Vector2(touchStick.getX(), touchStick.getY());

			touchStick.addListener(new InputListener() {
				private ActorStick hitShadowStick;

				private boolean isCancel;

				private float starX, starY;

				private ActorStick topStick;

				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					// 触发移动
					if (int_move >= int_moveMax && touchStick.type != Type.Yellow) {
						game.playSound(R2.sound.mistake);
						return false;
					}

					game.playSound(R2.sound.pick);
					// 取最上边的一个火柴棒移动
					topStick = arr_stick_tops.first();
					topStick.setType(Type.Normal);
					Game.scaleAnimation3(topStick, 1.3f, 0.1f, new Runnable() {
						public void run() {
						}
					});

					starX = x;
					starY = y;
					isCancel = false;

					// Frees the origin slot so it counts as a candidate again; touchUp treats a
					// drop back on it as a snap-back.
					touchStick.linkStick.isOccupy = false;
					touchStick.toFront();
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {

					if (int_move >= int_moveMax && touchStick.type != Type.Yellow) {
						return;
					}
					// Moves by the offset from the grab point in the stick's own coordinates, so
					// the stick keeps where it was grabbed.
					touchStick.moveBy(x - starX, y - starY);

					hitShadowStick = null;
					hitSticks.clear();
					// 遍历所有火柴棒
					for (int j = 0; j < numberShadows.size; j++) {
						Array<ActorStick> sticks = numberShadows.get(j);
						for (int k = 0; k < sticks.size; k++) {
							ActorStick stick = sticks.get(k);
							if (stick.isOccupy) {
								continue;
							}
							if (game.isOverlaps(touchStick, stick)) {
								hitSticks.add(stick);
							}
						}
					}
					if (hitSticks.size == 0) {
						stick_tips.setVisible(false);
						return;
					}
					// 碰撞的得根据距离进行排序
					hitSticks.sort(new Comparator<ActorStick>() {
						@Override
						public int compare(ActorStick arg0, ActorStick arg1) {
							float newDistance = game.getDistance(touchStick.getX(Align.center), touchStick.getY(Align.center),
									arg0.getX(Align.center), arg0.getY(Align.center));
							float oldDistance = game.getDistance(touchStick.getX(Align.center),
									touchStick.getY(Align.center), arg1.getX(Align.center), arg1.getY(Align.center));
							if (newDistance < oldDistance) {
								return -1;
							} else if (newDistance > oldDistance) {
								return 1;
							}
							return 0;
						}
					});
					hitShadowStick = hitSticks.first();

					stick_tips.setIsVertical(hitShadowStick.isVertical);
					stick_tips.setPosition(hitShadowStick.getX(), hitShadowStick.getY());
					stick_tips.setVisible(true);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					
					stick_tips.setVisible(false);

					if (int_move >= int_moveMax && touchStick.type != Type.Yellow) {
						return;
					}

					if (isCancel) {
						return;
					}
	
					
					// A drop only counts on a slot other than the one the stick came from;
					// otherwise the else branch puts the stick back.
					if (hitShadowStick != null && hitShadowStick != touchStick.linkStick) {
						game.playSound(R2.sound.pick);
						
						// 填充本次更换影子
						topStick.setType(Type.Alpha);
						
						// A non-Alpha target is a slot the question left empty, so a Normal stick
						// moved there uses up a move and turns Yellow. An Alpha target is an
						// original question slot, so landing there gives back a move and restores
						// Normal. For example, 0/1 becomes 1/1, and a return to an Alpha slot
						// brings it back to 0/1.
						if(hitShadowStick.type != Type.Alpha){
							if (touchStick.type == Type.Normal) {
								int_move++;
								lab_move.setText(int_move + "/" + int_moveMax);
								touchStick.setType(Type.Yellow);
							}
						}else{
							int_move--;
							lab_move.setText(int_move + "/" + int_moveMax);
							touchStick.setType(Type.Normal);
						}

						touchStick.setIsVertical(hitShadowStick.isVertical);
						touchStick.setPosition(hitShadowStick.getX(Align.center), hitShadowStick.getY(Align.center),
								Align.center);
						touchStick.clearActions();
						Game.scaleAnimation3(touchStick, 1.4f, 0.1f,new Runnable() {
							public void run() {
							}
						});
						// 归属新火柴棒
						hitShadowStick.isOccupy = true;
						// 检查公式
						String result = isPlaceRight();
						if (result != null) {
							next();
						} else {
							// On a wrong equation the stick now belongs to its new slot, and later
							// snap-backs return it there.
							touchStick.linkStick = hitShadowStick;
							defaultPoint.set(hitShadowStick.getX(), hitShadowStick.getY());
						}
						Gdx.app.log("StageGame", result != null ? "正确" + result : "错误");
					} else {
						// A missed drop reclaims the origin slot and restores the stick's last
						// resting position.
						game.playSound(R2.sound.moveback);
						touchStick.linkStick.isOccupy = true;
						touchStick.setPosition(defaultPoint.x, defaultPoint.y);						
						topStick.setType(Type.Alpha);
					}
				}
			});
		}
	}

	/** 放置完毕后 */
	public String isPlaceRight() {
		// For each grid, the occupied slot indices are gathered in ascending order and decoded by
		// getCharacter. The method returns null as soon as any grid decodes to nothing.
		calculationFormula.clear();
		for (int i = 0; i < numberShadows.size; i++) {
			Array<ActorStick> sticks = numberShadows.get(i);
			defArray.clear();
			for (int j = 0; j < sticks.size; j++) {
				ActorStick stick = sticks.get(j);
				if (stick.isOccupy) {
					// 被占
					defArray.add(j);
				}
			}

			String operation = getCharacter(i, defArray);
			if (operation != null) {
				calculationFormula.add(operation);
			} else {
				return null;
			}
		}

		// 计算公式
		int x = Integer.parseInt(calculationFormula.get(0));
		int y = Integer.parseInt(calculationFormula.get(2));
		int z = Integer.parseInt(calculationFormula.get(4));
		// Any operator other than "+" is treated as subtraction. For example, "9-4=5" gives 9 - 4
		// = 5, which matches z, so the formula string is returned.
		int result = calculationFormula.get(1).equals("+") ? x + y : x - y;
		if (result == z) {
			return calculationFormula.get(0) + calculationFormula.get(1)
					+ calculationFormula.get(2) + calculationFormula.get(3)
					+ calculationFormula.get(4);
		}
		return null;
	}

	private String getCharacter(int index, IntArray def) {
		// The key is the indices joined without a separator; for example, slots {0, 2, 3, 5, 6}
		// give "02356". That equals numberPoints row 3 written the same way, so the grid reads as
		// "3". Both lists are ascending, so a plain string compare works. An empty grid gives a
		// key that matches nothing.
		String key = def.toString("");
		if (index == 3) {
			if (key.equals("01")) {
				return "=";
			}
		} else if (index == 1) {
			if (key.equals("01")) {
				return "+";
			} else if (key.equals("0")) {
				return "-";
			}
		} else {
			for (int i = 0; i < numberPoints.length; i++) {
				int[] points = numberPoints[i];
				StringBuffer sb = new StringBuffer();
				for (int j = 0; j < points.length; j++) {
					int p = points[j];
					sb.append(p);
				}
				if (key.equals(sb.toString())) {
					return i + "";
				}
			}
		}
		return null;
	}

	/**
	 * These required overrides do nothing in this stage.
	 */
	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void back() {

	}

	@Override
	public void start() {

	}

	@Override
	public void reStart() {

	}

	@Override
	public void changing(float position, float positionMax) {

	}
}
