/*
 * Plain holder of a row, a column and a type byte.
 */
package com.seltetix.unblock.game.model;

//方位

public class Placement {
	public byte row;
	public byte col;
	public byte type;
	
	public Placement(){}
	
}
