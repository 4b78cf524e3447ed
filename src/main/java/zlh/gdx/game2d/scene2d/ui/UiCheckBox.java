/*
 * Check box widget that keeps pressed, disabled and checked flags and picks its images from them
 * on each draw. Its inner listener presses on touch down and tracks whether a drag stays over the
 * widget. On touch up it toggles the checked flag when released inside, unless toggling is turned
 * off or the box is disabled. The cocos2d style stacks a checked or unchecked overlay on the state
 * image, while the other style shows a single image with checked ranked below pressed. Only the
 * normal-image setter resizes the widget.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerInput;

/** 带有复选框效果的ui控件 */
public class UiCheckBox extends UiWidget {
	// Drawable.
	private UiDrawableWidget checkBoxGeneralDrawable;
	private UiDrawableWidget checkBoxPressedDrawable;
	private UiDrawableWidget checkBoxDisableDrawable;
	private UiDrawableWidget checkBoxCheckedDrawable;
	private UiDrawableWidget checkBoxUncheckDrawable;
	// Listener.
	private final UiListenerCheckBox checkBoxListener;
	// Value.
	private boolean checkBoxPressed;
	private boolean checkBoxDisable;
	private boolean checkBoxChecked;
	/**
	 * Defaults to true, so a click toggles the checked state unless setChanged(false) is called.
	 */
	private boolean checkBoxChanged = true;
	/**
	 * False by default, which selects the single-image style in draw.
	 */
	private boolean checkBoxCocos2d;

	public UiCheckBox() {
		super();
		// Unlike UiButton's constructors, the listener is created here but added only in
		// listenerChanged.
		checkBoxListener = new UiListenerCheckBox();
	}

	public UiCheckBox(TextureRegion generalRegion) {
		super();
		checkBoxListener = new UiListenerCheckBox();
		setGeneralRegion(generalRegion);
	}

	public UiCheckBox(TextureRegion generalRegion, TextureRegion pressedRegion) {
		super();
		checkBoxListener = new UiListenerCheckBox();
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
	}

	public UiCheckBox(TextureRegion generalRegion, TextureRegion pressedRegion, TextureRegion disableRegion) {
		super();
		checkBoxListener = new UiListenerCheckBox();
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
		setDisableRegion(disableRegion);
	}

	public UiCheckBox(TextureRegion generalRegion, TextureRegion pressedRegion, TextureRegion disableRegion,
			TextureRegion checkedRegion) {
		super();
		checkBoxListener = new UiListenerCheckBox();
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
		setDisableRegion(disableRegion);
		setCheckedRegion(checkedRegion);
	}

	public UiCheckBox(TextureRegion generalRegion, TextureRegion pressedRegion, TextureRegion disableRegion,
			TextureRegion checkedRegion, TextureRegion uncheckRegion) {
		super();
		checkBoxListener = new UiListenerCheckBox();
		setGeneralRegion(generalRegion);
		setPressedRegion(pressedRegion);
		setDisableRegion(disableRegion);
		setCheckedRegion(checkedRegion);
		setUncheckRegion(uncheckRegion);
	}

	/** 设置正常态的贴图。ui宽高会被设定为贴图宽高。 */
	public void setGeneralRegion(TextureRegion region) {
		if (checkBoxGeneralDrawable != null) {
			checkBoxGeneralDrawable.free();
		}
		checkBoxGeneralDrawable = newUiDrawable(region);
		// Only this setter sizes the widget, using the normal region.
		setUiWidgetSize(region);
	}

	/** 设置按压态的贴图。按压态是按钮被点击按压时的态势。 */
	public void setPressedRegion(TextureRegion region) {
		if (checkBoxPressedDrawable != null) {
			checkBoxPressedDrawable.free();
		}
		checkBoxPressedDrawable = newUiDrawable(region);
	}

	/** 设置不可用态的贴图。不可用态是按钮被设置为不可用时的态势。 */
	public void setDisableRegion(TextureRegion region) {
		if (checkBoxDisableDrawable != null) {
			checkBoxDisableDrawable.free();
		}
		checkBoxDisableDrawable = newUiDrawable(region);
	}

	/** 设置选中态的贴图。cocos2d风格下选中态会覆盖在正常态或按压态之上。 */
	public void setCheckedRegion(TextureRegion region) {
		if (checkBoxCheckedDrawable != null) {
			checkBoxCheckedDrawable.free();
		}
		checkBoxCheckedDrawable = newUiDrawable(region);
	}

	/** 设置未选中态的贴图。cocos2d风格下未选中态会覆盖在正常态或按压态之上。 */
	public void setUncheckRegion(TextureRegion region) {
		if (checkBoxUncheckDrawable != null) {
			checkBoxUncheckDrawable.free();
		}
		checkBoxUncheckDrawable = newUiDrawable(region);
	}

	/** 设为不可用会同时强制取消按压状态。 */
	public void setDisable(boolean disable) {
		if (disable) {
			// 强制取消按压状态。
			checkBoxPressed = false;
		}
		checkBoxDisable = disable;
	}

	/** 设置点击时是否可以改变自身的选中状态。如果为false，点击不会改变选中状态。 */
	public void setChanged(boolean changed) {
		checkBoxChanged = changed;
	}

	/** 设置选中状态。 */
	public void setChecked(boolean checked) {
		// Sets the flag directly; the changed flag only limits toggling by touch.
		checkBoxChecked = checked;
	}

	/** 设置风格是否是cocos2d风格。开启后，checked/uncheck贴图会覆盖在按钮态贴图之上。 */
	public void setCocos2d(boolean isCocos2d) {
		checkBoxCocos2d = isCocos2d;
	}

	public boolean isPressed() {
		return checkBoxPressed;
	}

	public boolean isDisable() {
		return checkBoxDisable;
	}

	public boolean isChanged() {
		return checkBoxChanged;
	}

	public boolean isChecked() {
		return checkBoxChecked;
	}

	public boolean isCocos2d() {
		return checkBoxCocos2d;
	}

	@Override
	protected void listenerChanged() {
		super.listenerChanged();
		// This is the only place in this class that adds the check box listener.
		addListener(checkBoxListener);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Cocos2d style: a state image, then a checked or unchecked overlay drawn over it.
		if (checkBoxCocos2d) {
			UiDrawableWidget selectDrawable = null;
			if (selectDrawable == null && checkBoxDisable) {
				selectDrawable = checkBoxDisableDrawable;
			}
			if (selectDrawable == null && checkBoxPressed) {
				selectDrawable = checkBoxPressedDrawable;
			}
			if (selectDrawable == null) {
				selectDrawable = checkBoxGeneralDrawable;
			}
			if (selectDrawable != null) {
				selectDrawable.draw(batch, parentAlpha);
			}
			// The overlay follows only the checked flag, so it shows even while disabled or
			// pressed.
			UiDrawableWidget checkDrawable = null;
			if (checkDrawable == null) {
				if (checkBoxChecked) {
					checkDrawable = checkBoxCheckedDrawable;
				} else {
					checkDrawable = checkBoxUncheckDrawable;
				}
			}
			if (checkDrawable != null) {
				checkDrawable.draw(batch, parentAlpha);
			}
		} else {
			UiDrawableWidget selectDrawable = null;
			if (selectDrawable == null && checkBoxDisable) {
				selectDrawable = checkBoxDisableDrawable;
			}
			if (selectDrawable == null && checkBoxPressed) {
				selectDrawable = checkBoxPressedDrawable;
			}
			// Non-cocos2d order is disabled, pressed, checked, normal; the unchecked image is
			// never drawn in this style, and a null pick falls through to the next state.
			if (selectDrawable == null && checkBoxChecked) {
				selectDrawable = checkBoxCheckedDrawable;
			}
			if (selectDrawable == null) {
				selectDrawable = checkBoxGeneralDrawable;
			}
			if (selectDrawable != null) {
				selectDrawable.draw(batch, parentAlpha);
			}
		}
		super.draw(batch, parentAlpha);
	}

	protected class UiListenerCheckBox extends ListenerInput {
		@Override
		public boolean onTouchDown(EventInput event, float x, float y, int pointer, int button) {
			// A disabled box refuses the press and reports the touch as unhandled.
			checkBoxPressed = !checkBoxDisable;
			return checkBoxPressed;
		}

		@Override
		public void onTouchDragged(EventInput event, float x, float y, int pointer) {
			// Keeps the pressed look only while the drag point still hits the widget.
			checkBoxPressed = !checkBoxDisable && hit(x, y, true) != null;
		}

		/**
		 * With toggling on, an unchecked box released inside becomes checked, and one released
		 * outside stays unchecked; pressed is cleared only after that update.
		 */
		@Override
		public void onTouchUp(EventInput event, float x, float y, int pointer, int button) {
			// 如果禁用，取消选中；如果可变且在范围内抬起，切换选中；否则不变。
			checkBoxChecked = checkBoxDisable ? false
					: checkBoxChanged && hit(x, y, true) != null ? !checkBoxChecked : checkBoxChecked;
			checkBoxPressed = false;
		}
	}

}
