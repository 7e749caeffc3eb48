/*
 * Loads three sound files at construction, keyed by their own paths, and plays one by key only
 * while enabled is true, which starts false until a caller sets it.
 */
package com.seltetix.unblock.game.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Set;

/**
 * Class that manages sounds in the game
 */
public class SoundManager {
	
	private HashMap sounds = new HashMap();
	public boolean enabled;
	
	public SoundManager(){
		loadSounds();
	}
	
	private void loadSounds() {
		sounds.put("sound/car_out.mp3", Gdx.audio.newSound(Gdx.files.internal("sound/car_out.mp3")));
		sounds.put("sound/click.mp3", Gdx.audio.newSound(Gdx.files.internal("sound/click.mp3")));
		sounds.put("sound/car_start.mp3", Gdx.audio.newSound(Gdx.files.internal("sound/car_start.mp3")));	
	}

	/**
	 * key must be one of the three loaded paths.
	 */
	public void play(String key){
		if(enabled){
			((Sound)sounds.get(key)).play();
		}
	}
	

	public void dispose(){
		for (String key: (Set<String>) sounds.keySet()) {
			((Sound)sounds.get(key)).dispose();
		}
		sounds.clear();
	}

}
