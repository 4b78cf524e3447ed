/*
 * Records the target's actions when the target is set. Each act then drops the recorded actions no
 * longer on the target, and delegates to the wrapped action only once none remain.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Array;

import zlh.gdx.game2d.scene2d.ActorBase;

/**
 * Runs the wrapped action once every action the target had when it was set has finished.
 */
public class ActionAfter extends ActionDelegate {
    private final Array<ActionBase> waitForActions = new Array<ActionBase>(false, 4);

    public void setTarget(ActorBase target) {
        if (target != null)
            waitForActions.addAll(target.getActions());
        super.setTarget(target);
    }

    protected boolean delegate(float delta) {
        Array<ActionBase> currentActions = target.getActions();
        // When this action is the only one left on the target, all the others are gone, so waiting
        // ends at once, even if the record includes this action itself.
        if (currentActions.size == 1)
            waitForActions.clear();
        for (int i = waitForActions.size - 1; i >= 0; i--) {
            if (!currentActions.contains(waitForActions.get(i), true))
                waitForActions.removeIndex(i);
        }
        if (waitForActions.size > 0)
            return false;
        return action.act(delta);
    }

    public void reboot() {
        super.reboot();
        // The record is cleared after the rewind, so a rebooted action waits for nothing until a
        // target is set again.
        waitForActions.clear();
    }
}
