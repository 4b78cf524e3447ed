/*
 * Base for timed actions. act runs begin once, adds each delta to time, turns time into a percent
 * of the duration and passes that percent to the subclass's update. Subclasses read start values
 * in begin and apply them in update. reboot rewinds the action so it can run again.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;

/**
 * Runs over a duration, handing update a percent from 0 to exactly 1.
 */
public abstract class ActionTemporal extends ActionBase {
    private float duration;
    private float time;
    private Interpolation interpolation;
    private boolean began;
    private boolean complete;

    /**
     * begin is called on the first act after construction or reboot. A duration of 0 finishes on
     * the first act. The last update always gets exactly 1, whatever the interpolation.
     */
    public boolean act(float delta) {
        // Once the action is complete, act returns true without calling update again until reboot.
        if (complete)
            return true;
        Pool pool = getPool();
        // As in ActionRunnable, the pool is detached while begin and update run, in case they
        // remove this action.
        setPool(null);
        try {
            if (!began) {
                begin();
                began = true;
            }
            time += delta;
            // Example with a duration of 1 and deltas of 0.4: time 0.4 gives a percent of 0.4,
            // time 0.8 gives 0.8, then time 1.2 completes the action and update gets 1.
            complete = time >= duration;
            // A null interpolation is linear.
            float percent = complete ? 1 : time / duration;
            update(complete || interpolation == null ? percent : interpolation.apply(percent));
            return complete;
        } finally {
            setPool(pool);
        }
    }

    protected void begin() {
    }

    protected abstract void update(float percent);

    /**
     * Exactly end at a percent of 1.
     */
    static float lerp(float start, float end, float percent) {
        // Without this check, start + (end - start) * 1 could land one rounding step off end.
        // Example: start 10, end 20 and percent 0.5 give 15.
        return percent == 1 ? end : start + (end - start) * percent;
    }

    /**
     * reboot keeps the duration and the interpolation, so the same settings run again.
     */
    public void reboot() {
        time = 0;
        began = false;
        complete = false;
    }

    public void reset() {
        super.reset();
        interpolation = null;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setInterpolation(Interpolation interpolation) {
        this.interpolation = interpolation;
    }
}
