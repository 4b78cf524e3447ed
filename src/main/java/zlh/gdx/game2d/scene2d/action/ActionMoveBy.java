/*
 * Moves the target by the set amount, spread over the tween using the percent slice each update
 * receives.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionMoveBy extends ActionTemporalRelative {
    private float amountX;
    private float amountY;

    /**
     * Only the slice since the last update is applied, so other moves made meanwhile are kept.
     */
    protected void updateRelative(float percentDelta) {
        // E.g. amount 100 over slices 0.3 and 0.7 moves 30, then 70.
        target.moveBy(amountX * percentDelta, amountY * percentDelta);
    }

    public void setAmountPosition(float amountX, float amountY) {
        this.amountX = amountX;
        this.amountY = amountY;
    }
}
