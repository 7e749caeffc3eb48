package com.seltetix.unblock.car.solver;

import java.util.Vector;

/**
 * Receives the solver's answer, on the solver's thread.
 */
public interface SolverListener {
	void onFailed(int error);

	void onSolved(Vector carQueue);
}
