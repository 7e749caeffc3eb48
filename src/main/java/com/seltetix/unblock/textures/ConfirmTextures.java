/*
 * Describes the confirm popup's images as TextureInfo entries keyed by id and builds
 * TextureRegions from them. The constructor only fills infos. build() loads one Texture per entry
 * into sprites, getLevel reads them back, dispose() frees the textures, and reload() disposes and
 * then builds. getLevel returns null for every id until build() has run.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfirmTextures {
	public LinkedHashMap sprites, infos;


	private Format format;

	public ConfirmTextures(Format format) {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		this.format = format;
		defineInfos();
	}

	public void defineInfos() {
		// Id 7 is fixed to RGB565 and the rest use the constructor's format; createSprites loads
		// the entries in this insertion order.
		infos.put(7, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Format.RGB565));
		infos.put(1, new TextureInfo(0, 0, 661, 237).setPath("imgs/popup/bg.png").setFormat(format));
		
		infos.put(2, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/no_active.png").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/no_normal.png").setFormat(format));

		infos.put(4, new TextureInfo(0, 0, 523, 49).setPath("imgs/popup/exit.png").setFormat(format));

		infos.put(5, new TextureInfo(0,0,93,94).setPath("imgs/popup/yes_active.png").setFormat(format));
		infos.put(6, new TextureInfo(0, 0, 93,94).setPath("imgs/popup/yes_normal.png").setFormat(format));

	}

	public void build() {
		createSprites();
	}

	/**
	 * Entries whose path is null get no sprite, so getLevel returns null for their key.
	 */
	private void createSprites() {
		for (Object k : infos.keySet()) {
			
			TextureInfo textureInfo;
			textureInfo = (TextureInfo) infos.get(k);
			
			if(textureInfo == null){
				com.badlogic.gdx.Gdx.app.error("Texture Info null",  "nullllllllll "  + k);
			}
				if (textureInfo.path != null) {
					// The texture is created with mipmaps, minified with AllAssets.filter and
					// magnified linearly, and the region covers x, y, width and height cast to
					// int.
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

	public TextureRegion getLevel(int group) {
		return  (TextureRegion) sprites.get(group);
	}
	

	/**
	 * dispose() runs first so the old textures are freed while sprites still holds them; build()
	 * then replaces each entry with a new region.
	 */
	public void reload() {
		this.dispose();
		this.build();
	}

	/**
	 * Calls dispose() on each stored sprite's texture; the map itself is not emptied.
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
