/*
 * Renders a string from a fixed-width glyph strip. The source region is cut horizontally into
 * equal cells, one per character of the content string, and each cell's drawable is stored in a
 * 128-slot table indexed by that character's code. setValue stores the text, and draw looks up
 * each character's drawable and positions it by shifting its origin, so every glyph rotates and
 * scales around the widget's own origin. A dirty flag defers resizing the widget to value length ×
 * cell width by cell height until the next draw.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class UiLabelAtlas extends UiWidget {

    // Member Fields:
    private int labelAtlasCount, labelAtlasWidth, labelAtlasHeight;
    /**
     * The content defaults to the ten digits, so a region set before any content is cut into ten
     * cells.
     */
    private String labelAtlasContent = "0123456789", labelAtlasValue;
    private TextureRegion labelAtlasRegion;
    /**
     * Indexed by character code; only codes 1 to 127 are used, and other characters are skipped
     * both when building and when drawing.
     */
    private final UiDrawableLabelAtlas[] labelAtlasDrawables = new UiDrawableLabelAtlas[128];
    /**
     * Rewritten in draw before each glyph and read by UiDrawableLabelAtlas.draw; the index
     * constants are at the end of the class.
     */
    private final float[] labelAtlasData = new float[4]; // 0 position, 1 position, 2 origin, 3 origin
    private boolean labelAtlasChanged = true;

    // **************************************************************************************
    // region Constructor

    public UiLabelAtlas() {
    }

    public UiLabelAtlas(TextureRegion textureRegion) {
        setRegion(textureRegion);
    }

    public UiLabelAtlas(String content, TextureRegion textureRegion) {
        setLabelAtlasDrawable(content, textureRegion);
    }

    // endregion

    // **************************************************************************************
    // region Drawables

    public void setRegion(TextureRegion textureRegion) {
        setLabelAtlasDrawable(labelAtlasContent, textureRegion);
    }

    public void setContent(String content) {
        setLabelAtlasDrawable(content, labelAtlasRegion);
    }

    public void setLabelAtlasDrawable(String content, TextureRegion textureRegion) {
        // A null argument keeps the previous value, which lets setContent and setRegion each
        // change one half.
        if (content != null) {
            labelAtlasContent = content;
        }

        if (textureRegion != null && textureRegion.getTexture() != null) {
            labelAtlasRegion = textureRegion;
        }

        // Nothing is built until both content and region are known; setContent before setRegion
        // only stores the content.
        if (labelAtlasContent == null || labelAtlasRegion == null) {
            return;
        }

        // Integer division with a non-empty content required (an empty string divides by zero): a
        // 105-pixel-wide region with "0123456789" gives cells 10 pixels wide and leaves 5 pixels
        // unused.
        labelAtlasWidth = labelAtlasRegion.getRegionWidth() / labelAtlasContent.length();
        labelAtlasHeight = labelAtlasRegion.getRegionHeight();
        labelAtlasChanged = true; // sync count & size

        for (int i = 0, n = labelAtlasContent.length(); i < n; ++i) {
            // Character i of the content takes cell i; with "0123456789" and 10-pixel cells, '3'
            // (code 51) maps to x 30 to 39.
            int index = labelAtlasContent.charAt(i); // '0'=48, 'a'=97, 'A'=65
            if (index <= 0 || index >= 128) {
                continue;
            }

            UiDrawableWidget oldDrawable = labelAtlasDrawables[index];

            TextureRegion drawableRegion = new TextureRegion();
            drawableRegion.setRegion(labelAtlasRegion, i * labelAtlasWidth, 0, labelAtlasWidth, labelAtlasHeight);
            // Only the slots of characters in the new content are rebuilt; slots for characters
            // not in it keep their earlier drawables.
            labelAtlasDrawables[index] = newUiDrawableLabelAtlas(drawableRegion);

            // free old drawable
            if (oldDrawable != null) {
                oldDrawable.free();
            }
        }
    }

    protected UiDrawableLabelAtlas newUiDrawableLabelAtlas(TextureRegion textureRegion) {
        // The temporary base drawable is freed and only its sprite is kept, wrapped in the
        // subclass that reads labelAtlasData.
        UiDrawableWidget widgetDrawable = newUiDrawable(textureRegion);
        if (widgetDrawable == null) {
            return null;
        } else {
            widgetDrawable.free();
            return new UiDrawableLabelAtlas(widgetDrawable.widgetSprite);
        }
    }

    public TextureRegion getRegion() {
        return labelAtlasRegion;
    }

    public String getContent() {
        return labelAtlasContent;
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();

        // Any size change marks the label dirty, so the next draw with a value resets the size to
        // count × cell width by cell height.
        labelAtlasChanged = true; // sync count & size
    }

    // endregion

    // **************************************************************************************
    // region Draw

    public String getValue() {
        return labelAtlasValue;
    }

    public void setValue(String value) {
        // The length is cached so that draw can loop without calling length() each time.
        labelAtlasCount = value == null ? 0 : value.length();
        labelAtlasValue = value;
        labelAtlasChanged = true; // sync count & size
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (labelAtlasValue != null) {
            final int labelAtlasCount = this.labelAtlasCount;
            // Copied into a float so that i * labelAtlasWidth below is computed in float.
            final float labelAtlasWidth = this.labelAtlasWidth;

            // Resizing waits for the next draw, e.g. value "123" with 10×16 cells makes the widget
            // 30×16.
            if (labelAtlasChanged) {
                setSize(labelAtlasCount * labelAtlasWidth, labelAtlasHeight);
                labelAtlasChanged = false;
            }

            final UiDrawableLabelAtlas[] labelAtlasDrawables = this.labelAtlasDrawables;
            final float[] labelAtlasData = this.labelAtlasData;

            float x = getOriginX();
            // The vertical origin and position are the same for every glyph, so they are set once
            // per draw.
            float y = labelAtlasData[OriginY] = getOriginY();
            labelAtlasData[PositionY] = getY() - y;

            for (int i = 0, index; i < labelAtlasCount; ++i) {
                index = labelAtlasValue.charAt(i);
                // Skipped characters, and characters without a drawable, still use up their index
                // i, so they leave an empty cell in the row.
                if (index <= 0 || index >= 128) {
                    continue;
                }

                UiDrawableLabelAtlas drawable = labelAtlasDrawables[index];
                if (drawable != null) {

                    // Glyph i is placed i cell widths to the right while its sprite origin moves
                    // left by the same amount, so it still pivots on the widget origin. With
                    // origin x 15, cells 10 wide and i = 2, the sprite origin is -5 and the
                    // position is getX() + 5.
                    labelAtlasData[OriginX] = x - i * labelAtlasWidth;
                    labelAtlasData[PositionX] = getX() - labelAtlasData[OriginX];

                    drawable.draw(batch, parentAlpha);
                }
            }
        }

        // Base widget content is drawn after the glyphs, over them.
        super.draw(batch, parentAlpha);
    }

    // endregion

    // **************************************************************************************
    // region UiLabelAtlas Drawable

    protected class UiDrawableLabelAtlas extends UiDrawableWidget {

        public UiDrawableLabelAtlas(Sprite widgetSprite) {
            super(widgetSprite);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            final Sprite widgetSprite = this.widgetSprite;
            // Rotation, scale, colour and flip are copied from the enclosing label only when their
            // flags are set, and each flag is cleared once it has been applied.
            if (rotationChanged) {
                widgetSprite.setRotation(UiLabelAtlas.this.getRotation());
                rotationChanged = false;
            }
            if (scaleChanged) {
                widgetSprite.setScale(UiLabelAtlas.this.getScaleX(), UiLabelAtlas.this.getScaleY());
                scaleChanged = false;
            }

            final float[] labelAtlasData = UiLabelAtlas.this.labelAtlasData;
            // Origin and position are set on every draw because they differ per glyph, unlike the
            // flagged properties.
            widgetSprite.setOrigin(labelAtlasData[OriginX], labelAtlasData[OriginY]);
            widgetSprite.setPosition(labelAtlasData[PositionX], labelAtlasData[PositionY]);

            if (colorChanged) {
                widgetSprite.setColor(UiLabelAtlas.this.getRed(), UiLabelAtlas.this.getGreen(),
                        UiLabelAtlas.this.getBlue(), UiLabelAtlas.this.getAlpha() * parentAlpha);
                colorChanged = false;
                lastParentAlpha = parentAlpha;
            } else if (lastParentAlpha != parentAlpha) {
                widgetSprite.setAlpha(UiLabelAtlas.this.getAlpha() * parentAlpha);
                lastParentAlpha = parentAlpha;
            }

            if (flipChanged) {
                widgetSprite.setFlip(UiLabelAtlas.this.isFlipX(), UiLabelAtlas.this.isFlipY());
                flipChanged = false;
            }

            widgetSprite.draw(batch);
        }

    } // class

    // endregion

    // **************************************************************************************
    // region Constants

    private static final int PositionX = 0;
    private static final int PositionY = 1;
    private static final int OriginX = 2;
    private static final int OriginY = 3;

    // endregion

}
