/*
 * Single-method contract: a listener receives a dispatched event and returns a boolean.
 */
package zlh.gdx.game2d.scene2d.listener;

import zlh.gdx.game2d.scene2d.event.EventBase;

public interface ListenerBase {
    public boolean listen(EventBase event);
}
