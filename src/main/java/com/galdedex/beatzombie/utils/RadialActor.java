/*
 * Wraps a RadialSprite in a scene2d actor. The constructor sizes the actor to the region, and draw
 * copies the actor's colour, scale and origin onto the sprite every frame. setAngle forwards the
 * angle to the sprite and keeps a copy for getAngle.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.ActorBase;

public class RadialActor extends ActorBase {

	private float angle;
	private final RadialSprite sprite;
	
	public RadialActor(TextureRegion region) {
		sprite = new RadialSprite(region);
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		sprite.setColor(getColor());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.draw(batch, getX() - getOriginX(), getY() - getOriginY(), getWidth(), getHeight());
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		sprite.setAngle(angle);
		this.angle = angle;
	}

}
