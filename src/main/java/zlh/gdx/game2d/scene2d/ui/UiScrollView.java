/*
 * Scrolls a panel's children by a pair of offsets inside an inner content area that is kept at
 * least as large as the panel. A gesture listener changes the offsets. Panning moves them
 * directly. A fling or a release out of range starts float animations whose adapters write back
 * into the same offset fields. The draw, drawDebug and hit methods all shift the content by those
 * shared offsets, so what is drawn and what is touched stay aligned. At scrollY 0 the top of the
 * inner content is shown, and at scrollX 0 its left part.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Matrix4;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorGroupBase;
import zlh.gdx.game2d.scene2d.action.ActionFloat;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerGesture;

/**
 * Pan条
 *
 */
public class UiScrollView extends UiPanel {

    // 移动方向
    public enum UiOrientationScrollView {
        none, vertical, horizontal, vertical_horizontal
    }

    /**
     * Current scroll offsets, kept in 0..inner size minus panel size unless swing-out lets a drag
     * overshoot. Pan changes them directly, and the animation adapters write them.
     */
    private float scrollViewScrollX;
    private float scrollViewScrollY;

    private float scrollViewInnerWidth; // 内部宽
    private float scrollViewInnerHeight; // 内部高
    private UiOrientationScrollView scrollViewOrientation; // 移动方向
    /**
     * When true, dragging is not clamped and animations use an overshooting curve. The release
     * handler then pulls the offsets back into range.
     */
    private boolean scrollViewSwingOut; // true为伸展动画

    private final UiListenerScrollView scrollViewListener = new UiListenerScrollView();

    public UiScrollView() {
        // With orientation none, pan and fling leave the offsets unchanged until an orientation is
        // set.
        scrollViewOrientation = UiOrientationScrollView.none;
        addListener(scrollViewListener);
    }

    public UiOrientationScrollView getOrientation() {
        return scrollViewOrientation;
    }

    public void setOrientation(UiOrientationScrollView orientation) {
        scrollViewOrientation = orientation;
    }

    public boolean isSwingOut() {
        return scrollViewSwingOut;
    }

    public void setSwingOut(boolean swingOut) {
        scrollViewSwingOut = swingOut;
    }

    // 获得内部宽
    public float getInnerWidth() {
        return scrollViewInnerWidth;
    }

    // 获得内部高
    public float getInnerHeight() {
        return scrollViewInnerHeight;
    }

    // 设置内部宽
    public void setInnerWidth(float innerWidth) {
        // Only values larger than the panel width are taken, so the inner width never drops below
        // the panel through this setter. The hook fires only on a real change.
        if (innerWidth > getWidth()) {
            if (scrollViewInnerWidth != innerWidth) {
                scrollViewInnerWidth = innerWidth;
                innerSizeChanged();
            }
        }
    }

    // 设置内部高
    public void setInnerHeight(float innerHeight) {
        if (innerHeight > getHeight()) {
            if (scrollViewInnerHeight != innerHeight) {
                scrollViewInnerHeight = innerHeight;
                innerSizeChanged();
            }
        }
    }

    // 设置内部大小
    public void setInnerSize(float innerWidth, float innerHeight) {
        // Applies both axes under the same rules as the single setters but calls the hook at most
        // once.
        boolean innerSizeChanged = false;
        if (innerWidth > getWidth()) {
            if (scrollViewInnerWidth != innerWidth) {
                scrollViewInnerWidth = innerWidth;
                innerSizeChanged = true;
            }
        }
        if (innerHeight > getHeight()) {
            if (scrollViewInnerHeight != innerHeight) {
                scrollViewInnerHeight = innerHeight;
                innerSizeChanged = true;
            }
        }
        if (innerSizeChanged) {
            innerSizeChanged();
        }
    }

    /**
     * Hook for subclasses, called after the inner width or height changes. It does nothing here.
     */
    protected void innerSizeChanged() {

    }

    @Override
    protected void listenerChanged() {
        super.listenerChanged();
        // Re-registers the scroll listener after the base handling of a listener change, so
        // scrolling keeps receiving gestures.
        addListener(scrollViewListener);
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        float width = getWidth();
        float height = getHeight();
        boolean innerSizeChanged = false;
        // Grows the inner size up to the new panel size when the panel gets bigger. A smaller
        // panel leaves the inner size as it was.
        if (scrollViewInnerWidth < width) {
            scrollViewInnerWidth = width;
            innerSizeChanged = true;
        }
        if (scrollViewInnerHeight < height) {
            scrollViewInnerHeight = height;
            innerSizeChanged = true;
        }
        if (innerSizeChanged) {
            innerSizeChanged();
        }
    }

    /* 拖动和抛动服务 */
    protected class UiListenerScrollView extends ListenerGesture {

        /* 动作 */
        private ActionFloat.FloatAdapter scrollXAdapter = new ActionFloat.FloatAdapter() {
            @Override
            public void onFloatChanged(float value) {
                // Each animation step writes the interpolated value straight into the offset,
                // which the next draw picks up.
                scrollViewScrollX = value;
            }
        };
        private ActionFloat.FloatAdapter scrollYAdapter = new ActionFloat.FloatAdapter() {
            @Override
            public void onFloatChanged(float value) {
                scrollViewScrollY = value;
            }
        };

        @Override
        public void onTouchDown(EventInput event, float x, float y, int pointer, int button) {
            // 清理脚本
            clearScripts();
        }

        @Override
        public void onPan(EventInput event, float x, float y, float deltaX, float deltaY) {
            // 改变位展值
            switch (scrollViewOrientation) {
                case vertical:
                    // Y is added and X is subtracted so the content follows the finger. Dragging
                    // up reveals lower content, and dragging left moves the content left.
                    scrollViewScrollY += deltaY;
                    break;
                case horizontal:
                    scrollViewScrollX -= deltaX;
                    break;
                case vertical_horizontal:
                    scrollViewScrollX -= deltaX;
                    scrollViewScrollY += deltaY;
                    break;
                default:
                    break;
            }
            // Without swing-out, both axes are clamped on every pan, so the content never leaves
            // its bounds. With swing-out, the overshoot stays until touch up.
            if (!scrollViewSwingOut) {
                // 处理图片边界
                float scrollXMax = scrollViewInnerWidth - getWidth();
                if (scrollViewScrollX < 0) {
                    scrollViewScrollX = 0;
                } else if (scrollViewScrollX > scrollXMax) {
                    scrollViewScrollX = scrollXMax;
                }
                float scrollYMax = scrollViewInnerHeight - getHeight();
                if (scrollViewScrollY < 0) {
                    scrollViewScrollY = 0;
                } else if (scrollViewScrollY > scrollYMax) {
                    scrollViewScrollY = scrollYMax;
                }
            }
        }

        @Override
        public void onFling(EventInput event, float velocityX, float velocityY, int button) {
            float new_scrollX = scrollViewScrollX;
            float new_scrollY = scrollViewScrollY;

            float scrollXMax = scrollViewInnerWidth - getWidth();
            // Flings at or below 400 in magnitude leave that axis unchanged, so no animation
            // starts for it. The target is half the velocity past the current offset, clamped only
            // on the side it moves toward. Example: offset 100, velocity 1200, max 600 gives
            // min(600, 700) = 600. The X offset grows as the finger moves left.
            if (velocityX < -400) {
                new_scrollX = Math.min(scrollXMax, scrollViewScrollX - velocityX / 2);
            } else if (velocityX > 400) {
                new_scrollX = Math.max(0, scrollViewScrollX - velocityX / 2);
            }

            float scrollYMax = scrollViewInnerHeight - getHeight();
            if (velocityY > 400) {
                // Upward flings raise scrollY, capped at the maximum. Downward flings lower it,
                // floored at 0. Example: offset 300, velocityY -800 gives max(0, -100) = 0.
                new_scrollY = Math.min(scrollYMax, scrollViewScrollY + velocityY / 2);
            } else if (velocityY < -400) {
                new_scrollY = Math.max(0, scrollViewScrollY + velocityY / 2);
            }

            // 上下左右移动动作
            switch (scrollViewOrientation) {
                case vertical:
                    if (new_scrollY != scrollViewScrollY) {
                        onScrollYTo(new_scrollY);
                    }
                    break;
                case horizontal:
                    if (new_scrollX != scrollViewScrollX) {
                        onScrollXTo(new_scrollX);
                    }
                    break;
                case vertical_horizontal:
                    if (new_scrollX != scrollViewScrollX) {
                        onScrollXTo(new_scrollX);
                    }
                    if (new_scrollY != scrollViewScrollY) {
                        onScrollYTo(new_scrollY);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTouchUp(EventInput input, float x, float y, int pointer, int button) {
            float new_scrollX = scrollViewScrollX;
            float new_scrollY = scrollViewScrollY;
            // 处理图片边界
            float endScrollX = scrollViewInnerWidth - getWidth();
            // Snaps both axes back into range regardless of orientation. This undoes any swing-out
            // overshoot left by a drag.
            if (scrollViewScrollX < 0) {
                new_scrollX = 0;
            } else if (scrollViewScrollX > endScrollX) {
                new_scrollX = endScrollX;
            }
            float endScrollY = scrollViewInnerHeight - getHeight();
            if (scrollViewScrollY < 0) {
                new_scrollY = 0;
            } else if (scrollViewScrollY > endScrollY) {
                new_scrollY = endScrollY;
            }
            if (new_scrollX != scrollViewScrollX) {
                onScrollXTo(new_scrollX);
            }
            if (new_scrollY != scrollViewScrollY) {
                onScrollYTo(new_scrollY);
            }
        }

        // 左右移动
        public void onScrollXTo(float endScrollX) {
            // Duration grows with the square root of the distance. Example: moving 200 gives
            // sqrt(200 / 800) = 0.5, and moving 800 gives 1.0.
            float duration = (float) Math.sqrt(Math.abs(scrollViewScrollX - endScrollX) / 800.0f);
            // Swing-out overshoots the target before settling, while pow3Out slows down steadily
            // into it.
            Interpolation interpolation = scrollViewSwingOut ? Interpolation.swingOut : Interpolation.pow3Out;
            addScript(ActionProvider.floatTo(scrollViewScrollX, endScrollX, duration,
                    scrollXAdapter, interpolation));
        }

        // 上下移动
        public void onScrollYTo(float endScrollY) {
            // Same timing and curve rule as the horizontal case, driving the Y offset through its
            // own adapter.
            float duration = (float) Math.sqrt(Math.abs(scrollViewScrollY - endScrollY) / 800.0f);
            Interpolation interpolation = scrollViewSwingOut ? Interpolation.swingOut : Interpolation.pow3Out;
            addScript(ActionProvider.floatTo(scrollViewScrollY, endScrollY, duration,
                    scrollYAdapter, interpolation));
        }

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
        drawBackground(batch, parentAlpha);
        float width = getWidth();
        float height = getHeight();
        float x = getX();
        float y = getY();
        float ox = getOriginX();
        float oy = getOriginY();
        // scrollX 0 shows the left part; a larger scrollX moves the content left.
        float px = -scrollViewScrollX;
        // Places the content so its top edge sits at the panel top when scrollY is 0. Increasing
        // scrollY then moves the content up.
        float py = -oy + height - scrollViewInnerHeight + scrollViewScrollY;
        Matrix4 new_matrix = computeTransform(x + px, y + py, getScaleX(), getScaleY(), getRotation());// 计算矩阵
        applyTransform(batch, new_matrix);// 应用矩阵
        if (isClipChildren()) {
            // The clip rectangle is expressed in the shifted frame, so the scroll shift is
            // subtracted back out to keep the clip on the panel's own area.
            clipBegin(-ox - px, -oy - py, width, height);
            drawChildren(batch, parentAlpha);
            clipEnd();
        } else {
            drawChildren(batch, parentAlpha);
        }
        resetTransform(batch);// 还原
    }

    /**
     *
     * | Function: 绘制ActorActor调试线框
     *
     * @param shape
     */
    @Override
    public void drawDebug(ShapeRenderer shape) {
        drawDebugBounds(shape);
        float x = getX() - scrollViewScrollX;
        // Uses the same content shift as draw, so the debug outlines match the drawn children.
        float y = getY() - getOriginY() + getHeight() - scrollViewInnerHeight + scrollViewScrollY;
        Matrix4 new_matrix = computeTransform(x, y, getScaleX(), getScaleY(), getRotation());// 计算矩阵
        applyTransform(shape, new_matrix);// 应用矩阵
        drawDebugChildren(shape);
        resetTransform(shape);// 还原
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
        // Maps the panel point into content coordinates as draw does. Example: y 0 with inner
        // height 1000, height 400 and scrollY 0 maps to 600, the bottom of the visible window.
        ActorBase hit = super.hit(x + scrollViewScrollX,
                scrollViewInnerHeight + y - getHeight() - scrollViewScrollY, self);
        // If no child is hit, a panel of children touch type reports nothing. Otherwise it tests
        // itself on the unshifted point, so empty space still catches drags.
        if (hit == null || hit == this) {
            if (getTouchType() == ActorGroupBase.TouchType.children) {
                hit = null;
            } else {
                hit = super.hit(x, y, true);
            }
        }
        return hit;
    }
}
