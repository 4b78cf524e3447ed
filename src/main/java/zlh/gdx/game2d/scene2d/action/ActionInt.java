/*
 * Each update passes the tweened value, cast to int, to the adapter.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * A tween of an int from start to end, handed to an adapter. The target is not touched.
 */
public class ActionInt extends ActionTemporal {
    private int start;
    private int end;
    private IntAdapter adapter;

    public static interface IntAdapter {
        void onIntChanged(int value);
    }

    protected void update(float percent) {
        // The cast truncates toward zero: start 0, end 10 and percent 0.55 give 5.5, reported as
        // 5, while -5.5 becomes -5.
        adapter.onIntChanged((int) lerp(start, end, percent));
    }

    public void reset() {
        super.reset();
        adapter = null;
    }

    public void setAdapter(IntAdapter adapter) {
        this.adapter = adapter;
    }

    public void setStartInt(int start) {
        this.start = start;
    }

    public void setEndInt(int end) {
        this.end = end;
    }
}
