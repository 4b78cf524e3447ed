/*
 * Moves the target's scale on each axis from the values read at begin to the stored end scale,
 * blending linearly on percent.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionScaleTo extends ActionTemporal {
    private float startScaleX;
    private float startScaleY;
    private float endScaleX;
    private float endScaleY;

    /**
     * The start is read when the action begins, not when setScale is called, so scale changes made
     * before the start become the origin of the blend.
     */
    protected void begin() {
        startScaleX = target.getScaleX();
        startScaleY = target.getScaleY();
    }

    protected void update(float percent) {
        // For example, a start of 1, an end of 2 and a percent of 0.25 give 1 + 1 × 0.25 = 1.25.
        float x = startScaleX + (endScaleX - startScaleX) * percent;
        float y = startScaleY + (endScaleY - startScaleY) * percent;
        target.setScale(x, y);
    }

    /**
     * Sets the scale to transition to at the end of the action.
     */
    public void setScale(float scaleX, float scaleY) {
        endScaleX = scaleX;
        endScaleY = scaleY;
    }

    /**
     * getX and getY return the end scale, not the target's current scale.
     */
    public float getX() {
        return endScaleX;
    }

    public float getY() {
        return endScaleY;
    }
}
