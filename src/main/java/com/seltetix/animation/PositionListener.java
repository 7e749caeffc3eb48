/*
 * Callback contract for pointer press, drag and release, each given x and y.
 */
package com.seltetix.animation;

public interface PositionListener {
	public void onPress(float x, float y);
	public void onDrag(float x, float y);
	public void onRelease(float x, float y);
}
