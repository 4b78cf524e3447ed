/*
 * Each draw builds a triangle fan from the region's centre to points on its square rim, from the
 * cut angle round to 12 o'clock, and sends it to the batch as up to three textured quads. The
 * setters only store state, which draw reads on every call.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Draws a region as a clock wipe. The part from 12 o'clock clockwise to the angle is cut away:
 * angle 0 shows the whole region, 360 nothing.
 */
public class RadialSprite {

	private final TextureRegion region;
	/** Rim points (x, y in -1..1): the cut, the corners after it and 12 o'clock. */
	private final float[] rim = new float[12];
	/** Up to 3 quads of 4 vertices (x, y, color, u, v). */
	private final float[] vertices = new float[60];
	private float color = Color.WHITE_FLOAT_BITS, scaleX = 1, scaleY = 1, originX, originY, angle;

	public RadialSprite(TextureRegion region) {
		this.region = region;
	}

	public void setColor(float packedColor) {
		color = packedColor;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setAngle(float degrees) {
		angle = degrees;
	}

	public void draw(Batch batch, float x, float y, float width, float height) {
		// At 360 or more nothing is left, so no vertices are sent.
		if (angle >= 360) return;
		// The region is seen as the square -1..1, so its corners sit at 45, 135, 225 and 315 degrees.
		int n = 0;
		// From the angle, the next point is the next corner up to 360; e.g. angle 0 gives 0, 45,
		// 135, 225, 315 and 360 (6 points), and angle 100 gives 100, 135, 225, 315 and 360 (5
		// points).
		for (float a = angle;; a = Math.min(360, (int) ((a + 45) / 90) * 90 + 45)) {
			double r = a * MathUtils.degRad;
			// x = sin and y = cos measure clockwise from up. Dividing by the larger of |sin| and
			// |cos| pushes the circle point out to the square's edge, so 45 degrees lands on the
			// corner (1, 1).
			float s = (float) Math.sin(r), c = (float) Math.cos(r), m = Math.max(Math.abs(s), Math.abs(c));
			rim[n++] = s / m;
			rim[n++] = c / m;
			if (a >= 360) break;
		}
		// A fan from the centre; each quad (centre, p, p+1, p+2) holds two of its triangles.
		int k = 0, last = n / 2 - 1;
		// With 6 rim points last is 5, giving quads at i = 0, 2 and 4; with 5 points last is 4,
		// giving two quads.
		for (int i = 0; i < last; i += 2) {
			for (int j = i - 1; j < i + 3; j++) {
				float px = 0, py = 0;
				if (j >= i) {
					// The clamp repeats the final point when the fan has an odd number of
					// triangles, so the last quad's second triangle has no area.
					int p = Math.min(j, last) * 2;
					px = rim[p];
					py = rim[p + 1];
				}
				// Maps -1..1 to the 0..1 fraction across the region.
				float fx = (px + 1) / 2, fy = (py + 1) / 2;
				// Scaling is about the origin, which is in the same units as width and height.
				vertices[k++] = x + originX + (fx * width - originX) * scaleX;
				vertices[k++] = y + originY + (fy * height - originY) * scaleY;
				vertices[k++] = color;
				vertices[k++] = region.getU() + fx * (region.getU2() - region.getU());
				// v runs from V2 at the bottom to V at the top, because a region's v grows
				// downward.
				vertices[k++] = region.getV2() + fy * (region.getV() - region.getV2());
			}
		}
		// Each quad is 20 floats, so k is at most 60.
		batch.draw(region.getTexture(), vertices, 0, k);
	}

}
