/*
 * Routes focus events by focus type to one of two empty hooks, passing the target and focused
 * flag; other event types are ignored and listen always returns false.
 */
package zlh.gdx.game2d.scene2d.listener;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.event.EventBase;
import zlh.gdx.game2d.scene2d.event.EventFocus;

public class ListenerFocus implements ListenerBase {
    @Override
    public boolean listen(EventBase event) {
        if (event instanceof EventFocus) {
            EventFocus focus = (EventFocus) event;
            // A null focus type throws NullPointerException at this switch, since Java switches on
            // an enum reference.
            switch (focus.getFocusType()) {
                case keyboard:
                    onKeyboardFocusChanged(focus, focus.getTarget(), focus.isFocused());
                    break;
                case scroll:
                    onScrollFocusChanged(focus, focus.getTarget(), focus.isFocused());
                    break;
            }
        }
        return false;
    }

    public void onKeyboardFocusChanged(EventFocus focus, ActorBase actor, boolean focused) {

    }

    public void onScrollFocusChanged(EventFocus focus, ActorBase actor, boolean focused) {

    }
}
