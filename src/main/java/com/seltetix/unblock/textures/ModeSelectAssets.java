/*
 * Supplies the mode-select screen's images: a button pair for each of four difficulty modes, a
 * title and a back button. The constructor records one TextureInfo per key; load creates a
 * mipmapped texture and a full-image region for each, getRegion looks them up, and reload disposes
 * and then loads again.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class ModeSelectAssets {

	public LinkedHashMap<Integer, TextureRegion> sprites;
	public LinkedHashMap<Integer, TextureInfo> infos;

	private Pixmap.Format format;

	public ModeSelectAssets(Pixmap.Format format){
		this.sprites = new LinkedHashMap<Integer, TextureRegion>();
		this.infos = new LinkedHashMap<Integer, TextureInfo>();
		this.format = format;
		defineInfos();
	}

	public void defineInfos(){
		// Button keys follow a pattern: an odd key holds a mode's normal image and the next even
		// key its active image, so 5 is hard normal and 6 is hard active.
		infos.put(1, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/beginner_normal.png").setFormat(format));
		infos.put(2, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/beginner_active.png").setFormat(format));
		infos.put(4, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/intermediate_active.png").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/intermediate_normal.png").setFormat(format));
		infos.put(5, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/hard_normal.png").setFormat(format));
		infos.put(6, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/hard_active.png").setFormat(format));
		infos.put(7, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/insane_normal.png").setFormat(format));
		infos.put(8, new TextureInfo(0, 0, 324, 104).setPath("imgs/modescreen/insane_active.png").setFormat(format));
		infos.put(9, new TextureInfo(0, 0, 635, 438).setPath("imgs/modescreen/title.png").setFormat(format));
		// This is the same file as key 7 in LevelSelectAssets, but each group creates its own
		// texture, so disposing one group leaves the other's copy usable.
		infos.put(10, new TextureInfo(0, 0, 300, 228).setPath("imgs/back.png").setFormat(format));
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

	public TextureRegion getRegion(int key){
		// Gives null before load has run or for keys outside 1 to 10.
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
			// The null check only skips regions without a texture; the entries remain in sprites
			// afterwards.
			if(tex!=null)
				tex.dispose();
		}
	}


}
