/*
 * Grows or shrinks the target's width and height by the stored amounts over the duration, applying
 * each update's percent slice as a relative change.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionSizeBy extends ActionTemporalRelative {
    private float amountWidth;
    private float amountHeight;

    protected void updateRelative(float percentDelta) {
        // For example, an amountWidth of 40 with slices of 0.25 and 0.75 adds 10 and then 30.
        target.sizeBy(amountWidth * percentDelta, amountHeight * percentDelta);
    }

    public void setAmountSize(float amountWidth, float amountHeight) {
        this.amountWidth = amountWidth;
        this.amountHeight = amountHeight;
    }

    public float getAmountWidth() {
        return amountWidth;
    }

    public float getAmountHeight() {
        return amountHeight;
    }
}
