/*
 * Adapts the Drawer callbacks to libGDX. Shape calls pass straight to the ShapeRenderer, and each
 * timeline object is drawn by posing its loaded Sprite and handing it to the Batch.
 */
package com.brashmonkey.spriter;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Basic implementation of a {@link Drawer} for libGDX.
 *Draws the sprites of a player's current frame with the given batch and the debug shapes with the given
 *ShapeRenderer. Both have to be begun by the caller.
 */
public class LibGdxDrawer extends Drawer<Sprite>{
	
	private final Batch batch;
	private final ShapeRenderer renderer;
	
	public LibGdxDrawer(Loader<Sprite> loader, Batch batch, ShapeRenderer renderer)
	{
		super(loader);
		this.batch = batch;
		this.renderer = renderer;
	}

	@Override
	public void setColor(float r, float g, float b, float a) {
		renderer.setColor(r, g, b, a);
	}

	@Override
	public void line(float x1, float y1, float x2, float y2) {
		renderer.line(x1, y1, x2, y2);
	}

	@Override
	public void rectangle(float x, float y, float width, float height) {
		renderer.rect(x, y, width, height);
	}

	@Override
	public void circle(float x, float y, float radius) {
		renderer.circle(x, y, radius);
	}

	@Override
	public void draw(Timeline.Key.Object object) {
		// The loader holds one sprite per file, so its state is set anew for every object.
		Sprite sprite = loader.get(object.ref);
		// The pivot is a fraction of the image size, measured from its bottom left corner.
		float originX = object.pivot.x * sprite.getWidth();
		float originY = object.pivot.y * sprite.getHeight();
		sprite.setOrigin(originX, originY);
		// A sprite's position is its bottom-left corner, so the origin is subtracted to put the
		// pivot on the object position; e.g. pivot (0.5, 0) on a 64x32 image at (100, 50) gives
		// origin (32, 0) and corner (68, 50).
		sprite.setPosition(object.position.x - originX, object.position.y - originY);
		// Rotation and scale turn about the pivot origin set above.
		sprite.setRotation(object.angle);
		sprite.setScale(object.scale.x, object.scale.y);
		sprite.setAlpha(object.alpha);
		sprite.draw(batch);
	}

}
