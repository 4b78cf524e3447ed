/*
 * Lays out its children in one row or column and scrolls them with drag and fling gestures.
 * listViewPosition is the shared scroll offset: the gesture listener changes it, either directly
 * while panning or through an animated float action, and clears listViewLayouted. The next draw
 * then calls updateLayout, which places every child from that offset and records the content
 * length used to clamp scrolling. Vertical modes scroll through positive offsets from 0 up to
 * length minus height, and horizontal modes through negative offsets from 0 down to width minus
 * length. Releasing a touch animates any overshoot back inside those bounds.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.SnapshotArray;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.action.ActionFloat;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerGesture;

/**
 * Has a scroll list.
 */
public class UiListView extends UiPanel implements UiWidget.UiLayoutable {

    /**
     * The direction of movement.
     */
    private UiOrientationListView listViewOrientation = UiOrientationListView.vertical_left;

    /**
     * The distance between two adjacent child.
     */
    private int listViewInterval;

    /**
     * Show swing effect when list view rebound.
     */
    private boolean listViewSwingOut;

    /**
     * The length of the list view.
     */
    private float listViewLength;

    /**
     * The children of list view.
     */
    private SnapshotArray<ActorBase> listViewChildren;

    /**
     * The scroll position of the list view.
     */
    private float listViewPosition;

    /**
     * Whether the children are laid out; the layout is redone before drawing when false.
     */
    private boolean listViewLayouted;

    /**
     *  listener.
     */
    private final UiListenerListView listViewListener;

    /**
     * Creates an empty list view.
     */
    public UiListView() {
        // Layout reads this array's items directly, up to its size.
        listViewChildren = getChildren();
        listViewListener = new UiListenerListView();
        // The listener is a final field so listenerChanged can register the same instance again.
        addListener(listViewListener);
    }

    /**
     *
     * @return the orientation of the list view
     */
    public UiOrientationListView getOrientation() {
        return listViewOrientation;
    }

    /**
     * sets Orientation.
     *
     * @param orientation the orientation
     */
    public void setOrientation(UiOrientationListView orientation) {
        listViewOrientation = orientation;
        // Orientation and interval only mark the layout dirty; children move on the next draw.
        layoutChanged();
    }

    /**
     *
     * @return swingOut
     */
    public boolean isSwingOut() {
        return listViewSwingOut;
    }

    /**
     * set swingOut.
     *
     * @param swingOut swingOut
     */
    public void setSwingOut(boolean swingOut) {
        // Swing-out only affects clamping and easing in later gestures, so no relayout is needed.
        listViewSwingOut = swingOut;
    }

    /**
     *
     * @return interval
     */
    public int getInterval() {
        return listViewInterval;
    }

    /**
     * sets interval.
     *
     * @param interval the interval
     */
    public void setInterval(int interval) {
        listViewInterval = interval;
        layoutChanged();
    }

    @Override
    protected void listenerChanged() {
        super.listenerChanged();
        // Re-registers the scroll listener after the panel handles the listener change, so gesture
        // input keeps reaching it.
        addListener(listViewListener);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Layout is lazy and runs at most once per draw, just before the children are drawn at the
        // current scroll offset.
        if (!listViewLayouted) {
            updateLayout();
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void layoutChanged() {
        // Only clears the flag, so any number of changes before a frame cost one layout pass.
        listViewLayouted = false;
    }

    /**
     *  change layout.
     */
    public void updateLayout() {
        // Set first; nothing inside the loop resets it.
        listViewLayouted = true;
        // Every mode walks children in array order, so the first child sits at the top for
        // vertical modes and at the left for horizontal ones.
        switch (listViewOrientation) {
            case vertical_left: {
                float vlLength = 0;
                final float vlInterval = listViewInterval;
                // Children stack downward from the top edge, and a positive offset pushes the
                // column up; with height 100, position 0, interval 10 and child heights 30 and 40,
                // the bottoms land at 70 and 20 and the length is 80.
                float vlTop = getHeight() + listViewPosition;
                final float vlLeft = 0 - getOriginX();
                final ActorBase[] vlChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = vlChilds[i];
                    final float sizeY = child.getHeight();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    // Each child's origin is added, so setPosition receives the computed edge plus
                    // that child's origin, shifted by the list's own origin.
                    final float positionX = vlLeft - 0 + originX;
                    final float positionY = vlTop - sizeY + originY;
                    child.setPosition(positionX, positionY);
                    vlLength += sizeY + vlInterval;
                    vlTop -= sizeY + vlInterval;
                }
                // Subtracting one interval removes the gap counted after the last child; with no
                // children the length becomes minus the interval.
                listViewLength = vlLength - vlInterval;
                break;
            }
            case vertical_right: {
                float vrLength = 0;
                final float vrInterval = listViewInterval;
                float vrTop = getHeight() + listViewPosition;
                // Right-aligns each child so that its right edge meets the list's width.
                final float vrRight = getWidth() - getOriginX();
                final ActorBase[] vrChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = vrChilds[i];
                    final float sizeX = child.getWidth();
                    final float sizeY = child.getHeight();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    final float positionX = vrRight - sizeX + originX;
                    final float positionY = vrTop - sizeY + originY;
                    child.setPosition(positionX, positionY);
                    vrLength += sizeY + vrInterval;
                    vrTop -= sizeY + vrInterval;
                }
                listViewLength = vrLength - vrInterval;
                break;
            }
            case vertical_center: {
                float vcLength = 0;
                final float vcInterval = listViewInterval;
                float vcTop = getHeight() + listViewPosition;
                // Centers each child on the list's midline; a child 40 wide in a list 100 wide
                // starts at 30.
                final float vcCenter = getWidth() / 2 - getOriginX();
                final ActorBase[] vcChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = vcChilds[i];
                    final float sizeX = child.getWidth();
                    final float sizeY = child.getHeight();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    final float positionX = vcCenter - sizeX / 2 + originX;
                    final float positionY = vcTop - sizeY + originY;
                    child.setPosition(positionX, positionY);
                    vcLength += sizeY + vcInterval;
                    vcTop -= sizeY + vcInterval;
                }
                listViewLength = vcLength - vcInterval;
                break;
            }
            case horizontal_top: {
                float htLength = 0;
                final float htInterval = listViewInterval;
                // Horizontal modes grow rightward from the left edge; the offset is added here, so
                // negative positions slide the content left.
                float htLeft = 0 - getOriginX() + listViewPosition;
                // Children hang down from the top edge.
                final float htTop = getHeight() - getOriginY();
                final ActorBase[] htChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = htChilds[i];
                    final float sizeX = child.getWidth();
                    final float sizeY = child.getHeight();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    final float positionX = htLeft - 0 + originX;
                    final float positionY = htTop - sizeY + originY;
                    child.setPosition(positionX, positionY);
                    htLength += sizeX + htInterval;
                    htLeft += sizeX + htInterval;
                }
                listViewLength = htLength - htInterval;
                break;
            }
            case horizontal_bottom: {
                float hbLength = 0;
                final float hbInterval = listViewInterval;
                float hbLeft = 0 - getOriginX() + listViewPosition;
                // Children sit on the bottom edge, so their heights are not needed.
                final float hbBottom = 0 - getOriginY();
                final ActorBase[] hbChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = hbChilds[i];
                    final float sizeX = child.getWidth();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    final float positionX = hbLeft - 0 + originX;
                    final float positionY = hbBottom - 0 + originY;
                    child.setPosition(positionX, positionY);
                    hbLength += sizeX + hbInterval;
                    hbLeft += sizeX + hbInterval;
                }
                listViewLength = hbLength - hbInterval;
                break;
            }
            case horizontal_center: {
                float hcLength = 0;
                final float hcInterval = listViewInterval;
                float hcLeft = 0 - getOriginX() + listViewPosition;
                // Centers each child vertically; a child 20 high in a list 100 high gets a bottom
                // of 40.
                final float hcCenter = getHeight() / 2 - getOriginY();
                final ActorBase[] hcChilds = listViewChildren.items;
                for (int i = 0, n = listViewChildren.size; i < n; i++) {
                    ActorBase child = hcChilds[i];
                    final float sizeX = child.getWidth();
                    final float sizeY = child.getHeight();
                    final float originX = child.getOriginX();
                    final float originY = child.getOriginY();
                    final float positionX = hcLeft - 0 + originX;
                    final float positionY = hcCenter - sizeY / 2 + originY;
                    child.setPosition(positionX, positionY);
                    hcLength += sizeX + hcInterval;
                    hcLeft += sizeX + hcInterval;
                }
                listViewLength = hcLength - hcInterval;
                break;
            }
            default:
                break;
        }
    }

    /**
     * The list view listener.
     */
    protected class UiListenerListView extends ListenerGesture {
        /**
         * A listener for position's adapter.
         */
        private ActionFloat.FloatAdapter positionToAdapter = new ActionFloat.FloatAdapter() {
            @Override
            public void onFloatChanged(float value) {
                // Each animation step writes the position and marks the layout dirty, and the next
                // draw applies it.
                listViewPosition = value;
                listViewLayouted = false;
            }
        };

        @Override
        public void onTouchDown(EventInput event, float x, float y,
                                int pointer, int button) {
            // Stops a running fling or rebound so the pointer takes over from the current
            // position.
            clearScripts();
        }

        @Override
        public void onPan(EventInput event, float x, float y,
                          float deltaX, float deltaY) {
            switch (listViewOrientation) {
                case vertical_left:
                case vertical_right:
                case vertical_center:
                    // The drag adds deltaY directly, so the content follows the pointer.
                    listViewPosition += deltaY;
                    listViewLayouted = false;
                    if (!listViewSwingOut) {
                        // Without swing-out, the position is clamped to 0 through length minus
                        // height; with length 300 and height 100 it stays within 0 to 200, and
                        // content shorter than the view is pinned at 0.
                        final float offsetY = listViewLength - getHeight();
                        if (listViewPosition < 0 || offsetY < 0) {
                            listViewPosition = 0;
                        } else if (listViewPosition > offsetY) {
                            listViewPosition = offsetY;
                        }
                    }
                    break;
                case horizontal_top:
                case horizontal_bottom:
                case horizontal_center:
                    listViewPosition += deltaX;
                    listViewLayouted = false;
                    if (!listViewSwingOut) {
                        // The horizontal range is width minus length through 0; with width 100 and
                        // length 300 it allows -200 to 0, and shorter content stays at 0.
                        final float offsetX = getWidth() - listViewLength;
                        if (listViewPosition > 0 || offsetX > 0) {
                            listViewPosition = 0;
                        } else if (listViewPosition < offsetX) {
                            listViewPosition = offsetX;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFling(EventInput event, float velocityX, float velocityY,
                            int button) {
            switch (listViewOrientation) {
                case vertical_left:
                case vertical_right:
                case vertical_center:
                    // Flings slower than 400 either way do nothing; faster ones travel half the
                    // velocity, so 1000 adds 500, capped at the far end.
                    if (velocityY > 400) {
                        onPositionTo(Math.min(listViewLength - getHeight(),
                                listViewPosition + velocityY / 2));
                    } else if (velocityY < -400) {
                        onPositionTo(Math.max(0, listViewPosition + velocityY / 2));
                    }
                    break;
                case horizontal_top:
                case horizontal_bottom:
                case horizontal_center:
                    if (velocityX > 400) {
                        // Horizontal targets are capped at 0 when moving right and at width minus
                        // length when moving left.
                        onPositionTo(Math.min(0, listViewPosition + velocityX / 2));
                    } else if (velocityX < -400) {
                        onPositionTo(Math.max(getWidth() - listViewLength,
                                listViewPosition + velocityX / 2));
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTouchUp(EventInput event, float x, float y,
                              int pointer, int button) {
            switch (listViewOrientation) {
                case vertical_left:
                case vertical_right:
                case vertical_center: {
                    // On release, a position outside the range, which only swing-out dragging
                    // allows, animates back to the nearest bound; an in-range position is left
                    // alone.
                    final float offsetY = listViewLength - getHeight();
                    if (listViewPosition < 0 || offsetY < 0) {
                        onPositionTo(0);
                    } else if (listViewPosition > offsetY) {
                        onPositionTo(offsetY);
                    }
                    break;
                }
                case horizontal_top:
                case horizontal_bottom:
                case horizontal_center: {
                    final float offsetX = getWidth() - listViewLength;
                    if (listViewPosition > 0 || offsetX > 0) {
                        onPositionTo(0);
                    } else if (listViewPosition < offsetX) {
                        onPositionTo(offsetX);
                    }
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * Add move action.
         *
         * @param position the position to move to
         */
        private void onPositionTo(float position) {
            // Replaces any running animation so that two actions never drive the position at once.
            clearScripts();
            // Duration grows with the square root of the distance: 200 units gives sqrt(200 / 800)
            // = 0.5, and 800 units gives 1.
            float duration = (float) Math.sqrt(Math.abs(
                    listViewPosition - position) / 800f);
            // With swing-out the easing overshoots the target before settling; otherwise pow3Out
            // decelerates into it.
            addScript(ActionProvider.floatTo(listViewPosition, position, duration,
                    positionToAdapter, listViewSwingOut
                            ? Interpolation.swingOut : Interpolation.pow3Out));
        }
    }

    /**
     * direction of the list view.
     */
    public enum UiOrientationListView {
        /**
         * Vertically,to the left.
         */
        vertical_left,
        /**
         * Vertically,to the right.
         */
        vertical_right,
        /**
         * Vertically,to the center.
         */
        vertical_center,
        /**
         * Horizontally,to the top.
         */
        horizontal_top,
        /**
         * Horizontally,to the bottom.
         */
        horizontal_bottom,
        /**
         * Horizontally,to the center.
         */
        horizontal_center
    }
}
