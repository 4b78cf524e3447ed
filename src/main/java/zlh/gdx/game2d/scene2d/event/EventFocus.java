package zlh.gdx.game2d.scene2d.event;

import zlh.gdx.game2d.scene2d.ActorBase;

public class EventFocus extends EventBase {
    private FocusType focusType;

    public enum FocusType {keyboard, scroll}

    private ActorBase relatedActor;
    private boolean focused;

    public ActorBase getRelatedActor() {
        return relatedActor;
    }

    public void setRelatedActor(ActorBase relatedActor) {
        this.relatedActor = relatedActor;
    }

    public FocusType getFocusType() {
        return focusType;
    }

    public void setFocusType(FocusType focusType) {
        this.focusType = focusType;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /**
     * Only relatedActor is cleared. focusType and focused keep their last values, and ListenerFocus
     * switches on focusType, so it must be set before every dispatch.
     */
    @Override
    public void reset() {
        super.reset();
        relatedActor = null;
    }

}
