/*
 * Feeds touch-down, touch-up and drag input events into a libGDX GestureDetector and turns its
 * gesture callbacks into overridable hooks. listen stores the current event and parent actor in
 * fields before forwarding stage coordinates, and the detector callbacks read those fields to
 * convert positions into the parent's local coordinates. Touch-down also records the target,
 * exposed by getTarget. Events that are not EventInput, and input types other than these three,
 * are left unconsumed.
 */
package zlh.gdx.game2d.scene2d.listener;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.event.EventBase;
import zlh.gdx.game2d.scene2d.event.EventInput;

public class ListenerGesture implements ListenerBase {
    /**
     * Latest touch-up or drag event, handed to the gesture hooks; touch-down does not update it.
     */
    private EventInput input;
    private ActorBase parent;
    private ActorBase target;
    /**
     * Created once in the constructor; its adapter callbacks run with whatever input and parent
     * the last listen call left.
     */
    private final GestureDetector detector;
    /**
     * Scratch vector shared by every instance, reused for each single-point conversion and read
     * right after it.
     */
    private static final Vector2 hit = new Vector2();

    public ListenerGesture() {
        // Default thresholds: half tap square 20, tap count interval 0.4 s, long press 1.1 s, max
        // fling delay 0.15 s.
        this(20, 0.4f, 1.1f, 0.15f);
    }

    public ListenerGesture(float halfTapSquareSize, float tapCountInterval, float longPressDuration,
                           float maxFlingDelay) {
        detector = new GestureDetector(halfTapSquareSize, tapCountInterval, longPressDuration, maxFlingDelay, new GestureDetector.GestureAdapter() {
            // Per-listener vectors for pinch points, so conversion works on copies rather than on
            // the detector's own vectors.
            private final Vector2 initialPointer1 = new Vector2(), initialPointer2 = new Vector2();
            private final Vector2 pointer1 = new Vector2(), pointer2 = new Vector2();

            @Override
            public boolean tap(float stageX, float stageY, int count, int button) {
                // The stage point is converted in place inside hit, so onTap receives parent-local
                // coordinates.
                parent.convertStageToLocalCoords(hit.set(stageX, stageY));
                onTap(input, hit.x, hit.y, count, button);
                return true;
            }

            @Override
            public boolean longPress(float stageX, float stageY) {
                parent.convertStageToLocalCoords(hit.set(stageX, stageY));
                // Unlike the other hooks, long press gets the parent actor rather than the event,
                // and its result is returned to the detector.
                return onLongPress(parent, hit.x, hit.y);
            }

            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // Velocities are passed through unchanged; only positions are converted.
                onFling(input, velocityX, velocityY, button);
                return true;
            }

            @Override
            public boolean pan(float stageX, float stageY, float deltaX, float deltaY) {
                parent.convertStageToLocalCoords(hit.set(stageX, stageY));
                onPan(input, hit.x, hit.y, deltaX, deltaY);
                return true;
            }

            @Override
            public boolean zoom(float initialDistance, float distance) {
                onZoom(input, initialDistance, distance);
                return true;
            }

            @Override
            public boolean pinch(Vector2 stageInitialPointer1, Vector2 stageInitialPointer2, Vector2 stagePointer1,
                                 Vector2 stagePointer2) {
                parent.convertStageToLocalCoords(initialPointer1.set(stageInitialPointer1));
                parent.convertStageToLocalCoords(initialPointer2.set(stageInitialPointer2));
                parent.convertStageToLocalCoords(pointer1.set(stagePointer1));
                parent.convertStageToLocalCoords(pointer2.set(stagePointer2));
                onPinch(input, initialPointer1, initialPointer2, pointer1, pointer2);
                return true;
            }
        });
    }

    @Override
    public boolean listen(EventBase event) {
        boolean consumed = false;
        if (event instanceof EventInput) {
            EventInput input = (EventInput) event;
            switch (input.getInputType()) {
                // Parent and target are captured first because the conversion below and later
                // gesture callbacks depend on parent.
                case touchDown: {
                    parent = input.getParent();
                    target = input.getTarget();
                    detector.touchDown(input.getStageX(), input.getStageY(), input.getPointer(), input.getButton());
                    parent.convertStageToLocalCoords(hit.set(input.getStageX(), input.getStageY()));
                    onTouchDown(input, hit.x, hit.y, input.getPointer(), input.getButton());
                    consumed = true;
                    break;
                }
                case touchUp:
                    // A touchUp that cancels touch focus resets the detector, bypasses onTouchUp, and
                    // is not reported consumed.
                    if (!input.isTouchFocusCancel()) {
                        // Stored before detector.touchUp, which can fire tap and fling callbacks
                        // that pass this event on.
                        this.input = input;
                        parent = input.getParent();
                        detector.touchUp(input.getStageX(), input.getStageY(), input.getPointer(), input.getButton());
                        parent.convertStageToLocalCoords(hit.set(input.getStageX(), input.getStageY()));
                        onTouchUp(input, hit.x, hit.y, input.getPointer(), input.getButton());
                        consumed = true;
                    } else {
                        // The cancelled touch ends here for the detector too, pending long press included.
                        detector.reset();
                    }
                    break;
                case touchDragged: {
                    // Drag has no hook of its own; the detector turns it into pan, zoom or pinch
                    // callbacks.
                    this.input = input;
                    parent = input.getParent();
                    detector.touchDragged(input.getStageX(), input.getStageY(), input.getPointer());
                    consumed = true;
                    break;
                }
            }
        }
        // True for every touchDown, non-cancelled touchUp and touchDragged; false otherwise.
        return consumed;
    }

    public void onTouchDown(EventInput input, float x, float y, int pointer, int button) {
    }

    public void onTouchUp(EventInput input, float x, float y, int pointer, int button) {
    }

    public void onTap(EventInput input, float x, float y, int count, int button) {
    }

    public boolean onLongPress(ActorBase actor, float x, float y) {
        return false;
    }

    public void onFling(EventInput input, float velocityX, float velocityY, int button) {
    }

    public void onPan(EventInput input, float x, float y, float deltaX, float deltaY) {
    }

    public void onZoom(EventInput input, float initialDistance, float distance) {
    }

    public void onPinch(EventInput input, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                        Vector2 pointer2) {
    }

    public GestureDetector getDetector() {
        return detector;
    }

    /**
     * Actor recorded at the last touch-down; null until the first one.
     */
    public ActorBase getTarget() {
        return target;
    }
}
