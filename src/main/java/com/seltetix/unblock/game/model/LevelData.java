/*
 * Bundles one level's 6x6 grid, its cars ordered by id, and a move limit set after construction.
 */
package com.seltetix.unblock.game.model;

import java.util.ArrayList;

public class LevelData {
	
	public byte [][] grid;
	public ArrayList cars;
	public int moveLimit;
	
	public LevelData(byte [][] g, ArrayList c){
		this.grid = g;
		this.cars = c;
	}

}
