/*
 * Tweens the target's position from where it stood at begin to the set end point.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionMoveTo extends ActionTemporal {
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    /**
     * The start is captured when the action begins.
     */
    protected void begin() {
        startX = target.getX();
        startY = target.getY();
    }

    protected void update(float percent) {
        // E.g. start (0, 0), end (100, 40) and percent 0.5 place the target at (50, 20).
        target.setPosition(lerp(startX, endX, percent), lerp(startY, endY, percent));
    }

    public void setPosition(float x, float y) {
        endX = x;
        endY = y;
    }
}
