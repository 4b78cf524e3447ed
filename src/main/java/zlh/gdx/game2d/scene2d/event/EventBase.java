/*
 * Holds the routing and status state of a poolable scene event: the stage, target and parent
 * actors it moves through, whether it bubbles or is in the capture phase, and whether it has been
 * handled, stopped or invalidated. The handled, stopped and invalid flags can only be raised
 * through their setters and are cleared only by reset, which returns the event to its defaults for
 * reuse from a pool.
 */
package zlh.gdx.game2d.scene2d.event;

import com.badlogic.gdx.utils.Pool;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.ActorStageBase;

public class EventBase implements Pool.Poolable {
    private ActorStageBase stage;
    private ActorBase target;
    private ActorBase parent;
    private boolean bubbles = true;
    private boolean capture;
    private boolean handled;
    private boolean stopped;
    private boolean invalid;

    public ActorStageBase getStage() {
        return stage;
    }

    public void setStage(ActorStageBase stage) {
        this.stage = stage;
    }

    public ActorBase getTarget() {
        return target;
    }

    public void setTarget(ActorBase target) {
        this.target = target;
    }

    public ActorBase getParent() {
        return parent;
    }

    public void setParent(ActorBase parent) {
        this.parent = parent;
    }

    public boolean noBubbles() {
        return !bubbles;
    }

    public boolean isBubbles() {
        return bubbles;
    }

    public void setBubbles(boolean bubbles) {
        this.bubbles = bubbles;
    }

    public boolean isCapture() {
        return capture;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled() {
        this.handled = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped() {
        this.stopped = true;
    }

    public boolean isInvalid() {
        return invalid;
    }

    /**
     * Invalidating also marks the event stopped and handled, so a check of either flag treats it
     * as finished.
     */
    public void setInvalid() {
        this.invalid = true;
        this.stopped = true;
        this.handled = true;
    }

    /**
     * Restores every field to its initial value, with bubbles back to true, so a reused pooled
     * instance carries nothing over.
     */
    @Override
    public void reset() {
        stage = null;
        target = null;
        parent = null;
        capture = false;
        handled = false;
        stopped = false;
        invalid = false;
        bubbles = true;
    }
}
