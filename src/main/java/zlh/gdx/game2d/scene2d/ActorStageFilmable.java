/*
 * Adds to the base stage a fixed three-layer root and the screen lifecycle that ActorDirector
 * drives: play takes the input, film clears and draws, resize updates the viewport, and stop
 * releases input and disposes. While any dialog is open, act runs only the dialogs layer, so
 * content and prompts freeze but still draw. The BACK key goes to onBackPressed first and reaches
 * the keyboard focus only when that returns false.
 */
package zlh.gdx.game2d.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ScreenUtils;

/**
 * A screen: a stage driven by {@link ActorDirector}.
 *
 * <p>
 * Three layers under the root are drawn in this order: the content ({@link #addActor(ActorBase)}),
 * {@link #prompts} and {@link #dialogs}. The layers keep size 0, so they never take a touch
 * themselves. Dialogs are modal: while one is open only the dialogs act, which pauses the screen.
 * <p>
 */
public class ActorStageFilmable extends ActorStageBase implements ActorFilmable {
	protected final ActorGroupBase<ActorBase> content = new ActorGroupBase<ActorBase>();
	public final ActorGroupBase<ActorBase> prompts = new ActorGroupBase<ActorBase>();
	public final ActorGroupBase<ActorBase> dialogs = new ActorGroupBase<ActorBase>();
	/** The open dialogs, topmost last. */
	protected final Array<ActorBase> dialogChildren = dialogs.getChildren();
	protected ActorDirector director;

	public ActorStageFilmable() {
		root.addActor(content);
		root.addActor(prompts);
		root.addActor(dialogs);
	}

	/** Adds the actor to the content layer, under prompts and dialogs. */
	public void addActor(ActorBase actor) {
		content.addActor(actor);
	}

	/** Sets the world the camera shows, e.g. 480x800, and applies it at once. */
	protected void setWorldSize(float width, float height) {
		viewport.setWorldSize(width, height);
		// true recentres the camera, so the new world's bottom-left corner is stage (0, 0).
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	/**
	 * Called once per press of the BACK key.
	 *
	 * @return true if the key was used; the default does nothing and returns false
	 */
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean keyDown(int keyCode) {
		// && binds before ||, so any other key, or a false from onBackPressed, falls through to
		// the base keyDown.
		return keyCode == Input.Keys.BACK && onBackPressed() || super.keyDown(keyCode);
	}

	@Override
	public void act(float delta) {
		if (dialogChildren.size > 0)
			dialogs.act(delta);
		else
			super.act(delta);
	}

	@Override
	public void film() {
		// Clears to opaque black every frame before drawing.
		ScreenUtils.clear(0, 0, 0, 1);
		draw();
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/** Makes this stage the input processor. Subclasses call it first, then build their actors. */
	@Override
	public void play() {
		Gdx.input.setInputProcessor(this);
	}

	/**
	 * Lets go of the input unless the next screen already holds it, then disposes this screen. It may
	 * run inside this stage's own input dispatch or act.
	 */
	@Override
	public void stop() {
		if (Gdx.input.getInputProcessor() == this) Gdx.input.setInputProcessor(null);
		dispose();
	}

	@Override
	public void setDirector(ActorDirector director) {
		this.director = director;
	}

	/** Detaches the open dialogs, so each disposes itself in setParent(null), then disposes the stage. */
	@Override
	public void dispose() {
		// Dialogs are cleared before the base disposes the batch and the shape renderer, so
		// whatever they do on leaving runs while those still exist.
		dialogs.clearChildren();
		super.dispose();
	}

}
