/*
 * Once a car's tween completes, shows that car's second frame and asks the screen to animate the
 * next car, so the moves play one after another.
 */
package com.seltetix.unblock.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;
import com.seltetix.unblock.game.model.Car;

class CarAnimationListener implements TweenCallback {
	final GameScreen game;

	CarAnimationListener(GameScreen game) {
		this.game = game;
	}

	@Override
	public void onEvent(int eventCode, BaseTween<?> event) {
		if (eventCode == COMPLETE) {
			Car movedCar = (Car) event.getUserData();
			movedCar.setRegion(movedCar.frameTwo);

			game.animateNextCar();
		}
	}
}
