/*
 * Wraps one libGDX Preferences store named unblockCar behind a lazily created shared instance,
 * with a getter and setter per saved value. Every setter flushes at once, so each change is
 * written without a separate save call.
 */
package com.seltetix.unblock.game.prefs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {
	
	//singleton
		public static synchronized GamePreferences getInstance(){
			if(instance == null)
				instance = new GamePreferences();
			return instance;
		}
		
		
		private static String prefsName = "unblockCar";
		private static GamePreferences instance;
		private Preferences prefs;
		
		//private constructor to avoid client applications to use constructor
		private GamePreferences(){
			prefs = Gdx.app.getPreferences(prefsName);
		}
		
		/**
		 * Drops only the shared reference; the next getInstance builds a new object that fetches
		 * the store again.
		 */
		public void clearInstance(){
			instance = null;
		}
		
		//getters and setters
		public int getLaunch(){
			return prefs.getInteger("launch", 0);
		}
		
		public void setLaunch(int launch){
			 prefs.putInteger("launch", launch);
			 prefs.flush();
		}
		
		public boolean isReviewed(){
			return prefs.getBoolean("review", false);
		}
		
		public void markReviewed(){
			 prefs.putBoolean("review", true);
			 prefs.flush();
		}
		
		public boolean isSoundOn(){
			// Sound reads as on until a value has been stored.
			return prefs.getBoolean("sound", true);
		}
		
		public void setSoundOn(boolean isOn){
			prefs.putBoolean("sound", isOn);
	        prefs.flush();
		}
		
		/**
		 * The bare level number is the key, so a level reads as locked until unlockLevel stores false
		 * for it.
		 */
		public boolean isLocked(int levelNum){
			return prefs.getBoolean(""+levelNum, true);
		}
		
		public void unlockLevel(int levelNum){
			prefs.putBoolean(""+levelNum, false);
	        prefs.flush();
		}
		
		public void saveLevelData(int level, String data){
		     prefs.putString("data"+level, data);
		     prefs.flush();
		}
		
		/**
		 * Per-level data is kept under "data" plus the level number; a level never saved reads as
		 * the default string.
		 */
		public String getLevelData(int level){
			return prefs.getString("data"+level, "0,00:00,0");
		}
		
		public void setStars(int stars){
			prefs.putInteger("star", stars);
		     prefs.flush();
		}
		
		public int getStars(){
			return prefs.getInteger("star", 0);
		}
}
