/*
 * Draws a progress bar from one texture region, optionally over a background drawable. Progress,
 * orientation and flip changes set a dirty flag. When that flag is set at draw time,
 * updateLoadingBar crops a private copy of the caller's region to the filled fraction, and draw
 * renders the copy shrunk by the same fraction against the edge the orientation names.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.ActorGroupBase;

public class UiLoadingBar extends UiWidget {

	/**
	 * Cropped copy that is actually drawn; it is rebuilt from loadingBarProgressDrawable each
	 * time, so crops never compound.
	 */
	private final TextureRegion loadingBarProgressRegion = new TextureRegion();
	private TextureRegion loadingBarProgressDrawable;
	private UiDrawableWidget loadingBarBackgroundDrawable;

	private UiOrientationLoadingBar loadingBarOrientation = UiOrientationLoadingBar.left;
	private float loadingBarProgress;
	private boolean loadingBarChanged;

	public UiLoadingBar() {
		super();
		setTouchType(ActorGroupBase.TouchType.children);
	}

	public UiLoadingBar(TextureRegion progressRegion) {
		super();
		setTouchType(ActorGroupBase.TouchType.children);
		setProgressRegion(progressRegion);
	}

	public UiLoadingBar(TextureRegion progressRegion, TextureRegion backgroundRegion) {
		super();
		setTouchType(ActorGroupBase.TouchType.children);
		setProgressRegion(progressRegion);
		setBackgroundRegion(backgroundRegion);
	}

	public void setProgressRegion(TextureRegion progressRegion) {
		// A null region or one without a texture is ignored, leaving the current progress region
		// in place.
		if (progressRegion != null && progressRegion.getTexture() != null) {
			loadingBarProgressRegion.setRegion(progressRegion);
			loadingBarProgressDrawable = progressRegion;
			setUiWidgetSize(progressRegion);
			loadingBarChanged = true;
		}
	}

	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		// The old background is freed before replacement; newUiDrawable can return null, and draw
		// then skips the background.
		if (loadingBarBackgroundDrawable != null) {
			loadingBarBackgroundDrawable.free();
		}
		loadingBarBackgroundDrawable = newUiDrawable(backgroundRegion);
	}

	public void setOrientation(UiOrientationLoadingBar orientation) {
		loadingBarOrientation = orientation;
		loadingBarChanged = true;
	}

	/**
	 * @param progress clamped to the range 0..1
	 */
	public void setProgress(float progress) {
		// Out-of-range values are pinned, e.g. 1.4 becomes 1 and -0.2 becomes 0, so the crop never
		// leaves the source region.
		loadingBarProgress = Math.max(0, Math.min(1.0f, progress));
		loadingBarChanged = true;
	}

	public UiOrientationLoadingBar getOrientation() {
		return loadingBarOrientation;
	}

	public float getProgress() {
		return loadingBarProgress;
	}

	@Override
	protected void flipChanged() {
		super.flipChanged();
		// Flipping swaps which texture coordinates the crop starts from, so the crop must be
		// rebuilt.
		loadingBarChanged = true;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.setPackedColor(getColor());
		if (loadingBarBackgroundDrawable != null) {
			loadingBarBackgroundDrawable.draw(batch, parentAlpha);
		}
		// Every orientation case returns, so super.draw runs only when no progress region is set.
		if (loadingBarProgressDrawable != null) {
			if (loadingBarChanged) {
				updateLoadingBar();
			}
			final float originX = getOriginX();
			final float originY = getOriginY();
			final float x = getX() - originX, y = getY() - originY;
			switch (loadingBarOrientation) {
			case bottom:
				batch.draw(loadingBarProgressRegion, x, y, originX, originY, getWidth(), getHeight() * loadingBarProgress, getScaleX(), getScaleY(), getRotation());
				return;
			case left:
				batch.draw(loadingBarProgressRegion, x, y, originX, originY, getWidth() * loadingBarProgress, getHeight(), getScaleX(), getScaleY(), getRotation());
				return;
			case right:
				// With width 100 and progress 0.25, progression is 75: drawing starts 75 to the
				// right with width 25, and originX drops by 75 so rotation and scale still pivot
				// around the same point.
				float progression = getWidth() * (1.0f - loadingBarProgress);
				batch.draw(loadingBarProgressRegion, x + progression, y, originX - progression, originY, getWidth() - progression, getHeight(), getScaleX(), getScaleY(), getRotation());
				return;
			case top:
				progression = getHeight() * (1.0f - loadingBarProgress);
				batch.draw(loadingBarProgressRegion, x, y + progression, originX, originY - progression, getWidth(), getHeight() - progression, getScaleX(), getScaleY(), getRotation());
				return;
			}
		}
		super.draw(batch, parentAlpha);
	}

	public void updateLoadingBar() {
		TextureRegion loadingRegion = loadingBarProgressRegion;
		final TextureRegion loadingDrawable = loadingBarProgressDrawable;
		if (loadingDrawable != null) {
			loadingRegion.setRegion(loadingDrawable);
			// Each flag is true when the widget's flip differs from the source's, so flipping by
			// it makes the source match the widget; the source changes in place and its
			// coordinates are read afterwards.
			final boolean flipX = isFlipX() ^ loadingDrawable.isFlipX(), flipY = isFlipY() ^ loadingDrawable.isFlipY();
			loadingDrawable.flip(flipX, flipY);
			final float u = loadingDrawable.getU(), v = loadingDrawable.getV(), u2 = loadingDrawable.getU2(), v2 = loadingDrawable.getV2();
			switch (loadingBarOrientation) {
			case bottom:
				// Bottom keeps the lower part of the texture: with v 0, v2 1 and progress 0.3 the
				// crop runs from 0.7 to 1.
				loadingRegion.setRegion(u, (v2 - v) * (1.0f - loadingBarProgress) + v, u2, v2);
				return;
			case left:
				// Left keeps the first part: u 0.2, u2 0.6 and progress 0.5 give u2 0.4; right
				// below gives 0.4 to 0.6.
				loadingRegion.setRegion(u, v, u + (u2 - u) * loadingBarProgress, v2);
				return;
			case right:
				loadingRegion.setRegion((u2 - u) * (1.0f - loadingBarProgress) + u, v, u2, v2);
				return;
			case top:
				loadingRegion.setRegion(u, v, u2, (v - v2) * (1.0f - loadingBarProgress) + v2);
				return;
			}
		}
	}

	/**
	 * Names the edge the bar fills from.
	 */
	public static enum UiOrientationLoadingBar {
		left, right, bottom, top
	}
}
