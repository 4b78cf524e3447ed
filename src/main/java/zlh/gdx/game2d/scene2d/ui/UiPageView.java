/*
 * Shows its children as full-size pages laid side by side horizontally and pages between them by
 * dragging. pageViewPosition is the horizontal offset of the strip; pans move it directly, while a
 * release or fling animates it to a page boundary through a float script. Each change just marks
 * the layout dirty, so the next draw repositions the children.
 */
package zlh.gdx.game2d.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.SnapshotArray;

import zlh.gdx.game2d.scene2d.ActorBase;
import zlh.gdx.game2d.scene2d.action.ActionFloat;
import zlh.gdx.game2d.scene2d.action.ActionProvider;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.listener.ListenerGesture;

public class UiPageView extends UiPanel implements UiWidget.UiLayoutable {

	private final UiListenerPageView pageViewListener = new UiListenerPageView();
	private SnapshotArray<ActorBase> pageViewChildren;
	private float pageViewPosition;
	private boolean pageViewLayouted;
	private boolean pageViewSwingOut;

	public UiPageView() {
		super();
		pageViewChildren = getChildren();
		addListener(pageViewListener);
	}

	public boolean isSwingOut() {
		return pageViewSwingOut;
	}

	public void setSwingOut(boolean swingOut) {
		pageViewSwingOut = swingOut;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!pageViewLayouted) {
			updateLayout();
		}
		super.draw(batch, parentAlpha);
	}

	public void updateLayout() {
		pageViewLayouted = true;
		final float sizeX = getWidth(), sizeY = getHeight();
		final float originX = getOriginX(), originY = getOriginY();
		final float position = pageViewPosition;
		final ActorBase[] childs = pageViewChildren.items;
		for (int i = 0, n = pageViewChildren.size; i < n; i++) {
			final ActorBase child = childs[i];
			child.setSize(sizeX, sizeY);
			// Child i sits i page widths to the right plus the offset: with width 300 and position
			// -300, page 1 lands where page 0 normally is.
			final float positionX = -originX + child.getOriginX() + i * sizeX + position;
			final float positionY = -originY + child.getOriginY();
			child.setPosition(positionX, positionY);
		}
	}

	@Override
	protected void listenerChanged() {
		super.listenerChanged();
		addListener(pageViewListener);
	}

	@Override
	public void layoutChanged() {
		pageViewLayouted = false;
	}

	protected class UiListenerPageView extends ListenerGesture {

		/**
		 * Per-pointer flag, indexed modulo 20, that onFling sets so onTouchUp skips its snap for
		 * that pointer.
		 */
		private final boolean[] pointerFlung = new boolean[20];

		private ActionFloat.FloatAdapter positionToAdapter = new ActionFloat.FloatAdapter() {

			@Override
			public void onFloatChanged(float value) {
				pageViewPosition = value;
				pageViewLayouted = false;
			}
		};

		@Override
		public void onTouchDown(EventInput event, float x, float y, int pointer, int button) {
			pointerFlung[pointer % 20] = false;
			// Stops any running snap animation so dragging continues from the current offset.
			clearScripts();
		}

		@Override
		public void onPan(EventInput event, float x, float y, float deltaX, float deltaY) {
			pageViewPosition += deltaX;
			pageViewLayouted = false;
			// Without swing-out the offset is clamped to width * (1 - size) .. 0: three pages of
			// width 300 allow -600..0; one page or none pins it to 0.
			if (!pageViewSwingOut) {
				final int size = getChildren().size;
				if (size <= 1) {
					pageViewPosition = 0;
					return;
				}
				if (pageViewPosition > 0) {
					pageViewPosition = 0;
				} else if (pageViewPosition < getWidth() * (1 - size)) {
					pageViewPosition = getWidth() * (1 - size);
				}
			}
		}

		@Override
		public void onFling(EventInput event, float velocityX, float velocityY, int button) {
			if (velocityX > 400.0f) {
				pointerFlung[event.getPointer() % 20] = true;
				final int size = getChildren().size;
				// The nearest page is (width/2 - position)/width truncated; above 400, velocityX/2
				// exceeds 1, so a rightward fling always subtracts 1. Width 300 and position -350
				// give page 1, then 0.
				final int page = (int) ((getWidth() / 2 - pageViewPosition) / getWidth()) - (int) Math.min(1, velocityX / 2);
				onPositionTo(Math.max(0, Math.min(size - 1, page)));

			} else if (velocityX < -400.0f) {
				pointerFlung[event.getPointer() % 20] = true;
				final int size = getChildren().size;
				// A leftward fling adds 1 the same way; the result is clamped to a valid index,
				// which is 0 when there are no pages.
				final int page = (int) ((getWidth() / 2 - pageViewPosition) / getWidth()) - (int) Math.max(-1, velocityX / 2);
				onPositionTo(Math.max(0, Math.min(size - 1, page)));
			}
		}

		@Override
		public void onTouchUp(EventInput event, float x, float y, int pointer, int button) {
			if (!pointerFlung[pointer % 20]) {
				final int size = getChildren().size;
				final int page = (int) ((getWidth() / 2 - pageViewPosition) / getWidth());
				onPositionTo(Math.max(0, Math.min(size - 1, page)));
			}
		}

		private void onPositionTo(int pageIndex) {
			// Duration grows with the square root of the distance: a 300-pixel move takes about
			// 0.61 seconds.
			float duration = (float) Math.sqrt(Math.abs(-pageIndex * getWidth() - pageViewPosition) / 800.0f);
			Interpolation interpolation = pageViewSwingOut ? Interpolation.swingOut : Interpolation.pow3Out;
			// The script is held by the panel, so clearScripts on the next touch-down stops it.
			addScript(ActionProvider.floatTo(pageViewPosition, -pageIndex * getWidth(), duration, positionToAdapter, interpolation));
		}

	}
}
