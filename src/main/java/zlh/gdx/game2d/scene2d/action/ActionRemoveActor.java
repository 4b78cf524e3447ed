/*
 * Detaches the target on the first act after a boot. The removed flag keeps later acts from
 * removing it again until reboot clears the flag.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * Removes the target from its parent once per boot.
 */
public class ActionRemoveActor extends ActionBase {
    private boolean removed;

    public boolean act(float delta) {
        if (!removed) {
            removed = true;
            target.remove();
        }
        return true;
    }

    public void reboot() {
        removed = false;
    }
}
