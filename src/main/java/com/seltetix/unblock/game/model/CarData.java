/*
 * Plain record of one car: its id, its length in cells, 'H' or 'V' orientation, and the row and
 * column of its top-left cell as LevelLoader finds it.
 */
package com.seltetix.unblock.game.model;

public class CarData {
	
	public byte carId; 
	public byte length;  
	public char orientation; // H or V
	public byte row;
	public byte col;
	
	public static char HORIZONTAL = 'H'; 
	public static char VERTICAL = 'V'; 
	
	public CarData(byte id, byte length, char orientation, byte row, byte col){
		carId = id;
		this.length = length;
		this.orientation = orientation;
		this.row = row;
		this.col = col;
	}
	
	public CarData(){
		
	}
	

}
