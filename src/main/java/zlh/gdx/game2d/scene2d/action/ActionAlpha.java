/*
 * Tweens the target's alpha from its value when the tween begins to the set end value.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionAlpha extends ActionTemporal {
    private float start;
    private float end;

    protected void begin() {
        start = target.getAlpha();
    }

    protected void update(float percent) {
        target.setAlpha(lerp(start, end, percent));
    }

    public void setAlpha(float alpha) {
        end = alpha;
    }
}
