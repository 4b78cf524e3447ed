/*
 * Gives a widget a list of scripts run each frame and an optional centered background sprite drawn
 * under its children. A script belongs to at most one panel at a time: adding needs it to have no
 * parent, and every removal path clears its parent again. act runs the scripts after the base act
 * and drops each one whose act returns true.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import zlh.gdx.game2d.scene2d.action.ActionBase;

public class UiPanel extends UiWidget {

	private final Array<ActionBase> panelScripts = new Array<ActionBase>(0);
	private UiDrawableWidget panelBackgroundDrawable;

	public Array<ActionBase> getScripts() {
		return panelScripts;
	}

	public boolean addScript(ActionBase script) {
		// Rejects null and scripts already attached anywhere, which also stops the same script
		// being added twice.
		if (script != null && script.getParent() == null) {
			script.setParent(this);
			panelScripts.add(script);
			return true;
		}
		return false;
	}

	public boolean removeScript(ActionBase script) {
		// Removal matches by identity, not equals.
		if (script != null && panelScripts.removeValue(script, true)) {
			script.setParent(null);
			return true;
		}
		return false;
	}

	public boolean clearScripts(int tag) {
		boolean scriptChanged = false;
		Array<ActionBase> scripts = panelScripts;
		if (scripts.size > 0) {
			int oldSize = scripts.size;
			// Walking backwards keeps removeIndex from shifting entries not yet visited.
			for (int i = oldSize - 1; i >= 0; i--) {
				final ActionBase script = scripts.get(i);
				if (tag == script.getTag()) {
					scripts.removeIndex(i);
					script.setParent(null);
				}
			}
			if (oldSize != scripts.size) {
				scriptChanged = true;
			}
		}
		return scriptChanged;
	}

	public boolean clearScripts(String name) {
		boolean scriptChanged = false;
		Array<ActionBase> scripts = panelScripts;
		if (scripts.size > 0) {
			int oldSize = scripts.size;
			for (int i = oldSize - 1; i >= 0; i--) {
				final ActionBase script = scripts.get(i);
				// name must be non-null or this throws NullPointerException; scripts with a null
				// name never match.
				if (name.equals(script.getName())) {
					scripts.removeIndex(i);
					script.setParent(null);
				}
			}
			if (oldSize != scripts.size) {
				scriptChanged = true;
			}
		}
		return scriptChanged;
	}

	public boolean clearScripts() {
		Array<ActionBase> scripts = panelScripts;
		if (scripts.size > 0) {
			for (int i = scripts.size - 1; i >= 0; i--) {
				scripts.get(i).setParent(null);
			}
			scripts.clear();
			return true;
		}
		return false;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		final Array<ActionBase> scripts = panelScripts;
		if (scripts.size > 0) {
			for (int i = 0; i < scripts.size; i++) {
				final ActionBase script = scripts.get(i);
				if (script.act(delta)) {
					// safely remove the finished script, the list may have changed while acting
					if (i < scripts.size) {
						// A script's act may add or remove scripts, so the finished one is looked
						// up again; if it is gone nothing is removed, and i-- keeps the next
						// script from being skipped after a removal.
						int actionIndex = scripts.get(i) == script ? i : scripts.indexOf(script, true);
						if (actionIndex != -1) {
							scripts.removeIndex(actionIndex);
							script.setParent(null);
							i--;
						}
					}
				}
			}
		}
	}

	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		if (panelBackgroundDrawable != null) {
			panelBackgroundDrawable.free();
		}
		panelBackgroundDrawable = newUiDrawablePanel(backgroundRegion);
	}

	protected UiDrawablePanel newUiDrawablePanel(TextureRegion region) {
		UiDrawablePanel drawable;
		// The widget drawable is created only to obtain its sprite and is then freed; a null
		// result stays null.
		UiDrawableWidget widgetDrawable = newUiDrawable(region);
		if (widgetDrawable == null) {
			drawable = null;
		} else {
			widgetDrawable.free();
			drawable = new UiDrawablePanel(widgetDrawable.widgetSprite);
		}
		return drawable;
	}

	protected void drawBackground(Batch batch, float parentAlpha) {
		if (panelBackgroundDrawable != null) {
			panelBackgroundDrawable.draw(batch, parentAlpha);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawBackground(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}

	protected class UiDrawablePanel extends UiDrawableWidget {

		public UiDrawablePanel(Sprite sprite) {
			super(sprite);
			// A centered origin makes rotation and scale pivot around the sprite's middle.
			sprite.setOriginCenter();
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			Sprite spritePanel = widgetSprite;
			// Each property is pushed to the sprite only when its dirty flag is set, and the flag
			// is then cleared.
			if (rotationChanged) {
				spritePanel.setRotation(getRotation());
				rotationChanged = false;
			}
			if (scaleChanged) {
				spritePanel.setScale(getScaleX(), getScaleY());
				scaleChanged = false;
			}
			if (positionChanged || sizeChanged || anchorChanged) {
				// Finds the panel's center from its lower-left corner, then offsets by the
				// sprite's origin so the sprite's middle sits there whatever its size.
				final float panelX = getX() - getOriginX() + getWidth() / 2, panelY = getY() - getOriginY() + getHeight() / 2;
				spritePanel.setPosition(panelX - spritePanel.getOriginX(), panelY - spritePanel.getOriginY());
				positionChanged = false;
				sizeChanged = false;
				anchorChanged = false;
			}
			if (colorChanged) {
				spritePanel.setColor(getRed(), getGreen(), getBlue(), getAlpha() * parentAlpha);
				colorChanged = false;
				lastParentAlpha = parentAlpha;
			} else if (lastParentAlpha != parentAlpha) {
				spritePanel.setAlpha(getAlpha() * parentAlpha);
				lastParentAlpha = parentAlpha;
			}
			if (flipChanged) {
				spritePanel.setFlip(isFlipX(), isFlipY());
				flipChanged = false;
			}
			spritePanel.draw(batch);
		}
	}
}
