/*
 * Lazily creates one shared holder of all loaded levels; the constructor loads them at once and
 * caps the reported count at 1000.
 */
package com.seltetix.unblock.game.model;

import java.util.ArrayList;

//关卡管理器

public class LevelManager {
	private static LevelManager instance = null;
	private ArrayList levels;
	private int currentLevel = 0;
	private int levelCount = 8;
		
	private LevelManager(){
		levels = new LevelLoader().loadLevels();
		levelCount = levels.size();
		levelCount = Math.min(levelCount, 1000);
		validateLevels();
	}
	
	private void validateLevels() {
		for(int i =0; i< levels.size(); i++){
			LevelData ldata = (LevelData) levels.get(i);
		}
		
	}

	public static LevelManager getInstance(){
		if(instance == null){
			instance = new LevelManager();
		}
		return instance;
	}
	
	/**
	 * Levels are numbered from 1, so getLevel(1) returns the first loaded level.
	 */
	public LevelData getLevel(int num){
		return (LevelData)levels.get(num-1);
	}
	
	public int getLevelCount(){
		return levelCount;
	}
	
}
