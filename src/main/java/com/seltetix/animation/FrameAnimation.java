/*
 * Builds a libGDX TextureRegion animation from a per-frame duration and key frames, with an
 * elapsed-time counter starting at zero.
 */
package com.seltetix.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class FrameAnimation extends Animation<TextureRegion>{

	private float elapsedTime;

	public FrameAnimation(float frameDuration, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
		elapsedTime = 0f;
	}
}
