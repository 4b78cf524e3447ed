/*
 * Base for actions that wrap one inner action. act calls the subclass's delegate with the pool
 * detached, and reboot, setParent and setTarget are passed to the inner action before this one
 * handles them.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Pool;

import zlh.gdx.game2d.scene2d.ActorBase;

/**
 * Wraps one action, which gets this action's parent and target.
 */
public abstract class ActionDelegate extends ActionBase {
    protected ActionBase action;

    public void setAction(ActionBase action) {
        this.action = action;
    }

    public ActionBase getAction() {
        return action;
    }

    protected abstract boolean delegate(float delta);

    /**
     * Runs delegate with the pool detached, so this action cannot be freed meanwhile.
     */
    public final boolean act(float delta) {
        Pool pool = getPool();
        setPool(null);
        try {
            return delegate(delta);
        } finally {
            // Restored in finally, so the pool comes back even when delegate throws.
            setPool(pool);
        }
    }

    public void reboot() {
        if (action != null)
            action.reboot();
    }

    public void reset() {
        super.reset();
        // The inner action is nulled only after super.reset has rebooted it through reboot.
        action = null;
    }

    public void setParent(ActorBase parent) {
        // The inner action goes first, so on null it is released before this action frees itself.
        if (action != null)
            action.setParent(parent);
        super.setParent(parent);
    }

    public void setTarget(ActorBase target) {
        if (action != null)
            action.setTarget(target);
        super.setTarget(target);
    }
}
