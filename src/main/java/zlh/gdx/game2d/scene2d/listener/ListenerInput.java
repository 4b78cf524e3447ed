/*
 * Base input listener that routes each EventInput to a hook method chosen by its input type.
 * Subclasses override only the hooks they need, and every hook here does nothing and returns
 * false. Key events pass the key code or character straight through. Pointer events first have
 * their position converted against the event's parent, and that position is passed as x and y.
 */
package zlh.gdx.game2d.scene2d.listener;

import com.badlogic.gdx.math.Vector2;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.event.EventBase;
import zlh.gdx.game2d.scene2d.event.EventInput;

/** 输入事件监听的基类。请根据自己的需求重写部分方法。 */
public class ListenerInput implements ListenerBase {

	/**
	 * Scratch vector shared by every instance; each pointer event overwrites it in convertToCoords
	 * before its x and y are copied into the hook call.
	 */
	private static final Vector2 hit = new Vector2();

	@Override
	public boolean listen(EventBase event) {
		// Stays false for non-input events, for unhandled types, and for enter and exit, so those
		// never report the event as handled.
		boolean result = false;
		if (event instanceof EventInput) {
			EventInput eventInput = (EventInput) event;
			switch (eventInput.getInputType()) {
			case keyDown:
				result = onKeyDown(eventInput, eventInput.getKeyCode());
				break;
			case keyUp:
				result = onKeyUp(eventInput, eventInput.getKeyCode());
				break;
			case keyTyped:
				result = onKeyTyped(eventInput, eventInput.getCharacter());
				break;
			default:
				// Only pointer-style types reach here, so key events skip the coordinate
				// conversion.
				eventInput.convertToCoords(eventInput.getParent(), hit);
				switch (eventInput.getInputType()) {
				case touchDown:
					result = onTouchDown(eventInput, hit.x, hit.y, eventInput.getPointer(), eventInput.getButton());
					break;
				case touchUp:
					onTouchUp(eventInput, hit.x, hit.y, eventInput.getPointer(), eventInput.getButton());
					// Touch up and drag report handled whatever the hook does, since those hooks
					// return nothing.
					result = true;
					break;
				case touchDragged:
					onTouchDragged(eventInput, hit.x, hit.y, eventInput.getPointer());
					result = true;
					break;
				case mouseMoved:
					result = onMouseMoved(eventInput, hit.x, hit.y);
					break;
				case scrolled:
					result = onScrolled(eventInput, hit.x, hit.y, eventInput.getScrollAmount());
					break;
				case enter:
					onEnter(eventInput, hit.x, hit.y, eventInput.getPointer(), eventInput.getRelatedActor());
					break;
				case exit:
					onExit(eventInput, hit.x, hit.y, eventInput.getPointer(), eventInput.getRelatedActor());
					break;
				default:
					break;
				}
				break;
			}
		}
		return result;
	}

	public boolean onKeyDown(EventInput event, int keycode) {
		return false;
	}

	public boolean onKeyUp(EventInput event, int keycode) {
		return false;
	}

	public boolean onKeyTyped(EventInput event, char character) {
		return false;
	}

	public boolean onTouchDown(EventInput event, float x, float y, int pointer, int button) {
		return false;
	}

	public void onTouchUp(EventInput event, float x, float y, int pointer, int button) {
	}

	public void onTouchDragged(EventInput event, float x, float y, int pointer) {
	}

	public boolean onMouseMoved(EventInput event, float x, float y) {
		return false;
	}

	public boolean onScrolled(EventInput event, float x, float y, int amount) {
		return false;
	}

	/** 监听器返回值被忽略。 */
	public void onEnter(EventInput event, float x, float y, int pointer, ActorBase other) {
	}

	/** 监听器返回值被忽略。 */
	public void onExit(EventInput event, float x, float y, int pointer, ActorBase other) {
	}

}
