/*
 * Supplies the pause popup's images: a white fill, the panel background, the title text, and home
 * and play buttons. Construction only fills infos; load builds a texture and a region per key,
 * getDrawable fetches one, and dispose or reload free or rebuild the textures.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class PausePopupAssets {

	public LinkedHashMap<Integer, TextureRegion> sprites;
	public LinkedHashMap<Integer, TextureInfo> infos;

	private Pixmap.Format format;

	public PausePopupAssets(Pixmap.Format format){
		this.sprites = new LinkedHashMap<Integer, TextureRegion>();
		this.infos = new LinkedHashMap<Integer, TextureInfo>();
		this.format = format;
		defineInfos();
	}

	public void defineInfos(){
		// The 32 by 32 white JPEG is forced to RGB565 regardless of the constructor's format.
		infos.put(7, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
		infos.put(1, new TextureInfo(0, 0, 661, 237).setPath("imgs/popup/bg.png").setFormat(format));
		// Here the active image takes the lower key of each button pair (2 and 5) and the normal
		// image the higher one (3 and 6), the reverse of ModeSelectAssets.
		infos.put(2, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/home_active.png").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/home_normal.png").setFormat(format));
		infos.put(4, new TextureInfo(0, 0, 202, 50).setPath("imgs/popup/pause.png").setFormat(format));
		infos.put(5, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/play_active.png").setFormat(format));
		infos.put(6, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/play_normal.png").setFormat(format));
	}

	public void load(){

		createSprites();
	}

	private void createSprites(){
		for(Integer key: infos.keySet()){
			TextureInfo info = infos.get(key);
			if(info==null)
				Gdx.app.error("Texture Info null", "nullllllllll " + key);
			if(info.path!=null){
				Texture tex = new Texture(Gdx.files.internal(info.path), info.format, true);
				tex.setFilter(AllAssets.filter, TextureFilter.Linear);
				TextureRegion sprite = new TextureRegion(tex,(int)info.x,(int)info.y,(int)info.width,(int)info.height);
				sprites.put(key, sprite);
			}
		}
	}

	public TextureRegion getDrawable(int key){
		// Keys 1 to 7 are defined; any other key, or any key before load, gives null.
		return sprites.get(key);
	}

	public void reload(){
		dispose();
		load();
	}

	public void dispose(){
		for(@SuppressWarnings("rawtypes") Map.Entry e: sprites.entrySet()){
			TextureRegion sp = (TextureRegion) e.getValue();
			Texture tex = sp.getTexture();
			if(tex!=null)
				tex.dispose();
		}
	}


}
