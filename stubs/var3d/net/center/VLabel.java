/*
 * Part of the var3d framework stand-in (see VGame): a label that can outline its text and draw
 * it fake-bold.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class VLabel extends Label {
    private static final float[] STROKE_OFFSETS = {-2, 0, 2, 0, 0, -2, 0, 2};
    private Color stroke;
    private boolean fakeBold;

    public VLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }

    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }

    void setFakeBold(boolean fakeBold) {
        this.fakeBold = fakeBold;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (stroke != null) {
            validate();
            BitmapFontCache cache = getBitmapFontCache();
            cache.tint(new Color(stroke.r, stroke.g, stroke.b, stroke.a * getColor().a * parentAlpha));
            for (int i = 0; i < STROKE_OFFSETS.length; i += 2) {
                cache.setPosition(getX() + STROKE_OFFSETS[i], getY() + STROKE_OFFSETS[i + 1]);
                cache.draw(batch);
            }
        }
        if (fakeBold) {
            moveBy(1, 0);
            super.draw(batch, parentAlpha);
            moveBy(-1, 0);
        }
        super.draw(batch, parentAlpha);
    }
}
