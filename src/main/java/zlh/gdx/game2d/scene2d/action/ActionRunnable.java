/*
 * Calls the runnable on the first act after a boot and finishes in that act. Later acts before
 * reboot do nothing and still return true.
 */
package zlh.gdx.game2d.scene2d.action;

import com.badlogic.gdx.utils.Pool;

/**
 * Runs the runnable once per boot and finishes at once.
 */
public class ActionRunnable extends ActionBase {
    private Runnable runnable;
    private boolean ran;

    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            // The runnable may remove this action, which must not be freed while it runs.
            Pool pool = getPool();
            setPool(null);
            try {
                runnable.run();
            } finally {
                // The finally block puts the pool back even when the runnable throws, so the pool
                // reference is never left null.
                setPool(pool);
            }
        }
        return true;
    }

    public void reboot() {
        ran = false;
    }

    public void reset() {
        super.reset();
        runnable = null;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }
}
