/*
 * Counts elapsed time against the duration. Once it is reached, only the rest of that frame's
 * delta goes to the wrapped action.
 */
package zlh.gdx.game2d.scene2d.action;

/**
 * Waits for the duration, then runs the wrapped action, if any, with the surplus time.
 */
public class ActionDelay extends ActionDelegate {
    private float duration;
    private float time;

    protected boolean delegate(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration)
                return false;
            // E.g. duration 1, time 0.9 and delta 0.3 make time 1.2, so the wrapped action gets
            // 0.2.
            delta = time - duration;
        }
        // With no wrapped action, the delay finishes as soon as time reaches the duration.
        return action == null ? true : action.act(delta);
    }

    public void reboot() {
        super.reboot();
        time = 0;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
