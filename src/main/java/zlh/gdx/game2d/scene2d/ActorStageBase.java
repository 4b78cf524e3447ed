/*
 * Owns the root group, viewport, SpriteBatch and ShapeRenderer, and turns libGDX input callbacks
 * into pooled EventInput objects for actors. Each input method first unprojects into the shared
 * coords vector. event() then copies coords into a pooled event, and fire or fireFocuses delivers
 * it and frees it. Listeners registered through addTouchFocus make up touchFocuses, which
 * fireFocuses serves and unfocus cancels for an actor subtree. Keyboard and scroll focus changes
 * tell both the old and the new holder through pooled EventFocus events.
 */
package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import zlh.gdx.game2d.scene2d.action.ActionBase;
import zlh.gdx.game2d.scene2d.event.EventFocus;
import zlh.gdx.game2d.scene2d.event.EventInput;
import zlh.gdx.game2d.scene2d.event.EventInput.InputType;
import zlh.gdx.game2d.scene2d.listener.ListenerBase;

/**
 * 舞台, 同libGDX的Stage: 持有根容器, 相机与视口, SpriteBatch与ShapeRenderer, 并把输入转为
 * 池化的{@link EventInput}分发给actor.
 *
 * <p>
 * touchDown与mouseMoved发给命中的actor(否则根容器); touchDragged与touchUp只经由触摸焦点,
 * 以touchDown时的目标为target, 以监听器所在actor为parent; 键盘与滚轮事件发给各自的焦点(否则根容器).
 * <p>
 */
public class ActorStageBase implements InputProcessor, Disposable {
	/**
	 * Static, so changing its channels changes the debug colour of every stage.
	 */
	private static final Color debugColor = new Color(0, 1, 0, 0.85f);

	final ActorGroupBase<ActorBase> root;
	final Viewport viewport;
	final SpriteBatch batch;
	final ShapeRenderer shape;
	/**
	 * Scratch vector shared by all input methods; event() reads it, so each conversion has to come
	 * right before its event is built.
	 */
	private final Vector2 coords = new Vector2();
	/**
	 * A SnapshotArray lets listeners add or remove focuses while a snapshot is walked; it is
	 * ordered, so delivery follows registration order.
	 */
	private final SnapshotArray<TouchFocus> touchFocuses = new SnapshotArray<TouchFocus>(true, 4, TouchFocus.class);
	private ActorBase keyboardFocus, scrollFocus;
	/**
	 * The last moved or dragged pointer position, used for scrolling because scroll callbacks
	 * carry no position.
	 */
	private int mouseScreenX, mouseScreenY;
	private boolean actionsRequestRendering = true;

	public ActorStageBase() {
		// Until a world size is set, the world is the screen, stretched like libGDX's default stage.
		viewport = new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), new OrthographicCamera());
		// true centres the camera on the world, so stage (0, 0) is the bottom-left corner.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		// drawDebugBounds switches the shape type itself.
		shape.setAutoShapeType(true);
		root = new ActorGroupBase<ActorBase>();
		root.setStage(this);
	}

	/** Acts the root and so every actor of the stage. */
	public void act(float delta) {
		root.act(delta);
	}

	/** Draws the root with the camera's projection; debug lines only while the root is debugable. */
	public void draw() {
		Camera camera = viewport.getCamera();
		// The camera is updated even when the root is hidden, so its matrices stay current for
		// coordinate conversion.
		camera.update();
		if (!root.visible) return;
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		root.draw(batch, 1);
		// The batch ends before the shape renderer begins, so their draws never interleave.
		batch.end();
		if (root.debugable) {
			shape.setProjectionMatrix(camera.combined);
			shape.begin();
			root.drawDebug(shape);
			shape.end();
		}
	}

	/**
	 * 命中测试. 根容器不检查自身的可见与可触摸, 故在此检查.
	 *
	 * @return 舞台坐标下最上层的可触摸actor, 没有则返回null
	 */
	public ActorBase hit(float stageX, float stageY) {
		if (!root.visible || !root.touchable) return null;
		// root.hit takes the root's local coordinates, so stage coordinates go through the root's
		// own transform first; coords is overwritten.
		root.convertParentToLocalCoords(coords.set(stageX, stageY));
		return root.hit(coords.x, coords.y, false);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		convertScreenToStageCoords(coords.set(screenX, screenY));
		EventInput event = event(InputType.touchDown, pointer, button);
		// The listeners that return true get touch focus in ActorBase.notify.
		return fire(hit(coords.x, coords.y), event);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// A drag also moves the point later used for scroll events.
		mouseScreenX = screenX;
		mouseScreenY = screenY;
		return fireFocuses(InputType.touchDragged, screenX, screenY, pointer, 0);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return fireFocuses(InputType.touchUp, screenX, screenY, pointer, button);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		mouseScreenX = screenX;
		mouseScreenY = screenY;
		convertScreenToStageCoords(coords.set(screenX, screenY));
		EventInput event = event(InputType.mouseMoved, 0, 0);
		return fire(hit(coords.x, coords.y), event);
	}

	/** The amount reaches the listeners as an int: -1, 0 or 1 notches along y. */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		// The last moved or dragged position is unprojected as the scroll position.
		convertScreenToStageCoords(coords.set(mouseScreenX, mouseScreenY));
		EventInput event = event(InputType.scrolled, 0, 0);
		// E.g. amountY 2.5 becomes 1 and -0.2 becomes -1; amountX is dropped.
		event.setScrollAmount((int) Math.signum(amountY));
		return fire(scrollFocus, event);
	}

	@Override
	public boolean keyDown(int keyCode) {
		// coords is not refreshed here, so key events carry the stage point of the last converted
		// input.
		EventInput event = event(InputType.keyDown, 0, 0);
		event.setKeyCode(keyCode);
		return fire(keyboardFocus, event);
	}

	@Override
	public boolean keyUp(int keyCode) {
		EventInput event = event(InputType.keyUp, 0, 0);
		event.setKeyCode(keyCode);
		return fire(keyboardFocus, event);
	}

	@Override
	public boolean keyTyped(char character) {
		EventInput event = event(InputType.keyTyped, 0, 0);
		event.setCharacter(character);
		return fire(keyboardFocus, event);
	}

	/** A pooled event of this stage at the stage point held in {@link #coords}. */
	private EventInput event(InputType type, int pointer, int button) {
		// Every event obtained here reaches Pools.free through fire, fireFocuses or unfocus.
		EventInput event = Pools.obtain(EventInput.class);
		event.setStage(this);
		event.setInputType(type);
		event.setStageX(coords.x);
		event.setStageY(coords.y);
		event.setPointer(pointer);
		event.setButton(button);
		return event;
	}

	/** Fires the event at the actor, or at the root if it is null, then frees it. */
	private boolean fire(ActorBase actor, EventInput event) {
		(actor == null ? root : actor).fire(event);
		// handled is read before freeing, since a freed event may be reset and reused.
		boolean handled = event.isHandled();
		Pools.free(event);
		return handled;
	}

	/** touchDragged and touchUp go only to the touch focuses of their pointer (and button, for touchUp). */
	private boolean fireFocuses(InputType type, int screenX, int screenY, int pointer, int button) {
		// With no focuses nothing can listen, so the event is never built and the input is
		// reported unhandled.
		if (touchFocuses.size == 0) return false;
		convertScreenToStageCoords(coords.set(screenX, screenY));
		EventInput event = event(type, pointer, button);
		boolean up = type == InputType.touchUp;
		// begin() hands out a snapshot, so removals during the walk do not shift the entries being
		// read; end() below releases it.
		TouchFocus[] focuses = touchFocuses.begin();
		for (int i = 0, n = touchFocuses.size; i < n; i++) {
			TouchFocus focus = focuses[i];
			// touchDragged ignores the button, since its events are always built with button 0.
			if (focus.pointer != pointer || up && focus.button != button) continue;
			// A listener may cancel other focuses, so one already gone is skipped. touchUp releases it.
			if (up ? !touchFocuses.removeValue(focus, true) : !touchFocuses.contains(focus, true)) continue;
			focus.listen(event);
		}
		touchFocuses.end();
		boolean handled = event.isHandled();
		Pools.free(event);
		return handled;
	}

	/** Gives the listener the touchDragged and touchUp events of this pointer and button. Called by ActorBase.notify. */
	public void addTouchFocus(ListenerBase listener, ActorBase listenerActor, ActorBase target, int pointer, int button) {
		// Each call adds a new entry, so registering the same listener twice makes it hear each
		// event twice.
		touchFocuses.add(new TouchFocus(listener, listenerActor, target, pointer, button));
	}

	/**
	 * 取消actor及其子孙的触摸焦点, 键盘焦点与滚轮焦点. 在actor被移出父容器前调用.
	 *
	 * <p>
	 * 被取消的监听器收到一个touchUp, 其坐标为{@link Integer#MIN_VALUE}, 不在任何actor上,
	 * 且{@link EventInput#isTouchFocusCancel()}为true.
	 * <p>
	 */
	public void unfocus(ActorBase actor) {
		if (touchFocuses.size > 0) {
			coords.set(Integer.MIN_VALUE, Integer.MIN_VALUE);
			// One event serves every cancelled focus, with pointer and button rewritten per focus
			// before each call.
			EventInput event = event(InputType.touchUp, 0, 0);
			TouchFocus[] focuses = touchFocuses.begin();
			for (int i = 0, n = touchFocuses.size; i < n; i++) {
				TouchFocus focus = focuses[i];
				// removeValue fails when a listener earlier in this loop already cancelled the
				// focus, which is then skipped.
				if (!focus.listenerActor.isDescendantOf(actor) || !touchFocuses.removeValue(focus, true)) continue;
				event.setPointer(focus.pointer);
				event.setButton(focus.button);
				focus.listen(event);
			}
			touchFocuses.end();
			Pools.free(event);
		}
		// Going through the setters sends a focus-lost event to the old holder.
		if (scrollFocus != null && scrollFocus.isDescendantOf(actor)) setScrollFocus(null);
		if (keyboardFocus != null && keyboardFocus.isDescendantOf(actor)) setKeyboardFocus(null);
	}

	/** Sets the actor that receives key events; null sends them to the root. */
	public void setKeyboardFocus(ActorBase actor) {
		ActorBase old = keyboardFocus;
		keyboardFocus = actor;
		// The field is written before the early return and before the events, so listeners already
		// see the new holder; e.g. moving from A to B tells A focused=false with related B, then B
		// focused=true with related A.
		if (old == actor) return;
		fireFocus(old, EventFocus.FocusType.keyboard, false, actor);
		fireFocus(actor, EventFocus.FocusType.keyboard, true, old);
	}

	public ActorBase getKeyboardFocus() {
		return keyboardFocus;
	}

	/** Sets the actor that receives scroll events; null sends them to the root. */
	public void setScrollFocus(ActorBase actor) {
		ActorBase old = scrollFocus;
		scrollFocus = actor;
		if (old == actor) return;
		fireFocus(old, EventFocus.FocusType.scroll, false, actor);
		fireFocus(actor, EventFocus.FocusType.scroll, true, old);
	}

	public ActorBase getScrollFocus() {
		return scrollFocus;
	}

	private void fireFocus(ActorBase actor, EventFocus.FocusType type, boolean focused, ActorBase relatedActor) {
		// A null side of a focus change gets no event.
		if (actor == null) return;
		EventFocus event = Pools.obtain(EventFocus.class);
		event.setStage(this);
		// EventFocus.reset() keeps the type and the flag, so both are set every time.
		event.setFocusType(type);
		event.setFocused(focused);
		event.setRelatedActor(relatedActor);
		actor.fire(event);
		Pools.free(event);
	}

	/** Adds the action to the root, so moving actions move the whole stage. */
	public void addAction(ActionBase action) {
		root.addAction(action);
	}

	/** Writes the window scissor of a local rectangle, using the batch's current transform, into scissorRect. */
	public void calculateScissors(Rectangle localRect, Rectangle scissorRect) {
		// Call this while the batch transform is the one the rectangle will be drawn with.
		viewport.calculateScissors(batch.getTransformMatrix(), localRect, scissorRect);
	}

	/** Converts y-down screen coordinates to stage coordinates in place. */
	public Vector2 convertScreenToStageCoords(Vector2 screenCoords) {
		// Returns the same vector it was given, now in stage coordinates.
		return viewport.unproject(screenCoords);
	}

	public static Color getDebugColor() {
		return debugColor;
	}

	public boolean isActionsRequestRendering() {
		return actionsRequestRendering;
	}

	public void setActionsRequestRendering(boolean actionsRequestRendering) {
		this.actionsRequestRendering = actionsRequestRendering;
	}

	public ActorGroupBase<ActorBase> getRoot() {
		return root;
	}

	public Camera getCamera() {
		return viewport.getCamera();
	}

	/** Always a {@link SpriteBatch}. */
	public Batch getBatch() {
		return batch;
	}

	public ShapeRenderer getShapeRenderer() {
		return shape;
	}

	/** Disposes the batch and the shape renderer. Input and unfocus keep working afterwards. */
	@Override
	public void dispose() {
		batch.dispose();
		shape.dispose();
	}

	/** A listener holding the touch of a pointer, with the actor it listens on and the touchDown target. */
	private static final class TouchFocus {
		final ListenerBase listener;
		final ActorBase listenerActor, target;
		final int pointer, button;

		TouchFocus(ListenerBase listener, ActorBase listenerActor, ActorBase target, int pointer, int button) {
			this.listener = listener;
			this.listenerActor = listenerActor;
			this.target = target;
			this.pointer = pointer;
			this.button = button;
		}

		/** Calls the listener directly: no capture, no bubbling, and no other listener of the actor. */
		void listen(EventInput event) {
			// target stays the touchDown target while parent is the listener's actor, so a
			// listener can tell where the touch began.
			event.setTarget(target);
			event.setParent(listenerActor);
			// handled is only ever set here, never cleared, so one handling listener marks the
			// whole dispatch handled.
			if (listener.listen(event)) event.setHandled();
		}
	}
}
