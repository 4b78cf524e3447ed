/*
 * Sets the target's touchable flag to the configured value in a single act and finishes at once.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionTouchable extends ActionBase {
    private boolean touchable;

    public boolean act(float delta) {
        target.setTouchable(touchable);
        return true;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
