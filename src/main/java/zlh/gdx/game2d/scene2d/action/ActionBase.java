/*
 * Holds the state every action shares: parent, target, an optional pool, tag and name. setParent
 * ties them together: attaching fills a missing target with the parent, and detaching hands a
 * pooled action back to its pool. The pool's reset then clears every field and calls reboot.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Pool;

import zlh.gdx.game2d.scene2d.ActorBase;

/**
 * Base of all actions. parent is the actor running the action, target the actor it changes; the
 * target defaults to the parent.
 */
public abstract class ActionBase implements Pool.Poolable {
    protected ActorBase parent;
    protected ActorBase target;
    private Pool pool;
    /**
     * 0 after reset.
     */
    private int tag;
    private String name;

    /**
     * Returns true when the action has finished.
     */
    public abstract boolean act(float delta);

    /**
     * Rewinds the action so it can run again.
     */
    public void reboot() {
    }

    public ActorBase getParent() {
        return parent;
    }

    /**
     * Also gives the action its target when it has none. null releases the action, so a pooled
     * action goes back to its pool here.
     */
    public void setParent(ActorBase parent) {
        this.parent = parent;
        // A target set earlier is kept, so an action can change an actor other than the one
        // running it.
        if (target == null)
            setTarget(parent);
        // Freeing calls reset, which sets parent and pool back to null.
        if (parent == null && pool != null)
            pool.free(this);
    }

    public ActorBase getTarget() {
        return target;
    }

    public void setTarget(ActorBase target) {
        this.target = target;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Pool getPool() {
        return pool;
    }

    /**
     * The pool setParent(null) frees this action to, or null.
     */
    public void setPool(Pool pool) {
        this.pool = pool;
    }

    /**
     * Called by the pool on free: clears parent, target, pool, tag and name, then reboots.
     */
    public void reset() {
        parent = null;
        target = null;
        pool = null;
        tag = 0;
        name = null;
        // reboot runs after the fields are cleared, so subclass rewinds see no target.
        reboot();
    }
}
