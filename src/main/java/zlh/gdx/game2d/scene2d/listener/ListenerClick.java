/*
 * Turns a touchDown followed by a touchUp of the same pointer over the listener's actor into one
 * onClicked call. The touchUp that a focus cancel sends is ignored.
 */
package zlh.gdx.game2d.scene2d.listener;

import zlh.gdx.game2d.scene2d.event.EventInput;

/** 点击监听器。按下时取得触摸焦点，同一指针在监听器所在actor上抬起时调用{@link #onClicked}。 */
public class ListenerClick extends ListenerInput {

	@Override
	public boolean onTouchDown(EventInput event, float x, float y, int pointer, int button) {
		// Taking the touch gives this listener the touch focus, so the stage sends it the touchUp of
		// this pointer, with the touched actor as target.
		return true;
	}

	@Override
	public void onTouchUp(EventInput event, float x, float y, int pointer, int button) {
		// The cancel test comes first, so its far-off coordinates are never hit-tested. A release
		// that has slid off event.getParent() fails the hit test and gives no click.
		if (!event.isTouchFocusCancel() && event.getParent().hit(x, y, true) != null)
			onClicked(event, x, y);
	}

	/** event.getTarget() is the touched actor; x and y are in the frame of the actor this listener is on. */
	public void onClicked(EventInput event, float x, float y) {
	}

}
