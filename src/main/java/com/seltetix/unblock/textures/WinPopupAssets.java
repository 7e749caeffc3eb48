/*
 * Supplies the win popup's images: a white fill, the panel background, the win text, moves and
 * time labels, a star, and four buttons with active and normal states. The constructor only
 * records TextureInfo entries; load builds one mipmapped texture per entry and stores a region
 * under the same key, getLevel fetches it, and reload runs dispose before load.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class WinPopupAssets {

	public LinkedHashMap<Integer, TextureRegion> sprites;
	public LinkedHashMap<Integer, TextureInfo> infos;

	private Pixmap.Format format;

	public WinPopupAssets(Pixmap.Format format){
		this.sprites = new LinkedHashMap<Integer, TextureRegion>();
		this.infos = new LinkedHashMap<Integer, TextureInfo>();
		this.format = format;
		defineInfos();
	}

	public void defineInfos(){
		// Key 2 is the white JPEG forced to RGB565; the remaining entries use the format passed
		// in.
		infos.put(2, new TextureInfo(0, 0, 32, 32).setPath("imgs/white.jpg").setFormat(Pixmap.Format.RGB565));
		infos.put(1, new TextureInfo(0, 0, 661, 641).setPath("imgs/popup/win_bg.png").setFormat(format));
		// Button pairs occupy keys 6 to 13, with the active image on the even key and the normal
		// image on the odd key after it: home 6/7, retry 8/9, next 10/11, and 12/13 for the last
		// pair.
		infos.put(6, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/home_active.png").setFormat(format));
		infos.put(7, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/home_normal.png").setFormat(format));
		infos.put(3, new TextureInfo(0, 0, 394, 127).setPath("imgs/popup/wintext.png").setFormat(format));
		infos.put(10, new TextureInfo(0, 0, 93, 94).setPath("imgs/arrow_next_active.png").setFormat(format));
		infos.put(11, new TextureInfo(0, 0, 93, 94).setPath("imgs/arrow_next_normal.png").setFormat(format));
		infos.put(8, new TextureInfo(0, 0, 93, 94).setPath("imgs/retry_active.png").setFormat(format));
		infos.put(9, new TextureInfo(0, 0, 93, 94).setPath("imgs/retry_normal.png").setFormat(format));
		infos.put(12, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/review_active.png").setFormat(format));
		infos.put(13, new TextureInfo(0, 0, 93, 94).setPath("imgs/popup/review_normal.png").setFormat(format));
		infos.put(4, new TextureInfo(0, 0, 188, 29).setPath("imgs/popup/moves.png").setFormat(format));
		infos.put(5, new TextureInfo(0, 0, 170, 28).setPath("imgs/popup/time.png").setFormat(format));
		// Loads the same star file as LevelSelectAssets key 6, into a separate texture owned by
		// this group.
		infos.put(14, new TextureInfo(0, 0, 47, 41).setPath("imgs/levelscreen/star.PNG").setFormat(format));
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

	public TextureRegion getLevel(int key){
		// Returns null for keys outside 1 to 14, or for any key before load.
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
