/*
 * Draws one matchstick as a scene2d Group of five stacked images, of which only some are visible
 * at a time. setType picks which images show and how they are tinted. setIsVertical lays them out
 * upright or turned 90 degrees, and setDirection lays them out at slanted angles. Each layout
 * sizes the group to the stick's bounds and centers the stick in it, with the drop shadow offset
 * by shadowDist. isOccupy and linkStick are plain state for callers; reset clears only isOccupy
 * and shows the Shadow type.
 */
package com.velrotra.matches.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.velrotra.matches.R2;

import var3d.net.center.VGame;

/**
 * 火柴棒
 */
public class ActorStick extends Group {
    /**
     * 方向
     */
    public Direction direction;

    public enum Direction {
        Pie, Na /*丿*/, Heng /*一*/, Pie45/*\*/, Na45 /*/*/;
    }

    public enum Type {
        /**
         * 提示选中
         */
        Tips,
        /**
         * 烧焦
         */
        Carbonizaion,
        /**
         * 焦黄
         */
        CarbonizaionYellow,
        /**
         * 阴影
         */
        Shadow,
        /**
         * 半透明
         */
        Alpha,
        /**
         * 普通
         */
        Normal,
        /**
         * 被选中
         */
        Yellow, Pink
    }

    /**
     * 火柴棒方向
     */
    public boolean isVertical = true;
    /**
     * 连接火柴棒
     */
    public ActorStick linkStick;

    /**
     * 是否占用
     */
    public boolean isOccupy = false;

    /**
     * Drop shadow offset of +8 in x and -8 in y, which puts regionShadow to the right of and below
     * the stick in scene2d's y-up coordinates.
     */
    private Vector2 shadowDist = new Vector2(8, 8);

    /**
     * Field initializers run before the constructor body, so all five images exist when
     * setIsVertical and setType run. Each image has a centered origin, so a rotation spins it in
     * place. matchstickback is loaded twice: regionShadow is the offset drop shadow, and shadow is
     * the unshifted copy that the Shadow type shows alone.
     */
    private Image regionShadow = VGame.game.getImage(R2.images.matchstickback).setOrigin(Align.center).show(this);
    private Image region = VGame.game.getImage(R2.images.matchstick).setOrigin(Align.center).show(this);
    private Image shadow = VGame.game.getImage(R2.images.matchstickback).setOrigin(Align.center).show(this);
    private Image regionCarb = VGame.game.getImage(R2.images.carbonization).setOrigin(Align.center).show(this);
    private Image regionPink = VGame.game.getImage(R2.images.matchstickpink).setOrigin(Align.center).show(this);

    public Type type;

    /**
     * Lays the stick out upright before setting the type, so the group has a size from the start.
     */
    public ActorStick(Type type) {
        setIsVertical(true);
        setType(type);
    }

    /**
     * 设置类型
     */
    public void setType(Type type) {
        // Hides all five images first, so nothing from the previous type stays visible; each case
        // then turns on only its own images.
        this.type = type;

        region.setVisible(false);
        regionShadow.setVisible(false);
        shadow.setVisible(false);
        regionCarb.setVisible(false);
        regionPink.setVisible(false);

        switch (type) {
            case Tips: {
                region.setColor(Color.ORANGE);
                region.setVisible(true);
            }
            break;
            case Alpha: {
                region.setColor(Color.YELLOW);
                // setColor copies YELLOW into the image's own color, so lowering alpha to 0.3 here
                // leaves the shared constant unchanged.
                region.getColor().a = 0.3f;
                region.setVisible(true);
            }
            break;
            case Yellow: {
                // Yellow and Normal are the only types that also show the drop shadow.
                region.setColor(Color.YELLOW);
                region.setVisible(true);
                regionShadow.setVisible(true);
            }
            break;
            case Normal: {
                region.setColor(Color.WHITE);
                region.setVisible(true);
                regionShadow.setVisible(true);
            }
            break;
            case Shadow: {
                // Shows only the unshifted back image, while region stays hidden.
                shadow.setVisible(true);
            }
            break;
            case Carbonizaion: {
                // The two carbonized types share regionCarb and differ only in tint.
                regionCarb.setColor(Color.WHITE);
                regionCarb.setVisible(true);
            }
            break;
            case CarbonizaionYellow: {
                regionCarb.setColor(Color.YELLOW);
                regionCarb.setVisible(true);
            }
            break;
            case Pink: {
                regionPink.setVisible(true);
            }
            break;
        }
    }

    /**
     * reset stick
     */
    public void reset() {
        // Leaves linkStick, direction and the layout as they were.
        isOccupy = false;
        setType(Type.Shadow);
    }

    /**
     * 设置方向
     */
    public void setIsVertical(boolean isVertical) {
        this.isVertical = isVertical;

        if (isVertical) {
            region.setPosition(0, 0);
            region.setRotation(0);

            regionShadow.setPosition(shadowDist.x, -shadowDist.y);
            regionShadow.setRotation(0);


            shadow.setPosition(0, 0);
            shadow.setRotation(0);

            regionCarb.setPosition(0, 0);
            regionCarb.setRotation(0);

            regionPink.setPosition(0, 0);
            regionPink.setRotation(0);

            setSize(region.getWidth(), region.getHeight());
        } else {
            // When turned, the group is region's height by its width, and each image is shifted by
            // (h/2 - w/2, w/2 - h/2) so that, once rotated 90 degrees about its center, it fills
            // the group. For a 20 by 100 region the group is 100 by 20, the image sits at (40,
            // -40), and its center lands at (50, 10), the group's center.
            setSize(region.getHeight(), region.getWidth());
            region.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
            region.setRotation(90);

            regionShadow.setPosition(region.getHeight() / 2 - region.getWidth() / 2 + shadowDist.x, region.getWidth() / 2 - region.getHeight() / 2 - shadowDist.y);
            regionShadow.setRotation(90);


            shadow.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
            shadow.setRotation(90);

            regionCarb.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
            regionCarb.setRotation(90);

            // regionPink is offset using its own size; the other images use region's size.
            regionPink.setPosition(regionPink.getHeight() / 2 - regionPink.getWidth() / 2, regionPink.getWidth() / 2 - regionPink.getHeight() / 2);
            regionPink.setRotation(90);
        }
        // Set last because the center depends on the size just set; any later scaling or rotation
        // of the whole stick turns about this point.
        setOrigin(Align.center);
    }


    /**
     * 设置方向(只针对特殊方向)
     */
    public void setDirection(Direction direction) {
        // Leaves isVertical and the group's origin unchanged. Actor width and height ignore
        // rotation, so region.getWidth() below is the unrotated width in every case.
        this.direction = direction;

        switch (direction) {
            case Pie: {
                // A 2w square with region at (w/2, w - h/2) puts region's center at (w, w), the
                // square's center, before turning it 30 degrees clockwise; Na does the same but
                // turns counterclockwise.
                setSize(region.getWidth() * 2, region.getWidth() * 2);
                region.setPosition(region.getWidth() / 2, -region.getHeight() / 2 + region.getWidth());
                region.setRotation(-30);

                // The other images copy region's position and rotation, so region must be placed
                // first.
                regionShadow.setPosition(region.getX() + shadowDist.x, region.getY() - shadowDist.y);
                regionShadow.setRotation(region.getRotation());

                shadow.setPosition(region.getX(), region.getY());
                shadow.setRotation(region.getRotation());

                regionCarb.setPosition(region.getX(), region.getY());
                regionCarb.setRotation(region.getRotation());

                regionPink.setPosition(region.getX(), region.getY());
                regionPink.setRotation(region.getRotation());
            }
            break;
            case Na: {
                setSize(region.getWidth() * 2, region.getWidth() * 2);
                region.setPosition(region.getWidth() / 2, -region.getHeight() / 2 + region.getWidth());
                region.setRotation(30);

                regionShadow.setPosition(region.getX() + shadowDist.x, region.getY() - shadowDist.y);
                regionShadow.setRotation(region.getRotation());

                shadow.setPosition(region.getX(), region.getY());
                shadow.setRotation(region.getRotation());

                regionCarb.setPosition(region.getX(), region.getY());
                regionCarb.setRotation(region.getRotation());

                regionPink.setPosition(region.getX(), region.getY());
                regionPink.setRotation(region.getRotation());
            }
            break;
            case Pie45: {
                // A w square with region at (0, w/2 - h/2) centers region at (w/2, w/2) before
                // turning it 45 degrees clockwise; Na45 turns it counterclockwise instead.
                setSize(region.getWidth(), region.getWidth());
                region.setPosition(0, -region.getHeight() / 2 + region.getWidth() / 2);
                region.setRotation(-45);

                regionShadow.setPosition(region.getX() + shadowDist.x, region.getY() - shadowDist.y);
                regionShadow.setRotation(region.getRotation());

                shadow.setPosition(region.getX(), region.getY());
                shadow.setRotation(region.getRotation());

                regionCarb.setPosition(region.getX(), region.getY());
                regionCarb.setRotation(region.getRotation());

                regionPink.setPosition(region.getX(), region.getY());
                regionPink.setRotation(region.getRotation());
            }
            break;
            case Na45: {
                setSize(region.getWidth(), region.getWidth());
                region.setPosition(0, -region.getHeight() / 2 + region.getWidth() / 2);
                region.setRotation(45);

                regionShadow.setPosition(region.getX() + shadowDist.x, region.getY() - shadowDist.y);
                regionShadow.setRotation(region.getRotation());

                shadow.setPosition(region.getX(), region.getY());
                shadow.setRotation(region.getRotation());

                regionCarb.setPosition(region.getX(), region.getY());
                regionCarb.setRotation(region.getRotation());

                regionPink.setPosition(region.getX(), region.getY());
                regionPink.setRotation(region.getRotation());
            }
            break;
            case Heng: {
                // Same layout as the turned branch of setIsVertical, but isVertical keeps its old
                // value.
                setSize(region.getHeight(), region.getWidth());
                region.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
                region.setRotation(90);

                regionShadow.setPosition(region.getHeight() / 2 - region.getWidth() / 2 + shadowDist.x, region.getWidth() / 2 - region.getHeight() / 2 - shadowDist.y);
                regionShadow.setRotation(90);

                shadow.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
                shadow.setRotation(90);

                regionCarb.setPosition(region.getHeight() / 2 - region.getWidth() / 2, region.getWidth() / 2 - region.getHeight() / 2);
                regionCarb.setRotation(90);

                regionPink.setPosition(regionPink.getHeight() / 2 - regionPink.getWidth() / 2, regionPink.getWidth() / 2 - regionPink.getHeight() / 2);
                regionPink.setRotation(90);
            }
            break;
        }
    }

    @Override
    public void act(float delta) {
        // Only forwards to Group.act, which runs the actions of this group and of its children.
        super.act(delta);
    }
}
