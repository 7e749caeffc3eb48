/*
 * Holds the game screen's images, including buttons, background, exit path, board background and
 * car bodies. defineInfos puts a TextureInfo descriptor under each id in spriteMap. build() loads
 * a Texture per descriptor and stores its TextureRegion in infoMap under the same id. getInfo
 * reads the descriptor and getRegion reads the region, which is null until build() has run.
 * dispose() frees the textures held in infoMap, and reload() disposes and then builds again.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameTextures {
	/**
	 * infoMap holds TextureRegion values and spriteMap holds TextureInfo values, both keyed by
	 * Integer id, and code reading either map must cast to those types.
	 */
	public LinkedHashMap infoMap, spriteMap;

	private Format format;

	public GameTextures(Format format) {
		infoMap = new LinkedHashMap();
		spriteMap = new LinkedHashMap();
		this.format = format;
		defineInfos();
		
	}

	public void defineInfos() {

		// Ids 32 and 12 are fixed to RGB565; every other entry uses the constructor's format.
		spriteMap.put(32, new TextureInfo(0,0,32,32).setPath("imgs/white.jpg").setFormat(Format.RGB565));
		spriteMap.put(1, new TextureInfo(0, 0,  184, 45)
				.setPath("imgs/gamescreen/moves.png").setFormat(format));

		spriteMap.put(2, new TextureInfo(0, 0,  184, 45)
				.setPath("imgs/gamescreen/levels.png").setFormat(format));
		
		spriteMap.put(3,new TextureInfo(0, 0,  47, 41)
				.setPath("imgs/levelscreen/star.PNG").setFormat(format));

		spriteMap.put(6, new TextureInfo(0, 0,  93,
				94).setPath("imgs/arrow_next_active.png").setFormat(format));

		spriteMap.put(7, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/arrow_next_normal.png").setFormat(format));

		spriteMap.put(4, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/retry_active.png").setFormat(format));

		spriteMap.put(5, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/retry_normal.png").setFormat(format));
		
		spriteMap.put(8, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/gamescreen/arrow_previous_active.png").setFormat(format));

		spriteMap.put(9, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/gamescreen/arrow_previous_normal.png").setFormat(format));
		
		spriteMap.put(10, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/gamescreen/hint_active.png").setFormat(format));
		
		spriteMap.put(11, new TextureInfo(0, 0, 93, 94)
				.setPath("imgs/gamescreen/hint_normal.png").setFormat(format));
		
		spriteMap.put(35, new TextureInfo(0, 0, 117,116)
				.setPath("imgs/gamescreen/pause_icon_normal.png").setFormat(format));
		spriteMap.put(34, new TextureInfo(0, 0, 117,116)
		.setPath("imgs/gamescreen/pause_icon_active.png").setFormat(format));

		spriteMap.put(12, new TextureInfo(0, 0, 800, 1280).setPath("imgs/bg.jpg")
				.setFormat(Format.RGB565));
		
		spriteMap.put(15, new TextureInfo(0, 0, 500, 104)
				.setPath("imgs/gamescreen/exit_path.png").setFormat(format));

		spriteMap.put(33, new TextureInfo(0, 0, 512, 512)
				.setPath("imgs/gamescreen/game_boundary_bg.png").setFormat(format));
		

/*		Car textures		*/
		
		spriteMap.put(16, new TextureInfo(0, 0, 250, 128)
				.setPath("imgs/cars/car_a_active.png").setFormat(format));
		spriteMap.put(17, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_a_normal.png").setFormat(format));
		spriteMap.put(18, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_b_active.png").setFormat(format));
		spriteMap.put(19, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_b_normal.png").setFormat(format));
		spriteMap.put(20, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_c_active.png").setFormat(format));
		spriteMap.put(21, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_c_normal.png").setFormat(format));
		spriteMap.put(22, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_d_active.png").setFormat(format));
		spriteMap.put(23, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_d_normal.png").setFormat(format));
		spriteMap.put(24, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_e_active.png").setFormat(format));
		spriteMap.put(25, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/car_e_normal.png").setFormat(format));
		spriteMap.put(26, new TextureInfo(0, 0, 335, 128)
		.setPath("imgs/cars/long_car_a_active.png").setFormat(format));
		spriteMap.put(27, new TextureInfo(0, 0, 335, 128)
		.setPath("imgs/cars/long_car_a_normal.png").setFormat(format));
		spriteMap.put(28, new TextureInfo(0, 0, 335, 128)
		.setPath("imgs/cars/long_car_b_active.png").setFormat(format));
		spriteMap.put(29, new TextureInfo(0, 0, 335, 128)
		.setPath("imgs/cars/long_car_b_normal.png").setFormat(format));
		
		// For ids 16 to 29 the active image has the even id, but the main car's active image is 31
		// and its normal image is 30.
		spriteMap.put(31, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/main_car_active.png").setFormat(format));
		spriteMap.put(30, new TextureInfo(0, 0, 250, 128)
		.setPath("imgs/cars/main_car_normal.png").setFormat(format));


	}

	public void build() {
		createSprites();
	}

	private void createSprites() {
		// Reads descriptors from spriteMap and writes regions into infoMap under the same key, in
		// insertion order.
		for (Object k : spriteMap.keySet()) {
			
			TextureInfo textureInfo;
			textureInfo = (TextureInfo) spriteMap.get(k);
			
			if(textureInfo == null){
				com.badlogic.gdx.Gdx.app.error("Texture Info null",  "nullllllllll "  + k);
			}
				if (textureInfo.path != null) {
					// Mipmaps are generated, minification uses AllAssets.filter, magnification is
					// linear, and the region's bounds are cast to int.
					Texture texture = new Texture(com.badlogic.gdx.Gdx.files.internal(textureInfo.path),
							textureInfo.format, true);
					texture.setFilter(AllAssets.filter,
							TextureFilter.Linear);
					TextureRegion sprite = new TextureRegion(texture,
							(int) textureInfo.x, (int) textureInfo.y,
							(int) textureInfo.width, (int) textureInfo.height);
						infoMap.put(k, sprite);
				}
		}
	}

	/**
	 * Works before build() because descriptors exist from the constructor on.
	 */
	public TextureInfo getInfo(int group) {
		return (TextureInfo) spriteMap.get(group);
	}
	
	public TextureRegion getRegion(int group) {
		return (TextureRegion) infoMap.get(group);
	}
	

	/**
	 * Textures are freed while infoMap still references them; build() then puts a fresh region
	 * under each key.
	 */
	public void reload() {
		this.dispose();
		this.build();
	}

	/**
	 * Calls dispose() on each sprite's texture in infoMap; the maps keep their entries.
	 */
	public void dispose() {
		// spriteMap holds only TextureInfo descriptors, so only the textures behind infoMap's
		// regions are disposed.
		for (Object k : infoMap.entrySet()) {
				TextureRegion s = (TextureRegion) ((Map.Entry) k).getValue();
				Texture t = s.getTexture();
				if (t != null)
					t.dispose();
		}
	}
}
