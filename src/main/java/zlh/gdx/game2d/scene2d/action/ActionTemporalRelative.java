/*
 * Turns absolute percent into per-update increments for subclasses that add to a property rather
 * than set it.
 */
package zlh.gdx.game2d.scene2d.action;

public abstract class ActionTemporalRelative extends ActionTemporal {
    private float lastPercent;

    protected void begin() {
        // The reset lets a rebooted or reused instance start again from zero.
        lastPercent = 0;
    }

    protected void update(float percent) {
        // For example, percents of 0.25, 0.6 and 1.0 give increments of 0.25, 0.35 and 0.4, which
        // sum to 1.
        updateRelative(percent - lastPercent);
        lastPercent = percent;
    }

    protected abstract void updateRelative(float percentDelta);
}
