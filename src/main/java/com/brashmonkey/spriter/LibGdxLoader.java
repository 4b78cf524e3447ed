package com.brashmonkey.spriter;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Basic implementation of a {@link Loader}. 
 *Removes the need of interacting with files therefore automatically loads all the needed sprites of the Spriter Scml.
 *Can be disposed.
 */
public class LibGdxLoader extends Loader<Sprite> implements Disposable{
	/**
	 * One Texture per FileReference, so every sprite loaded for the same file shares it; dispose()
	 * releases them all.
	 */
	private final ObjectMap<FileReference, Texture> textures = new ObjectMap<FileReference, Texture>();
	
	public LibGdxLoader(Data data)
	{
		super(data);
	}
	
	@Override
	protected Sprite loadResource(FileReference ref) {
		// The image path is the loader root joined to the file name that data holds for this
		// reference.
		String imageName = root + "/" + data.getFile(ref).name;
		Sprite sprite = null;
		Texture current = textures.get(ref);
		// Each call returns a new Sprite, even when the texture is already cached.
		if(current != null) sprite = new Sprite(current);
		else{
			Texture texture = new Texture(imageName);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			textures.put(ref, texture);
			sprite = new Sprite(texture);
		}
		return sprite;
	}

	@Override
	public void dispose() {
		// The base loader is disposed first, then the cached textures this class created.
		super.dispose();
		for(Texture t : this.textures.values()){
			t.dispose();
		}
		this.textures.clear();
		System.gc();
	}

}
