/*
 * Keeps the last percent and hop height, so each update moves the target by only the change since
 * the previous one: a straight slice of the offset plus the change in hop height.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * Moves the target by an offset while it hops jumps times to height, as cocos2d's JumpBy. Only the
 * change since the last update is applied, so other moves made meanwhile are kept.
 */
public class ActionJumpBy extends ActionTemporal {
    private float height;
    private float x;
    private float y;
    private int jumps;
    private float lastPercent;
    private float lastHop;

    protected void begin() {
        // Reset per run, so every run starts on the ground with no offset applied.
        lastPercent = 0;
        lastHop = 0;
    }

    /**
     * Each hop is the parabola height * 4 * f * (1 - f) over its share f of the jumps; it is 0 at
     * the end.
     */
    protected void update(float percent) {
        // E.g. jumps 2 and percent 0.25 give f 0.5, the top of the first hop, so hop equals
        // height; at percent 0.5, f is 0 and the hop is back on the ground.
        float f = percent * jumps % 1;
        float hop = height * 4 * f * (1 - f);
        float delta = percent - lastPercent;
        target.moveBy(x * delta, y * delta + hop - lastHop);
        lastPercent = percent;
        lastHop = hop;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOffset(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setJumps(int jumps) {
        this.jumps = jumps;
    }
}
