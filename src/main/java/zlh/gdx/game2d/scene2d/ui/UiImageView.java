/*
 * Shows one texture region, held as a drawable, beneath whatever the base widget draws, and sizes
 * the widget from that region. Setting a new region frees the previous drawable before creating
 * the new one.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UiImageView extends UiWidget {

    // Member Fields:
    private UiDrawableWidget imageViewImageDrawable;

    // **************************************************************************************
    // region Constructor

    public UiImageView() {
    }

    public UiImageView(TextureRegion textureRegion) {
        setImageRegion(textureRegion);
    }

    // endregion

    // **************************************************************************************
    // region Image

    public void setImageRegion(TextureRegion textureRegion) {
        if (imageViewImageDrawable != null) {
            imageViewImageDrawable.free();
        }

        imageViewImageDrawable = newUiDrawable(textureRegion);
        setUiWidgetSize(textureRegion);
    }

    // endregion

    // **************************************************************************************
    // region Draw

    protected void drawImageViewImage(Batch batch, float parentAlpha) {
        // Stays null until a region has been set, and then nothing is drawn for the image.
        if (imageViewImageDrawable != null) {
            imageViewImageDrawable.draw(batch, parentAlpha);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The image is drawn first, so anything the base widget draws appears on top of it.
        drawImageViewImage(batch, parentAlpha);

        super.draw(batch, parentAlpha);
    }

    // endregion

}
