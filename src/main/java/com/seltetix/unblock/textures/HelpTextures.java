package com.seltetix.unblock.textures;

import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.o;
import com.badlogic.gdx.graphics.r;
import com.badlogic.gdx.graphics.s;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Help screen textures. The constructor takes no format, and the single entry always uses RGB565.
 */
public class HelpTextures {
	public LinkedHashMap sprites, infos;

	public HelpTextures() {
		sprites = new LinkedHashMap();
		infos = new LinkedHashMap();
		defineInfos();
	}

	public void defineInfos() {
		infos.put(1, new TextureInfo(0, 0, 800, 1280).setPath("imgs/helpscreen/helpscreen.jpg").setFormat(o.RGB565));

	}

	public void build() {
		createSprites();
	}

	/**
	 * An entry with a null path gets no sprite, so getSprite returns null for its key.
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

	public TextureInfo getInfo(int id) {
		return (TextureInfo) infos.get(id);
	}
	
	public p getSprite(int group) {
		return (p) sprites.get(group);
	}
	

	/**
	 * dispose leaves the map entries, and build then overwrites them under the same keys.
	 */
	public void reload() {
		this.dispose();
		this.build();
	}

	/**
	 * Calls c() on each stored sprite's texture; the map is not emptied.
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
