/*
 * Loads the help screen's single full-screen image. defineInfos registers id 1 as an 800 by 1280
 * RGB565 texture. build() creates its TextureRegion, getInfo and getRegion read the descriptor and
 * the region, and dispose() and reload() free and recreate the texture.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class HelpTextures {
	public LinkedHashMap sprites, infos;

	/**
	 * Takes no Format, because the only entry is fixed to RGB565.
	 */
	public HelpTextures() {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		defineInfos();
	}

	public void defineInfos() {
		infos.put(1, new TextureInfo(0, 0, 800, 1280).setPath("imgs/helpscreen/helpscreen.jpg").setFormat(Format.RGB565));

	}

	public void build() {
		createSprites();
	}

	/**
	 * An entry with a null path gets no sprite, so getRegion returns null for its key.
	 */
	private void createSprites() {
		for (Object k : infos.keySet()) {
			
			TextureInfo textureInfo;
			textureInfo = (TextureInfo) infos.get(k);
			
			if(textureInfo == null){
				com.badlogic.gdx.Gdx.app.error("Texture Info null",  "nullllllllll "  + k);
			}
				if (textureInfo.path != null) {
					// The texture gets mipmaps, AllAssets.filter for minification and linear
					// magnification.
					Texture texture = new Texture(com.badlogic.gdx.Gdx.files.internal(textureInfo.path),
							textureInfo.format, true);
					texture.setFilter(AllAssets.filter,
							TextureFilter.Linear);
					TextureRegion sprite = new TextureRegion(texture,
							(int) textureInfo.x, (int) textureInfo.y,
							(int) textureInfo.width, (int) textureInfo.height);
						sprites.put(k, sprite);
				}
		}
	}

	public TextureInfo getInfo(int id) {
		return (TextureInfo) infos.get(id);
	}
	
	public TextureRegion getRegion(int group) {
		return (TextureRegion) sprites.get(group);
	}
	

	/**
	 * The texture is freed first, then build() replaces the entry under id 1 with a new region.
	 */
	public void reload() {
		this.dispose();
		this.build();
	}

	/**
	 * Calls dispose() on each stored sprite's texture; the map is not emptied.
	 */
	public void dispose() {
		for (Object k : sprites.entrySet()) {
				TextureRegion s = (TextureRegion) ((Map.Entry) k).getValue();
				Texture t = s.getTexture();
				if (t != null)
					t.dispose();
		}
	}


	
}
