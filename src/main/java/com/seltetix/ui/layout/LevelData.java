package com.seltetix.ui.layout;

import com.seltetix.unblock.car.solver.SolverListener;

/**
 * Holds level data.
 *
 */
public class LevelData {

	/**
	 * Grid of cell values.
	 */
	public byte[][] grid;
	
	/**
	 * Not set anywhere in this class; stays null until a caller assigns it.
	 */
	public SolverListener listener;

}
