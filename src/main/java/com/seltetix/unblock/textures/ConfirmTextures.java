package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.o;
import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.graphics.s;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texture infos for the confirm popup. build() creates one sprite per info under the same key.
 */
public class ConfirmTextures {
	public LinkedHashMap sprites, infos;


	private o format;

	public ConfirmTextures(o format) {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		this.format = format;
		defineInfos();
	}

	public void defineInfos() {
		// Key 7 always uses RGB565, whatever format the constructor got.
		infos.put(7, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(o.RGB565));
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
	 * Entries whose path is null get no sprite, so getSprite returns null for their key.
	 */
	private void createSprites() {
		for (Object k : infos.keySet()) {
			
			TextureInfo textureInfo;
			textureInfo = (TextureInfo) infos.get(k);
			
			if(textureInfo == null){
				com.badlogic.gdx.h.a.b("Texture Info null",  "nullllllllll "  + k);
			}
				if (textureInfo.path != null) {
					r texture = new r(com.badlogic.gdx.h.e.b(textureInfo.path),
							textureInfo.format, true);
					texture.a(AllAssets.filter,
							s.Linear);
					p sprite = new p(texture,
							(int) textureInfo.x, (int) textureInfo.y,
							(int) textureInfo.width, (int) textureInfo.height);
						sprites.put(k, sprite);
				}
		}
	}

	public p getSprite(int group) {
		return  (p) sprites.get(group);
	}
	

	/**
	 * dispose leaves the map entries, and build then overwrites them under the same keys.
	 */
	public void reload() {
		this.dispose();
		this.build();
	}

	/**
	 * Calls c() on each stored sprite's texture; the map itself is not emptied.
	 */
	public void dispose() {
		for (Object k : sprites.entrySet()) {
				p s = (p) ((Map.Entry) k).getValue();
				r t = s.c();
				if (t != null)
					t.c();
		}
	}
}
