/*
 * Handles the level screen's navigation buttons: a click plays the sound and, for actor id 5,
 * calls LevelScreen.goBack. The press and release hooks swap no regions, because their switches
 * have only a default case.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;

/**
 * This class handles the interaction with the level navigation
 */
class LevelNavListener extends ClickListener {

	final LevelScreen screen;

	LevelNavListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		screen.game.soundManager.play("sound/click.mp3");
		
		CarActor carActor = (CarActor) event.getListenerActor();
		handleClick(carActor);

	}

	private void handleClick(CarActor carActor) {
		// Only id 5 has an action; any other id just plays the sound.
		int buttonName = carActor.actorId;
		switch(buttonName) {
			case 5:
				screen.goBack();
				break;

		}
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);

		// Uses the same gate as the level buttons: with levelAssets entry 8 null, the touch is
		// refused and the click never fires.
		if(screen.game.levelManager.levelAssets.get (8) == null) {
			return false;
		}
		
		CarActor carActor = (CarActor) event.getListenerActor();
		setPressedRegion(carActor);

		return true;
	}

	private void setPressedRegion(CarActor carActor) {
		int buttonId = carActor.actorId;
		
		// No pressed state for the navigation buttons
		switch(buttonId) {
			default:
				break;
		}
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		super.touchUp(event, x, y, pointer, button);

		CarActor carActor = (CarActor) event.getListenerActor();
		setReleasedRegion(carActor);

	}

	private void setReleasedRegion(CarActor carActor) {
		int buttonId = carActor.actorId;
		
		switch(buttonId) {
			default:
				break;
		}
	}

}
