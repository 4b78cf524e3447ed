/*
 * Finishes on its first act by giving the stored action to the target. reboot also rewinds the
 * stored action, so a repeated add starts it afresh.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * Adds the action to the target. Unlike a delegate, it does not run the action itself.
 */
public class ActionAddAction extends ActionBase {
    private ActionBase action;

    public boolean act(float delta) {
        target.addAction(action);
        return true;
    }

    public void reboot() {
        if (action != null)
            action.reboot();
    }

    public void reset() {
        super.reset();
        action = null;
    }

    public void setAction(ActionBase action) {
        this.action = action;
    }
}
