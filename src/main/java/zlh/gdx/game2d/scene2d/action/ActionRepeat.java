/*
 * Runs one child action a set number of times. Each time the child's act reports done, the pass is
 * counted and the child is rebooted for another run. This continues until the count is reached or
 * finish() has been called.
 */
package zlh.gdx.game2d.scene2d.action;

public class ActionRepeat extends ActionDelegate {
    private int repeatCount;
    private int executedCount;
    private boolean finished;

    public ActionRepeat() {
    }

    protected boolean delegate(float delta) {
        // A count of 0 equals the starting executedCount, so the child never acts.
        if (executedCount == repeatCount) {
            return true;
        }

        if (action.act(delta)) {
            // finish() takes effect only at the end of a pass, after the child reports done.
            if (finished) {
                return true;
            }

            // Negative counts skip the increment, so executedCount stays 0 and never equals them.
            // With a count of 3, the third completed pass brings executedCount to 3 and the method
            // returns true.
            if (repeatCount > 0) {
                executedCount++;
            }

            if (executedCount == repeatCount) {
                return true;
            }

            if (action != null) {
                action.reboot();
            }
        }
        return false;
    }

    public int getCount() {
        return repeatCount;
    }

    public void setCount(int count) {
        repeatCount = count;
    }

    public void finish() {
        finished = true;
    }

    public void reboot() {
        super.reboot();
        executedCount = 0;
        finished = false;
    }
}
