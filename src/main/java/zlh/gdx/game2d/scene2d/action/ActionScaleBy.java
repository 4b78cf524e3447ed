/*
 * Adds amountX and amountY to the target's scale over the duration, split into the per-update
 * slices that ActionTemporalRelative computes.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionScaleBy extends ActionTemporalRelative {
    private float amountX;
    private float amountY;

    protected void updateRelative(float percentDelta) {
        // For example, an amountX of 1 with slices of 0.25 and 0.75 adds 0.25 and then 0.75, or 1
        // in all.
        target.scaleBy(amountX * percentDelta, amountY * percentDelta);
    }

    public void setAmountScale(float amountScaleX, float amountScaleY) {
        amountX = amountScaleX;
        amountY = amountScaleY;
    }

    public float getAmountX() {
        return amountX;
    }

    public float getAmountY() {
        return amountY;
    }
}
