/*
 * Rotates the target from the rotation it reads at begin to endRotation, blending linearly on
 * percent.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionRotateTo extends ActionTemporal {
    private float startRotation;
    private float endRotation;

    protected void begin() {
        startRotation = target.getRotation();
    }

    protected void update(float percent) {
        // For example, a start of 30, an end of 90 and a percent of 0.5 give 30 + (90 − 30) × 0.5
        // = 60.
        target.setRotation(startRotation + (endRotation - startRotation) * percent);
    }

    public float getRotation() {
        return endRotation;
    }

    public void setRotation(float rotation) {
        endRotation = rotation;
    }
}
