/*
 * Keeps a list of child actions that share this action's parent. Each act runs every child still
 * attached and reports done only when a full pass finds no unfinished child. After that, act keeps
 * returning true until reboot.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import zlh.gdx.game2d.scene2d.ActorBase;

/**
 * Runs all its actions at once and finishes when the last of them has finished.
 */
public class ActionParallel extends ActionBase {
    private final Array<ActionBase> actions = new Array<ActionBase>(4);
    /**
     * Latched once a pass finds every child done, so finished children are not run again.
     */
    private boolean complete;

    public boolean act(float delta) {
        if (complete)
            return true;
        complete = true;
        // The pool is detached so this action cannot be freed while its children act.
        Pool pool = getPool();
        setPool(null);
        try {
            for (int i = 0, n = actions.size; i < n && parent != null; i++) {
                ActionBase action = actions.get(i);
                // A child with no parent has been detached and counts as done.
                if (action.getParent() != null && !action.act(delta))
                    complete = false;
                // Removed from its actor while a child acted.
                if (parent == null)
                    return true;
            }
            return complete;
        } finally {
            setPool(pool);
        }
    }

    public void reboot() {
        complete = false;
        for (int i = 0, n = actions.size; i < n; i++)
            actions.get(i).reboot();
    }

    public void reset() {
        super.reset();
        // The list is cleared only after super.reset has rebooted the children.
        actions.clear();
    }

    public void addAction(ActionBase action) {
        actions.add(action);
        // A child added before this action is attached gets its parent later through setParent.
        if (parent != null)
            action.setParent(parent);
    }

    /**
     * Every child gets the same parent, so setParent(null) also frees the children.
     */
    public void setParent(ActorBase parent) {
        for (int i = 0, n = actions.size; i < n; i++)
            actions.get(i).setParent(parent);
        super.setParent(parent);
    }

    /**
     * The one list of this action, created with it.
     */
    public Array<ActionBase> getActions() {
        return actions;
    }
}
