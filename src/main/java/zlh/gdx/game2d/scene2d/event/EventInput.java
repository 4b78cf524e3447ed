/*
 * Holds the data of one stage input event in plain fields that the sender fills through the
 * setters. Listeners read the stage point through convertToCoords to get it in their own actor's
 * frame. reset zeroes every field, so a reused instance brings nothing over from its last event.
 */
package zlh.gdx.game2d.scene2d.event;

import com.badlogic.gdx.math.Vector2;

import zlh.gdx.game2d.scene2d.ActorBase;

/**
 * Input event of the stage, like libGDX's InputEvent. Coordinates are in stage space; a touch-focus
 * cancel is a touchUp at {@link Integer#MIN_VALUE}, off every actor.
 */
public class EventInput extends EventBase {
    public enum InputType {
        touchDown, touchUp, touchDragged, mouseMoved, scrolled, enter, exit, keyDown, keyUp, keyTyped
    }

    /**
     * The type is null after reset until the sender sets one.
     */
    private InputType inputType;
    private float stageX, stageY;
    private int pointer, button, keyCode, scrollAmount;
    private char character;
    private ActorBase relatedActor;

    public InputType getInputType() {
        return inputType;
    }

    public void setInputType(InputType inputType) {
        this.inputType = inputType;
    }

    public float getStageX() {
        return stageX;
    }

    public void setStageX(float stageX) {
        this.stageX = stageX;
    }

    public float getStageY() {
        return stageY;
    }

    public void setStageY(float stageY) {
        this.stageY = stageY;
    }

    public int getPointer() {
        return pointer;
    }

    public void setPointer(int pointer) {
        this.pointer = pointer;
    }

    public int getButton() {
        return button;
    }

    public void setButton(int button) {
        this.button = button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }

    public int getScrollAmount() {
        return scrollAmount;
    }

    public void setScrollAmount(int scrollAmount) {
        this.scrollAmount = scrollAmount;
    }

    /**
     * The other actor of an enter or exit.
     */
    public ActorBase getRelatedActor() {
        return relatedActor;
    }

    public void setRelatedActor(ActorBase relatedActor) {
        this.relatedActor = relatedActor;
    }

    /**
     * True for the touchUp that the stage sends when it cancels a touch focus.
     */
    public boolean isTouchFocusCancel() {
        // Integer.MIN_VALUE widens exactly to the float -2147483648, so this comparison matches
        // the cancel marker. Either coordinate alone is enough.
        return stageX == Integer.MIN_VALUE || stageY == Integer.MIN_VALUE;
    }

    /**
     * Sets out to the stage coordinates converted into the actor's local frame.
     *
     * @return out
     */
    public Vector2 convertToCoords(ActorBase actor, Vector2 out) {
        // out is overwritten with the stage point first, so its previous contents don't matter.
        // Passing a scratch vector avoids an allocation on each call.
        return actor.convertStageToLocalCoords(out.set(stageX, stageY));
    }

    @Override
    public void reset() {
        super.reset();
        inputType = null;
        // Zeroing the coordinates also means a reset event is never taken for a focus cancel.
        stageX = stageY = 0;
        pointer = button = keyCode = scrollAmount = 0;
        character = 0;
        relatedActor = null;
    }
}
