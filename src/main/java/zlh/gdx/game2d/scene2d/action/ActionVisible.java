/*
 * Sets the target's visibility to the stored flag on its first act and reports done in the same
 * call, so it never spans more than one update.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionVisible extends ActionBase {
    private boolean visible;

    public boolean act(float delta) {
        target.setVisible(visible);
        return true;
    }

    public void setVisible (boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible () {
        return visible;
    }
}
