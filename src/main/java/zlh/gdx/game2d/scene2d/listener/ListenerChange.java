/*
 * Adapter that passes change events and their target to onChanged and ignores other event types;
 * listen always returns false, so subclasses only override onChanged.
 */
package zlh.gdx.game2d.scene2d.listener;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.event.EventBase;
import zlh.gdx.game2d.scene2d.event.EventChange;

public class ListenerChange implements ListenerBase {
    @Override
    public boolean listen(EventBase event) {
        if (event instanceof EventChange) {
            EventChange change = (EventChange) event;
            onChanged(change, change.getTarget());
        }
        return false;
    }

    public void onChanged(EventChange change, ActorBase actor) {
    }
}
