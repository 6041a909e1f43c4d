/*
 * An Image drawn with additive blending, so it brightens whatever lies beneath it instead of
 * covering it.
 */
package com.velrotra.matches.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import var3d.net.center.VGame;

/**
 * 具有发光效果的Image
 */
public class ImageLight extends Image {

    public ImageLight(TextureRegion textureRegion) {
        super(textureRegion);
    }

    public ImageLight(String image) {
        super(VGame.game.getTextureRegion(image));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Switches to additive blending for this draw only, then restores normal alpha blending
        // and a white batch color, because Image.draw leaves its own tint on the batch.
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        super.draw(batch, parentAlpha);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        batch.setColor(Color.WHITE);
    }
}
