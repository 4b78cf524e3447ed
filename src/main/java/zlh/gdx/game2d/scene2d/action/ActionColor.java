/*
 * Reads the target's four channels when the tween begins, and on each update sets all four to the
 * linear mix toward the stored end colour.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.graphics.Color;

/**
 * Tweens the four colour channels of the target to the end colour.
 */
public class ActionColor extends ActionTemporal {
    private float startR, startG, startB, startA;
    private float endR, endG, endB, endA;

    protected void begin() {
        startR = target.getRed();
        startG = target.getGreen();
        startB = target.getBlue();
        startA = target.getAlpha();
    }

    /**
     * E.g. start red 0.2, end red 1.0 and percent 0.5 give red 0.6; alpha follows the same path.
     */
    protected void update(float percent) {
        target.setColor(lerp(startR, endR, percent), lerp(startG, endG, percent), lerp(startB, endB, percent),
                lerp(startA, endA, percent));
    }

    /**
     * Sets the end colour. The channels are copied, so later changes to color have no effect.
     */
    public void setColor(Color color) {
        endR = color.r;
        endG = color.g;
        endB = color.b;
        endA = color.a;
    }
}
