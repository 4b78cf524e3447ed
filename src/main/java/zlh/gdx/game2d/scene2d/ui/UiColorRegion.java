/*
 * Draws a solid-colour rectangle by stretching a 1×1 white texture and tinting it with the actor's
 * colour through the batch. Each instance creates its own texture, which dispose releases.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import zlh.gdx.game2d.scene2d.ActorBase;

public class UiColorRegion extends ActorBase implements Disposable {

    // Member Fields:
    private final Texture colorTexture;
    private final TextureRegion colorRegion;

    // **************************************************************************************
    // region Constructor

    public UiColorRegion() {
        // With no colour given, the rectangle is opaque white.
        this(1, 1, 1, 1);
    }

    public UiColorRegion(Color newColor) {
        this(newColor.r, newColor.g, newColor.b, newColor.a);
    }

    public UiColorRegion(float red, float green, float blue, float alpha) {
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGB565);
        // The pixel is white so that the batch tint alone sets the final colour; RGB565 has no
        // alpha, so any translucency comes from the tint's alpha.
        pixmap.drawPixel(0, 0, Color.WHITE.toIntBits());
        colorTexture = new Texture(pixmap);
        pixmap.dispose();
        colorRegion = new TextureRegion(colorTexture);

        setColor(red, green, blue, alpha);
        setAnchor(0, 0);
    }

    // endregion

    // **************************************************************************************
    // region Overrides

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float originX = getOriginX(), originY = getOriginY();
        // Parent alpha is multiplied into the tint, e.g. actor alpha 0.5 inside a parent at 0.5
        // draws at 0.25.
        batch.setColor(getRed(), getGreen(), getBlue(), getAlpha() * parentAlpha);
        // Drawing at x and y minus the origin makes the actor's position mark the origin point,
        // which is also the pivot for scale and rotation.
        batch.draw(colorRegion,
                getX() - originX, getY() - originY, originX, originY,
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }

    // endregion

    // **************************************************************************************
    // region Dispose

    @Override
    public void dispose() {
        colorTexture.dispose();
    }

    // endregion

}
