/*
 * Button widget that shows one of three images by state, with disabled ranked over pressed and
 * pressed over normal. Its inner input listener sets the pressed flag on touch down, keeps it only
 * while a drag stays over the widget, and clears it on touch up; draw reads that flag each frame.
 * Each image setter frees the drawable it replaces, and only the normal-image setter resizes the
 * widget.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerInput;

/** 带有按钮效果的ui控件 */
public class UiButton extends UiWidget {
	// Drawable.
	private UiDrawableWidget buttonGeneralDrawable;
	private UiDrawableWidget buttonPressedDrawable;
	private UiDrawableWidget buttonDisableDrawable;
	// Listener.
	private final UiListenerButton buttonListener;
	// Value.
	private boolean buttonPressed;
	private boolean buttonDisable;

	public UiButton() {
		super();
		buttonListener = new UiListenerButton();
		addListener(buttonListener);
	}

	public UiButton(TextureRegion generalRegion) {
		super();
		buttonListener = new UiListenerButton();
		addListener(buttonListener);
		setGeneralRegion(generalRegion);
	}

	public UiButton(TextureRegion generalRegion, TextureRegion pressedRegion) {
		super();
		buttonListener = new UiListenerButton();
		addListener(buttonListener);
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
	}

	public UiButton(TextureRegion generalRegion, TextureRegion pressedRegion, TextureRegion disableRegion) {
		super();
		buttonListener = new UiListenerButton();
		addListener(buttonListener);
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
		setDisableRegion(disableRegion);
	}

	/** 设置正常态的贴图。ui宽高会被设定为贴图宽高。 */
	public void setGeneralRegion(TextureRegion region) {
		if (buttonGeneralDrawable != null) {
			// The replaced drawable is freed before a new one is made from the region.
			buttonGeneralDrawable.free();
		}
		buttonGeneralDrawable = newUiDrawable(region);
		setUiWidgetSize(region);
	}

	/** 设置按压态的贴图。按压态是按钮被点击按压时的态势。 */
	public void setPressedRegion(TextureRegion region) {
		if (buttonPressedDrawable != null) {
			buttonPressedDrawable.free();
		}
		buttonPressedDrawable = newUiDrawable(region);
	}

	/** 设置不可用态的贴图。不可用态是按钮被设置为不可用时的态势。 */
	public void setDisableRegion(TextureRegion region) {
		if (buttonDisableDrawable != null) {
			buttonDisableDrawable.free();
		}
		buttonDisableDrawable = newUiDrawable(region);
	}

	/** 设为不可用会同时强制取消按压状态。 */
	public void setDisable(boolean disable) {
		// Only disabling touches the pressed flag; enabling leaves it as it is.
		if (disable) {
			// 强制取消按压状态。
			buttonPressed = false;
		}
		buttonDisable = disable;
	}

	public boolean isPressed() {
		return buttonPressed;
	}

	public boolean isDisable() {
		return buttonDisable;
	}

	@Override
	protected void listenerChanged() {
		super.listenerChanged();
		// Adds the button listener again after the superclass handles a listener change.
		addListener(buttonListener);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		UiDrawableWidget selectDrawable = null;
		// Falls through to the next state when that state's drawable is null: a disabled button
		// with no disabled image shows its normal image, since disabling also cleared the pressed
		// flag.
		if (selectDrawable == null && buttonDisable) {
			selectDrawable = buttonDisableDrawable;
		}
		if (selectDrawable == null && buttonPressed) {
			selectDrawable = buttonPressedDrawable;
		}
		if (selectDrawable == null) {
			selectDrawable = buttonGeneralDrawable;
		}
		if (selectDrawable != null) {
			selectDrawable.draw(batch, parentAlpha);
		}
		// The superclass draws after the state image, so its output lands on top.
		super.draw(batch, parentAlpha);
	}

	protected class UiListenerButton extends ListenerInput {
		@Override
		public boolean onTouchDown(EventInput event, float x, float y, int pointer, int button) {
			// Returns false for a disabled button, so the touch is not reported as handled.
			buttonPressed = !buttonDisable;
			return buttonPressed;
		}

		@Override
		public void onTouchDragged(EventInput event, float x, float y, int pointer) {
			// Drag re-tests the point against the widget, so sliding off drops the pressed look
			// and sliding back restores it.
			buttonPressed = !buttonDisable && hit(x, y, true) != null;
		}

		@Override
		public void onTouchUp(EventInput event, float x, float y, int pointer, int button) {
			buttonPressed = false;
		}
	}

}
