/*
 * Callback taking an integer id and a result object, returning an object.
 */
package com.seltetix.callbacks;

public interface ResultCallback {
	public Object onResult(int id, Object result);
}
