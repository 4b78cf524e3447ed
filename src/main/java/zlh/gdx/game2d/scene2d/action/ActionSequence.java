/*
 * Runs child actions one after another, using the child array inherited from ActionParallel. index
 * names the current child, each act call advances only that child, and reboot resets index to 0.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

public class ActionSequence extends ActionParallel {
    private int index;
    private Array<ActionBase> actions;

    public ActionSequence() {
        // actions is taken from getActions once, and act reads through that reference.
        actions = getActions();
    }

    public ActionSequence(ActionBase action1) {
        actions = getActions();
        addAction(action1);
    }

    public ActionSequence(ActionBase action1, ActionBase action2) {
        actions = getActions();
        addAction(action1);
        addAction(action2);
    }

    public ActionSequence(ActionBase action1, ActionBase action2, ActionBase action3) {
        actions = getActions();
        addAction(action1);
        addAction(action2);
        addAction(action3);
    }

    public ActionSequence(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4) {
        actions = getActions();
        addAction(action1);
        addAction(action2);
        addAction(action3);
        addAction(action4);
    }

    public ActionSequence(ActionBase action1, ActionBase action2, ActionBase action3, ActionBase action4, ActionBase action5) {
        actions = getActions();
        addAction(action1);
        addAction(action2);
        addAction(action3);
        addAction(action4);
        addAction(action5);
    }

    public boolean act(float delta) {
        // Once index is past the end, which includes an empty sequence, the sequence reports done.
        if (index >= actions.size)
            return true;

        Pool pool = getPool();
        // The pool is detached while the child acts, and the finally block restores it on every
        // exit, including early returns and exceptions.
        setPool(null);

        try {
            if (!actions.get(index).act(delta)) {
                return false;
            }
            // If parent is null once the child finishes, the sequence returns true without
            // advancing index.
            if (parent == null) {
                return true;
            }
            index++;
            // Finishing a child advances index but returns false, so the next child starts on the
            // next call and the rest of this delta is not passed on. With two children, finishing
            // child 0 sets index to 1 and returns false; finishing child 1 sets index to 2 and
            // returns true.
            if (index < actions.size) {
                return false;
            }
            return true;
        } finally {
            setPool(pool);
        }
    }

    public void reboot() {
        super.reboot();
        index = 0;
    }
}
