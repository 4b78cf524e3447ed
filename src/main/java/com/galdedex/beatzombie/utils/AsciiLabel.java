/*
 * Draws a string as a row of equal-width glyphs cut from one horizontal strip texture.
 * setAsciiGlyph slices the strip into one cell per character of a content string and sets the
 * actor's size to a single glyph. setAsciiValue picks the text. draw then places each character
 * one glyph width apart. The origin is scaled across the whole string, so scale and rotation pivot
 * around the string as one piece. A character with no region is not drawn, but it still takes its
 * slot and leaves a gap.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/** 将贴图中序列联的char显示成名字(Label) */
public class AsciiLabel extends Actor {

	/**
	 * Indexed by character code; entries stay null until set. A later setAsciiGlyph call
	 * overwrites only the characters in its content and keeps the others.
	 */
	private final TextureRegion[] asciiGlyph = new TextureRegion[128];
	private String asciiValue;
	
	/** 创建默认的空 ascii 标签 */
	public AsciiLabel() {
		// The label is display only, so it is excluded from touch hit detection.
		setTouchable(Touchable.disabled);
	}

	/** 创建 0~9 序列贴图的 ascii 标签 */
	public AsciiLabel(Texture texture0_9) {
		setAsciiGlyph("0123456789", texture0_9);
		setTouchable(Touchable.disabled);
	}

	/** 创建 content 字符串对应序列贴图的 ascii 标签 */
	public AsciiLabel(String content, Texture texture) {
		setAsciiGlyph(content, texture);
		setTouchable(Touchable.disabled);
	}

	/** 将 content 字符串对应序列的贴图分离 */
	public void setAsciiGlyph(String content, Texture texture) {
		// Integer division: a 250 px strip for "0123456789" gives 25 px glyphs, and any leftover
		// pixels on the right are ignored. An empty content string throws ArithmeticException
		// here.
		int glyphW = texture.getWidth() / content.length();
		int glyphH = texture.getHeight();

		for (int i = 0, n = content.length(); i < n; i++) {
			int char_0_128 = content.charAt(i);
			// Code 0 and characters of 128 or above are skipped; the upper ones would fall outside
			// the 128-slot table.
			if (char_0_128 > 0 && char_0_128 < 128) {
				TextureRegion region = new TextureRegion(texture);
				region.setRegion(i * glyphW, 0, glyphW, glyphH);
				asciiGlyph[char_0_128] = region;
			}
		}

		// Width and height are one glyph, not the whole string; draw multiplies the width by the
		// text length.
		setSize(glyphW, glyphH);
	}

	/** 设置要显示的 ascii 字符串，可使用当前设置的 ascii 贴图中的每一个 char */
	public void setAsciiValue(String ascii) {
		asciiValue = ascii;
	}

	public String getAsciiValue() {
		return asciiValue;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (asciiValue != null) {
			// Pivot across the whole string: glyph width 25, originX 0.5 and text "123" give 37.5,
			// the middle of 75 px.
			float originX = getWidth() * getOriginX() * asciiValue.length();
			float originY = getHeight() * getOriginY();

			for (int i = 0, n = asciiValue.length(); i < n; i++) {
				int char_0_128 = asciiValue.charAt(i);
				if (char_0_128 > 0 && char_0_128 < 128) {
					TextureRegion region = asciiGlyph[char_0_128];
					if (region != null) {
						// Continuing the example, i = 0, 1, 2 give 37.5, 12.5 and -12.5. The
						// glyphs land at x-37.5, x-12.5 and x+12.5, and each one's origin points
						// back to the same shared pivot.
						float originEachX = originX - i * getWidth();
						batch.draw(region, getX() - originEachX, getY() - originY, originEachX, originY, getWidth(),
							getHeight(), getScaleX(), getScaleY(), getRotation());
					}
				}
			}
		}
	}

	@Override
	public void drawDebug(ShapeRenderer shape) {
		// Outlines the same rectangles that draw fills; it calls getStage(), so the actor must be
		// on a stage.
		if (asciiValue != null) {
			float originX = getWidth() * getOriginX() * asciiValue.length();
			float originY = getHeight() * getOriginY();

			for (int i = 0, n = asciiValue.length(); i < n; i++) {
				int char_0_128 = asciiValue.charAt(i);
				if (char_0_128 > 0 && char_0_128 < 128) {
					TextureRegion region = asciiGlyph[char_0_128];
					if (region != null) {
						float originEachX = originX - i * getWidth();
						shape.set(ShapeRenderer.ShapeType.Line);
						shape.setColor(getStage().getDebugColor());
						shape.rect(getX() - originEachX, getY() - originY, originEachX, originY, getWidth(), getHeight(),
							getScaleX(), getScaleY(), getRotation());
					}
				}
			}
		}
	}
}
