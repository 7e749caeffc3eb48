package com.seltetix.unblock.game.model;

/**
 * Starts at 1 until setMode is called.
 */
public class Counter {
	private int value = 1;
	
	public int getMode(){
		return value;
	}
	
	public void setMode(int value){
		this.value = value;
	}
}
