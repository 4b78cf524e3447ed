/*
 * Draws one string with a BitmapFont and sizes the widget to the text's unscaled bounds. Setting
 * the value or font, or any size change, marks the text dirty, and the next draw measures it again
 * and calls setSize before rendering. Unrotated widgets are drawn by scaling the font directly,
 * while rotated ones are drawn through the batch transform.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * To use {@link BitmapFont bitmap font} fast.
 */
public class UiLabelBMFont extends UiWidget {
    /**
     * bitmapFont.
     */
    private BitmapFont labelBMFont;

    /**
     * Value has changed before it rendered.
     */
    private boolean labelBMFontChanged;

    /**
     * String of bitmapFont.
     */
    private String labelBMFontValue;

    public UiLabelBMFont() {
    }

    /**
     *
     * @param bitmapFont the bitmap font
     */
    public UiLabelBMFont(BitmapFont bitmapFont) {
        setBitmapFont(bitmapFont);
    }

    public String getValue() {
        return labelBMFontValue;
    }

    /**
     *
     * @return the bitmap font
     */
    public BitmapFont getBitmapFont() {
        return labelBMFont;
    }

    public void setValue(String value) {
        labelBMFontValue = value;
        // Only flags the change; measuring waits until draw, so several changes before a frame
        // cost one measurement.
        labelBMFontChanged = true;
    }

    /**
     * set bitmap font.
     *
     * @param bitmapFont the bitmap font
     */
    public void setBitmapFont(BitmapFont bitmapFont) {
        // A null font is ignored and the current font is kept.
        if (bitmapFont != null) {
            labelBMFont = bitmapFont;
            labelBMFontChanged = true;
        }
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        labelBMFontChanged = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        BitmapFont font = labelBMFont;
        String value = labelBMFontValue;
        if (font != null && value != null) {
            if (labelBMFontChanged) {
                // The scale is reset so the measured bounds are unscaled; the scale lives on the
                // font's data, so whatever draw leaves there is seen by other users of the same
                // font.
                font.getData().setScale(1);
                GlyphLayout bounds = new GlyphLayout(font, value);
                setSize(bounds.width, bounds.height);
                // Cleared only after setSize, because sizeChanged sets the flag again whenever a
                // size change is reported.
                labelBMFontChanged = false;
            }

            if (getRotation() == 0) {
                float scaleX = getScaleX();
                float scaleY = getScaleY();
                font.getData().setScale(scaleX, scaleY);
                // The y passed is the text's top edge; with height 20, originY 0 and scaleY 2, the
                // text starts 40 above getY().
                font.draw(batch, value, getX() - getOriginX() * scaleX, getY() + (getHeight() - getOriginY()) * getScaleY());
            } else {
                // Scale stays 1 here because the applied transform already carries the actor's
                // scale and rotation.
                font.getData().setScale(1);
                applyTransform(batch, computeTransform());
                font.draw(batch, value, -getOriginX(), getHeight() - getOriginY());
                // Must follow the draw, or later batch draws inherit this widget's transform.
                resetTransform(batch);
            }
        }
        super.draw(batch, parentAlpha);
    }
}
