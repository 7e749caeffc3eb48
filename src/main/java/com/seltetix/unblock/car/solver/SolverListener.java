package com.seltetix.unblock.car.solver;

import java.util.Vector;

/**
 * Told how a solve request ended: an error code, or the queue of car moves that solves the level.
 */
public interface SolverListener {
	void onFailed(int error);

	void onSolved(Vector carQueue);
}
