package com.seltetix.unblock.game.model;

/**
 * Starts at 1 until setValue is called.
 */
public class Counter {
	private int value = 1;
	
	public int getValue(){
		return value;
	}
	
	public void setValue(int value){
		this.value = value;
	}
}
