package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.o;
import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.graphics.s;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Texture infos for the alert popup. build() creates one sprite per info, keyed like infos.
 */
public class AlertTextures {
	public LinkedHashMap sprites, infos;
	

	private o format;

	public AlertTextures(o format) {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		this.format = format;
		defineInfos();
	}

	public void defineInfos() {
		// Key 9 always uses RGB565; every other key uses the format passed in.
		infos.put(9, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(o.RGB565));
		infos.put(1, new TextureInfo(0, 0, 600, 371).setPath("imgs/alertpopup/popup_bg.png").setFormat(format));
				
		infos.put(2, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/ok_active.png").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/ok_normal.png").setFormat(format));

		infos.put(4, new TextureInfo(0, 0, 75, 100).setPath("imgs/alertpopup/loading_icon.png").setFormat(format));

		infos.put(5, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/cancel_active.png").setFormat(format));
		infos.put(6, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/cancel_normal.png").setFormat(format));

		infos.put(7, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/retry_active.png").setFormat(format));
		infos.put(8, new TextureInfo(0, 0, 156, 58).setPath("imgs/alertpopup/retry_normal.png").setFormat(format));
		
		// Keys 10 and 11 load from the shared popup folder, not alertpopup.
		infos.put(10, new TextureInfo(0, 0, 297, 128).setPath("imgs/popup/popup_button_active.png").setFormat(format));
		infos.put(11, new TextureInfo(0, 0, 297, 128).setPath("imgs/popup/popup_button.png").setFormat(format));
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
