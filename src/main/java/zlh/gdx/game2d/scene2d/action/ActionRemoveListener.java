/*
 * Takes one listener off the target in a single act and always finishes in that act. It uses the
 * capture list when capture is set, and the normal list otherwise.
 */
package zlh.gdx.game2d.scene2d.action;

import zlh.gdx.game2d.scene2d.listener.ListenerBase;

public class ActionRemoveListener extends ActionBase {
    private ListenerBase listener;
    private boolean capture;

    public boolean act(float delta) {
        // Only the chosen list is searched, so capture must match the way the listener was added.
        if (capture)
            target.removeCaptureListener(listener);
        else
            target.removeListener(listener);
        return true;
    }

    public void reset() {
        super.reset();
        listener = null;
    }

    public void setListener(ListenerBase listener) {
        this.listener = listener;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }
}
