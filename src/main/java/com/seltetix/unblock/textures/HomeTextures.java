/*
 * Describes the home screen's images, including background, title, car, road and button pairs, as
 * TextureInfo entries keyed by id. The constructor only fills infos. build() loads a Texture per
 * entry and stores its TextureRegion in sprites, and get reads from there. dispose() frees the
 * textures and reload() disposes and then builds; get returns null for every id before the first
 * build().
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeTextures {
	public LinkedHashMap sprites, infos;

	private Format format;

	public HomeTextures(Format format) {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		this.format = format;
		defineInfos();
	}

	public void defineInfos() {

		// Id 11 is fixed to RGB565 and all others use the constructor's format.
		infos.put(11, new TextureInfo(0, 0, 800, 1280).setPath("imgs/bg.jpg").setFormat(Format.RGB565));
			// For help, review, moreapps and play, the normal image has the lower id (3, 1, 7, 9)
			// and the active image the next id, while the sound pair is 12 for on and 13 for off.
			infos.put(3, new TextureInfo(0, 0, 116, 116)
					.setPath("imgs/homescreen/help_normal.png").setFormat(format));
			infos.put(4, new TextureInfo(0, 0, 116, 116)
					.setPath("imgs/homescreen/help_active.png").setFormat(format));

			infos.put(1, new TextureInfo(0, 0, 182, 182)
					.setPath("imgs/homescreen/review_normal.png").setFormat(format));
			infos.put(2, new TextureInfo(0, 0, 182, 182)
					.setPath("imgs/homescreen/review_active.png").setFormat(format));

			infos.put(7, new TextureInfo(0, 0, 182, 181)
					.setPath("imgs/homescreen/moreapps_normal.png").setFormat(format));
			infos.put(8, new TextureInfo(0, 0, 182, 181)
					.setPath("imgs/homescreen/moreapps_active.png").setFormat(format));

			infos.put(9, new TextureInfo(0, 0, 182, 181)
					.setPath("imgs/homescreen/play_normal.png").setFormat(format));
			infos.put(10, new TextureInfo(0, 0, 182, 181)
					.setPath("imgs/homescreen/play_active.png").setFormat(format));

			infos.put(13, new TextureInfo(0, 0, 116, 116)
					.setPath("imgs/homescreen/sound_off.png").setFormat(format));
			infos.put(12, new TextureInfo(0, 0, 116, 116)
					.setPath("imgs/homescreen/sound_on.png").setFormat(format));
			
			infos.put(14, new TextureInfo(0, 0, 691, 459)
					.setPath("imgs/homescreen/title.png").setFormat(format));
			
			infos.put(5, new TextureInfo(0, 0, 210, 424)
					.setPath("imgs/homescreen/car.png").setFormat(format));
			infos.put(6, new TextureInfo(0, 0, 299, 1022)
					.setPath("imgs/homescreen/road.png").setFormat(format));
				
	}

	public void build() {
		createSprites();
	}

	/**
	 * Entries whose path is null get no sprite, so get returns null for their key.
	 */
	private void createSprites() {
		for (Object k : infos.keySet()) {
			
			TextureInfo textureInfo;
			textureInfo = (TextureInfo) infos.get(k);
			
			if(textureInfo == null){
				com.badlogic.gdx.Gdx.app.error("Texture Info null",  "nullllllllll "  + k);
			}
				if (textureInfo.path != null) {
					// Mipmaps are generated, minification uses AllAssets.filter and magnification
					// is linear; the region uses x, y, width and height cast to int.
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

	/**
	 * Returns null for an id not in sprites, including every id before build() has run.
	 */
	public TextureRegion get(int group) {
		return (TextureRegion) sprites.get(group);
	}
	

	/**
	 * The textures are freed while sprites still references them, then build() puts a new region
	 * under each key.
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
