/*
 * Removes one configured action from the target in a single act and finishes at once; reset drops
 * the reference to it.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionRemoveAction extends ActionBase {
    private ActionBase action;

    public boolean act(float delta) {
        target.removeAction(action);
        return true;
    }

    public void reset() {
        super.reset();
        action = null;
    }

    public void setAction(ActionBase action) {
        this.action = action;
    }
}
