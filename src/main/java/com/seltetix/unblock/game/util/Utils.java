/*
 * Static helpers for proportional scaling, choosing a texture pixel format from a heap figure, and
 * copying or flattening the fixed 6x6 board grid.
 */
package com.seltetix.unblock.game.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

public class Utils {

	/**
	 * Returns n*newRatio/oldRatio; e.g. 10, 2, 3 gives 15.
	 */
	public static float scaleByRatio(float n, float oldRatio, float newRatio){
		return (n*newRatio)/oldRatio;
	}
	
	public static float multiply(float v1, float v2){
		return v1*v2;
	}

	/**
	 * Float arithmetic: original 60, count 6, baseCount 3 gives 30; count 0 yields infinity or NaN
	 * rather than an exception.
	 */
	public static float scaleWithCount(float original, int count, float baseCount){
		return (baseCount*original)/count;
	}
	
	public static Pixmap.Format getTextureFormat(int heap){
		 Pixmap.Format fm = Pixmap.Format.RGBA8888;
		 // Only a non-zero heap under 20 picks the 16-bit RGBA4444 format; 0, or 20 and up, keeps
		 // RGBA8888.
		 if(heap != 0 && heap < 20){
			 fm = Pixmap.Format.RGBA4444;
			 Gdx.app.error("Texture Format ","Format.RGBA4444");
		 }else {
			 fm = Pixmap.Format.RGBA8888;
			 Gdx.app.error("Texture Format ","Format.RGBA8888");
		 }
		return fm;
		
	}
	
	public static void logDebug(String tag, String message){

	}
	
	public static void copyGrid(byte [][] source, byte[][] dest){
		for(byte i=0; i<6; i++){
			for(byte j=0; j<6; j++){
				dest[i][j] = source[i][j];
			}
		}
	}
	
	public static byte[] flattenGrid(byte[][] grid){
		byte[] f = new byte[36];
		byte index = 0;
		for(int i=0; i<6; i++){
			for(int j=0; j<6; j++){
				// Cell (i, j) lands at index i*6+j.
				f[index] = grid[i][j];
				index++;
			}
		}
		return f;
	}
}
