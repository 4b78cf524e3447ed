/*
 * Static helpers that draw a texture region with an actor's tint, alpha times parentAlpha, scale
 * and rotation; both leave that color set on the batch.
 */
package zlh.gdx.game2d.scene2d.tool;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import zlh.gdx.game2d.scene2d.ActorBase;

/** 快捷渲染工具。 */
public class ToolDrawer {

	/** 使用Actor的各项属性渲染贴图，原点是Actor的原点，渲染范围是Actor的范围。 */
	public static void drawWithActor(TextureRegion region, ActorBase actor, Batch batch, float parentAlpha) {
		float originX = actor.getOriginX();
		float originY = actor.getOriginY();
		batch.setColor(actor.getRed(), actor.getGreen(), actor.getBlue(), actor.getAlpha() * parentAlpha);
		// Subtracting the origin from the position puts the origin at the actor's x and y: at
		// (100,50) with origin (16,16) the region's corner lands at (84,34), stretched to the
		// actor's size.
		batch.draw(region, actor.getX() - originX, actor.getY() - originY, originX, originY, actor.getWidth(),
				actor.getHeight(), actor.getScaleX(), actor.getScaleY(), actor.getRotation());
	}

	/** 使用Actor的各项属性渲染贴图，原点由Actor的锚点按贴图尺寸算出，渲染范围是贴图的范围。 */
	public static void drawWithOriginalSize(TextureRegion region, ActorBase actor, Batch batch, float parentAlpha) {
		int width = region.getRegionWidth();
		int height = region.getRegionHeight();
		// A 64x32 region with anchor (0.5,0.5) gives origin (32,16), centering it on the actor's
		// position.
		float originX = width * actor.getAnchorX();
		float originY = height * actor.getAnchorY();
		batch.setColor(actor.getRed(), actor.getGreen(), actor.getBlue(), actor.getAlpha() * parentAlpha);
		batch.draw(region, actor.getX() - originX, actor.getY() - originY, originX, originY, width, height,
				actor.getScaleX(), actor.getScaleY(), actor.getRotation());
	}

}
