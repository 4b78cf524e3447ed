/*
 * Turns the target by amountRotation over the duration, adding each update's share of the percent
 * as a relative rotation.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionRotateBy extends ActionTemporalRelative {
    private float amountRotation;

    protected void updateRelative(float percentDelta) {
        // For example, an amount of 90 with percent slices of 0.5 and 0.5 adds 45 and then 45.
        target.rotateBy(amountRotation * percentDelta);
    }

    public float getAmountRotation() {
        return amountRotation;
    }

    public void setAmountRotation(float amountRotation) {
        this.amountRotation = amountRotation;
    }
}
