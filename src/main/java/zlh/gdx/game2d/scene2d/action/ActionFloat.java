/*
 * Each update passes the lerp of the stored start and end floats at the given percent to the
 * adapter.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * A tween of a float from start to end, handed to an adapter. The target is not touched.
 */
public class ActionFloat extends ActionTemporal {
    private float start;
    private float end;
    private FloatAdapter adapter;

    public static interface FloatAdapter {
        void onFloatChanged(float value);
    }

    /**
     * The last value is exactly end.
     */
    protected void update(float percent) {
        // The adapter has to be set before the action runs, and reset clears it but keeps start
        // and end; e.g. start 10, end 20 and percent 0.25 give 12.5.
        adapter.onFloatChanged(lerp(start, end, percent));
    }

    public void reset() {
        super.reset();
        adapter = null;
    }

    public void setAdapter(FloatAdapter adapter) {
        this.adapter = adapter;
    }

    public void setStartFloat(float start) {
        this.start = start;
    }

    public void setEndFloat(float end) {
        this.end = end;
    }
}
