/*
 * Loads a texture from the internal assets with linear filtering for both shrinking and enlarging.
 */
package com.galdedex.beatzombie.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class UIUtils {

	/**
	 * Every call returns a new Texture with linear filtering; the caller disposes it. The file is
	 * read through Gdx.files.internal, so the asset decoder applies.
	 */
	public static Texture getTexture(String internalPath) {
		Texture texture = new Texture(Gdx.files.internal(internalPath));
		// This replaces the default nearest filtering, so scaled drawing is smoothed.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

}
