/*
 * Draws a horizontal slider made of a background, a progress bar and a thumb, and lets a drag set
 * a progress value from 0 to 1. The background's size sets the widget size. Its original texture
 * size is also the scale reference for sizing the thumb. Changing the progress or the flip
 * recomputes a cropped copy of the progress texture and flags the thumb sprites to move on their
 * next draw. The thumb image is chosen by state: disabled first, then pressed, then general. Hit
 * testing and the pressed state both use the general thumb's box at the current progress.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerInput;

/**
 *
 * 滑动条
 *
 */
public class UiSlider extends UiWidget {

    /**
     * True while a touch that began on an enabled slider is held and, during a drag, still over
     * the thumb. It picks the pressed thumb image.
     */
    private boolean sliderPressed; // 是否触摸移动
    private boolean sliderDisable; // 是否禁用

    private float sliderProgress; // 进度
    private UiDrawableWidget sliderBackgroundDrawable; // 背景
    /**
     * The caller's progress region. It is flipped in place to match the widget and is the source
     * for the cropped region below.
     */
    private TextureRegion sliderProgressDrawable; // 进度
    private UiDrawableWidget sliderGeneralDrawable; // 普通
    private UiDrawableWidget sliderPressedDrawable; // 触摸
    private UiDrawableWidget sliderDisableDrawable; // 禁用

    /**
     * Cropped copy of the progress texture. Its U range covers only the fraction given by the
     * progress, so the bar is cut rather than stretched.
     */
    private final TextureRegion sliderProgressRegion = new TextureRegion();
    private final UiListenerSlider sliderListener = new UiListenerSlider();

    public UiSlider() {
        addListener(sliderListener);
    }

    public UiSlider(TextureRegion backgroundRegion) {
        addListener(sliderListener);
        setBackgroundRegion(backgroundRegion);
    }

    public UiSlider(TextureRegion backgroundRegion, TextureRegion progressRegion) {
        addListener(sliderListener);
        setBackgroundRegion(backgroundRegion);
        setProgressRegion(progressRegion);
    }

    public void setBackgroundRegion(TextureRegion backgroundRegion) {
        if (sliderBackgroundDrawable != null) {
            sliderBackgroundDrawable.free();
        }
        sliderBackgroundDrawable = newUiDrawable(backgroundRegion);
        // The widget takes its size from the background region.
        setUiWidgetSize(backgroundRegion);
    }

    public void setProgressRegion(TextureRegion progressRegion) {
        sliderProgressDrawable = progressRegion;
        setProgressRegion();
    }

    public void setGeneralRegion(TextureRegion sliderGeneralRegion) {
        if (sliderGeneralDrawable != null) {
            sliderGeneralDrawable.free();
        }
        sliderGeneralDrawable = newUiDrawableSlider(sliderGeneralRegion);
    }

    public void setPressedRegion(TextureRegion sliderPressedRegion) {
        if (sliderPressedDrawable != null) {
            sliderPressedDrawable.free();
        }
        sliderPressedDrawable = newUiDrawableSlider(sliderPressedRegion);
    }

    public void setDisableRegion(TextureRegion sliderDisableRegion) {
        if (sliderDisableDrawable != null) {
            sliderDisableDrawable.free();
        }
        sliderDisableDrawable = newUiDrawableSlider(sliderDisableRegion);
    }

    protected UiDrawableSlider newUiDrawableSlider(TextureRegion textureRegion) {
        // Builds an ordinary drawable only to borrow its sprite, frees it, then wraps the sprite
        // in the thumb drawable. A null drawable yields null.
        UiDrawableWidget widgetDrawable = newUiDrawable(textureRegion);
        UiDrawableSlider sliderDrawable = null;
        if (widgetDrawable != null) {
            widgetDrawable.free();
            sliderDrawable = new UiDrawableSlider(widgetDrawable.widgetSprite);
        }
        return sliderDrawable;
    }

    protected class UiDrawableSlider extends UiDrawableWidget {
        public UiDrawableSlider(Sprite sprite) {
            super(sprite);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Applies only the properties whose dirty flags are set, then clears each flag so
            // later frames skip the work.
            Sprite sprite = widgetSprite;
            // 设置旋转值
            if (rotationChanged) {
                sprite.setRotation(UiSlider.this.getRotation());
                rotationChanged = false;
            }
            // 设置伸缩值
            if (scaleChanged) {
                sprite.setScale(UiSlider.this.getScaleX(), UiSlider.this.getScaleY());
                scaleChanged = false;
            }
            // 设置宽度和高度
            if (sizeChanged) {
                sprite.setRotation(UiSlider.this.getRotation());// 重新设置旋转,修改大小
                // The thumb is scaled by the widget size divided by the background's original
                // size. This keeps its proportion to the background. Example: a background 200
                // wide shown at 400 gives 2, so a thumb 20 wide becomes 40. It requires a
                // background, which draw checks first.
                Sprite bgSprite = sliderBackgroundDrawable.widgetSprite;
                float ws = UiSlider.this.getWidth() / getOrigWidth(bgSprite);
                float hs = UiSlider.this.getHeight() / getOrigHeight(bgSprite);
                sprite.setSize(getOrigWidth(sprite) * ws, getOrigHeight(sprite) * hs);
                // 为了计算方便,先计算未旋转的坐标
                float x = UiSlider.this.getX() - UiSlider.this.getOriginX() - sprite.getWidth() / 2f
                        + UiSlider.this.getWidth() * sliderProgress;
                float y = UiSlider.this.getY() - UiSlider.this.getOriginY() - sprite.getHeight() / 2f
                        + UiSlider.this.getHeight() * 0.5f;
                // The thumb is centred on the progress point and on the vertical middle. Its
                // origin is set back to the widget's own point, so rotation turns it around the
                // widget. Example: x 100, origin 0, width 400, progress 0.5, thumb 40 gives x 280
                // and origin x -180.
                sprite.setOrigin(UiSlider.this.getX() - x, UiSlider.this.getY() - y);
                sprite.setPosition(x, y);
                sizeChanged = false;
                positionChanged = false;
            } else if (anchorChanged || positionChanged) {
                // 为了计算方便,先计算未旋转的坐标
                float x = UiSlider.this.getX() - UiSlider.this.getOriginX() - sprite.getWidth() / 2f
                        + UiSlider.this.getWidth() * sliderProgress;
                float y = UiSlider.this.getY() - UiSlider.this.getOriginY() - sprite.getHeight() / 2f
                        + UiSlider.this.getHeight() * 0.5f;
                sprite.setOrigin(UiSlider.this.getX() - x, UiSlider.this.getY() - y);
                sprite.setPosition(x, y);
                anchorChanged = false;
                positionChanged = false;
            }
            // 设置颜色
            if (colorChanged) {
                sprite.setColor(UiSlider.this.getRed(), UiSlider.this.getGreen(), UiSlider.this.getBlue(),
                        UiSlider.this.getAlpha() * parentAlpha);
                colorChanged = false;
                lastParentAlpha = parentAlpha;
            } else if (lastParentAlpha != parentAlpha) {
                sprite.setAlpha(UiSlider.this.getAlpha() * parentAlpha);
                lastParentAlpha = parentAlpha;
            }
            // 设置翻转
            if (flipChanged) {
                sprite.setFlip(UiSlider.this.isFlipX(), UiSlider.this.isFlipY());
                flipChanged = false;
            }
            // 绘制
            sprite.draw(batch);
        }

        public float getOrigWidth(Sprite sprite) {
            // Atlas sprites report their size before packing trimmed them, so scale ratios use the
            // untrimmed size. Other sprites use their region size.
            if (sprite instanceof TextureAtlas.AtlasSprite) {
                return ((TextureAtlas.AtlasSprite) sprite).getAtlasRegion().originalWidth;
            } else {
                return sprite.getRegionWidth();
            }
        }

        public float getOrigHeight(Sprite sprite) {
            if (sprite instanceof TextureAtlas.AtlasSprite) {
                return ((TextureAtlas.AtlasSprite) sprite).getAtlasRegion().originalHeight;
            } else {
                return sprite.getRegionHeight();
            }
        }
    }

    protected void setProgressRegion() {
        // Every thumb state is flagged to move, not only the visible one, so switching state later
        // shows the thumb at the current progress.
        if (sliderGeneralDrawable != null) {
            sliderGeneralDrawable.positionChanged = true;
        }
        if (sliderPressedDrawable != null) {
            sliderPressedDrawable.positionChanged = true;
        }
        if (sliderDisableDrawable != null) {
            sliderDisableDrawable.positionChanged = true;
        }
        TextureRegion progressDrawable = sliderProgressDrawable;
        if (progressDrawable != null) {
            // 使进度图的翻转与控件一致
            boolean flipX = isFlipX() ^ progressDrawable.isFlipX();
            boolean flipY = isFlipY() ^ progressDrawable.isFlipY();
            progressDrawable.flip(flipX, flipY);
            float u = progressDrawable.getU();
            float v = progressDrawable.getV();
            float u2 = progressDrawable.getU2();
            float v2 = progressDrawable.getV2();
            sliderProgressRegion.setTexture(progressDrawable.getTexture());
            // Keeps the U span up to the progress fraction. Example: u 0.2, u2 0.6 and progress
            // 0.5 end at 0.4.
            sliderProgressRegion.setRegion(u, v, (u2 - u) * sliderProgress + u, v2);
        }
    }

    protected class UiListenerSlider extends ListenerInput {
        @Override
        public boolean onTouchDown(EventInput input, float x, float y, int pointer, int button) {
            // A press is only taken when the slider is enabled, and the return value reports that.
            sliderPressed = !sliderDisable;
            return sliderPressed;
        }

        @Override
        public void onTouchDragged(EventInput input, float x, float y, int pointer) {
            // Pressed stays on only while the pointer is over the thumb. Progress still follows
            // the drag anywhere. Example: x 150 on a width of 300 gives 0.5, and x beyond the ends
            // clamps to 0 or 1.
            sliderPressed = !sliderDisable && (hit(x, y, true) != null);
            if (!sliderDisable) {
                setProgress(x / getWidth());
            }
        }

        @Override
        public void onTouchUp(EventInput input, float x, float y, int pointer, int button) {
            sliderPressed = false;
        }
    }

    /**
     *
     * | Function: 设置是否禁用
     *
     * @param disable
     *            是否禁用
     */
    public void setDisable(boolean disable) {
        if (disable) {
            // Clears the pressed state, so a slider disabled mid-drag does not keep the pressed
            // look when re-enabled.
            sliderPressed = false;
        }
        sliderDisable = disable;
    }

    /**
     *
     * | Function: 设置进度(0.0-1.0)
     *
     * @param progress
     *            进度值(0.0-1.0)
     */
    public void setProgress(float progress) {
        // Clamps into 0..1, so out-of-range drags pin the slider at an end.
        sliderProgress = Math.max(0f, Math.min(1f, progress));
        setProgressRegion();
    }

    /**
     * 是否触摸移动
     */
    public boolean isPressed() {
        return sliderPressed;
    }

    /**
     * 是否禁用
     */
    public boolean isDisable() {
        return sliderDisable;
    }

    /**
     * 获得进度值
     */
    public float getProgress() {
        return sliderProgress;
    }

    /**
     * * | Function: 绘制Actor
     *
     * @param batch
     * @param parentAlpha
     *            不透明度
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        UiDrawableWidget backgroundDrawable = sliderBackgroundDrawable;
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(batch, parentAlpha);
        }

        if (sliderProgressDrawable != null) {
            // 为了计算方便,先计算未旋转的坐标
            float x = getX() - getOriginX();
            float y = getY() - getOriginY();
            float originX = getOriginX();
            float originY = getOriginY();
            // The bar's width shrinks with the progress while drawing the cropped region, so the
            // texture keeps its scale. At progress 0 the width is 0.
            float width = getWidth() * sliderProgress;
            float height = getHeight();
            float scaleX = getScaleX();
            float scaleY = getScaleY();
            float rotation = getRotation();
            // 只绘制按进度裁剪后的区域
            batch.draw(sliderProgressRegion, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
        }

        UiDrawableWidget thumbDrawable = null;
        // Priority is disabled, then pressed, then general. A missing image for the active state
        // falls back to the general one.
        if (thumbDrawable == null && sliderDisable) {
            thumbDrawable = sliderDisableDrawable;
        }
        if (thumbDrawable == null && sliderPressed) {
            thumbDrawable = sliderPressedDrawable;
        }
        if (thumbDrawable == null) {
            thumbDrawable = sliderGeneralDrawable;
        }
        // The thumb needs the background for its scale ratio, so without a background no thumb is
        // drawn.
        if (thumbDrawable != null && backgroundDrawable != null) {
            thumbDrawable.draw(batch, parentAlpha);
        }

        // Runs the base widget drawing after the slider's own parts.
        super.draw(batch, parentAlpha);
    }

    /**
     *
     * | Function: 捕获Actor事件
     *
     * @param x
     *            点的X坐标
     * @param y
     *            点的Y坐标
     * @param self
     *            是否无视CHILDREN类型
     * @return 被捕获的Actor
     */
    @Override
    public ActorBase hit(float x, float y, boolean self) {
        ActorBase hit = null;
        if (!self) {
            // With self true, children are skipped and only the thumb box is tested. The drag
            // handler relies on this.
            hit = super.hit(x, y, self);
        }
        if (hit == null || hit == this) {
            hit = null;
            if (getTouchType() != ActorGroupBase.TouchType.children) {
                UiDrawableWidget generalDrawable = sliderGeneralDrawable;
                if (generalDrawable != null) {
                    Sprite sprite = generalDrawable.widgetSprite;
                    float width = sprite.getWidth();
                    float height = sprite.getHeight();
                    // Shifts the point into the general thumb's box, centred at the progress
                    // point. Example: width 300, progress 0.5 and a thumb 40 wide map x 150 to 20,
                    // inside 0..40.
                    x += width / 2f - getWidth() * sliderProgress;
                    y += (height - getHeight()) / 2f;
                    hit = 0.0f <= x && x < width && 0.0f <= y && y < height ? this : null;
                }
            }
        }
        return hit;
    }

    @Override
    protected void listenerChanged() {
        super.listenerChanged();
        addListener(sliderListener);
    }

    @Override
    protected void flipChanged() {
        super.flipChanged();
        // The flip also affects the progress texture, so the cropped region is rebuilt.
        setProgressRegion();
    }
}
