/*
 * Describes the home screen title image and turns it into a drawable region on demand. The
 * constructor only records the TextureInfo under key 1; textures are created by load and freed by
 * dispose, and reload runs those two in that order.
 */
package com.seltetix.unblock.textures;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeAssets {

	public LinkedHashMap<Integer, TextureRegion> sprites;
	public LinkedHashMap<Integer, TextureInfo> infos;

	private Pixmap.Format format;

	public HomeAssets(Pixmap.Format format){
		this.sprites = new LinkedHashMap<Integer, TextureRegion>();
		this.infos = new LinkedHashMap<Integer, TextureInfo>();
		this.format = format;
		defineInfos();

	}

	public void defineInfos(){
		infos.put(1, new TextureInfo(0, 0, 691, 459).setPath("imgs/homescreen/title.png").setFormat(format));
	}

	public void load(){

		createSprites();
	}

	private void createSprites(){
		for(Integer key: infos.keySet()){
			TextureInfo info = infos.get(key);
			if(info==null)
				Gdx.app.error("Texture Info null", "nullllllllll " + key);
			// Entries without a path get no sprite. Each texture is built with mipmaps, which the
			// mipmap minification filter in AllAssets.filter samples, while magnification stays
			// linear.
			if(info.path!=null){
				Texture tex = new Texture(Gdx.files.internal(info.path), info.format, true);
				tex.setFilter(AllAssets.filter, TextureFilter.Linear);
				TextureRegion sprite = new TextureRegion(tex,(int)info.x,(int)info.y,(int)info.width,(int)info.height);
				sprites.put(key, sprite);
			}
		}
	}

	public void reload(){
		dispose();
		load();
	}

	public void dispose(){
		for(@SuppressWarnings("rawtypes") Map.Entry e: sprites.entrySet()){
			// Textures are freed but the map entries stay, so the put in the next load replaces
			// each key with a region on a fresh texture.
			TextureRegion sp = (TextureRegion) e.getValue();
			Texture tex = sp.getTexture();
			if(tex!=null)
				tex.dispose();
		}
	}

}
