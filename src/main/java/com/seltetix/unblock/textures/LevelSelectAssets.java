/*
 * Holds the level-select screen's images: background, title, row backgrounds, lock, star and back
 * button. Descriptions are fixed in the constructor; load turns each into a texture and a region
 * stored under the same integer key, get returns them, and dispose or reload free or rebuild the
 * textures.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class LevelSelectAssets {

	public LinkedHashMap<Integer, TextureRegion> sprites;
	public LinkedHashMap<Integer, TextureInfo> infos;

	private Pixmap.Format format;

	public LevelSelectAssets(Pixmap.Format format){
		this.sprites = new LinkedHashMap<Integer, TextureRegion>();
		this.infos = new LinkedHashMap<Integer, TextureInfo>();
		this.format = format;
		defineInfos();
	}

	public void defineInfos(){
		// The background JPEG always uses RGB565, a 16-bit layout with no alpha, whatever format
		// was passed to the constructor.
		infos.put(8, new TextureInfo(0, 0, 800, 1280).setPath("imgs/bg.jpg").setFormat(Pixmap.Format.RGB565));
		infos.put(1, new TextureInfo(0, 0, 567, 203).setPath("imgs/levelscreen/title.PNG").setFormat(format));
		infos.put(2, new TextureInfo(0, 0, 752, 124).setPath("imgs/levelscreen/level_no_bg_active.PNG").setFormat(format));
		// Keys are inserted out of numeric order (8, 1, 2, 4, 3, ...); the LinkedHashMap keeps
		// insertion order, so textures load in this sequence rather than by key number.
		infos.put(4, new TextureInfo(0, 0, 752, 124).setPath("imgs/levelscreen/locked.PNG").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 752, 124).setPath("imgs/levelscreen/level_no_bg_normal.PNG").setFormat(format));
		infos.put(5, new TextureInfo(0, 0, 107, 122).setPath("imgs/levelscreen/lock.PNG").setFormat(format));
		infos.put(6, new TextureInfo(0, 0, 47, 41).setPath("imgs/levelscreen/star.PNG").setFormat(format));
		infos.put(7, new TextureInfo(0, 0, 300, 228).setPath("imgs/back.png").setFormat(format));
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
				// Every region starts at (0,0) and spans width by height, so key 1, for example,
				// covers 567 by 203 pixels of its texture.
				tex.setFilter(AllAssets.filter, TextureFilter.Linear);
				TextureRegion sprite = new TextureRegion(tex,(int)info.x,(int)info.y,(int)info.width,(int)info.height);
				sprites.put(key, sprite);
			}
		}
	}

	public TextureRegion get(int key){
		// Returns null for a key never defined, and for any key before load has run.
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
