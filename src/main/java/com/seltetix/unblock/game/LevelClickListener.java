/*
 * Handles the level buttons. A press shows region 2 and a release shows region 3 from levelAssets.
 * A click opens the game screen at the level number stored as the actor's user object.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.ui.layout.CarActor;

/**
 * This class handles clicks on the level buttons
 */
class LevelClickListener extends ClickListener {

	final LevelScreen screen;

	LevelClickListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		
		screen.game.soundManager.play("sound/click.mp3");
		
		CarActor actor = (CarActor) event.getListenerActor();
		handleClick(actor);



	}

	private void handleClick(CarActor carActor) {
                /**
                 * Setup the level of this puzzle
                 */
                screen.game.setState (GameApp.GAME_SCREEN);
                screen.hide();

                // The user object's text must parse as an integer, otherwise parseInt throws
                // NumberFormatException; level is assigned before reset() runs.
                int currentLevel = Integer.parseInt (carActor.getUserObject().toString());
                screen.game.gameScreen.level = currentLevel;
                screen.game.gameScreen.reset();
                screen.game.homeScreen.setPromoVisible (false);

        }

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		super.touchDown(event, x, y, pointer, button);

		// Entry 8 is null while the level assets are not built; returning false then drops the
		// whole touch, so no click fires.
		if(screen.game.levelManager.levelAssets.get (8) == null) {
			return false;
		}

		CarActor carActor = (CarActor) event.getListenerActor();
		setPressedRegion(carActor);

		return true;
	}

	private void setPressedRegion(CarActor carActor) {

        carActor.setRegion (screen.game.levelManager.levelAssets
                .get (2));

	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		// super.touchUp runs first, so clicked and screen.hide() happen before the released region
		// is set.
		super.touchUp(event, x, y, pointer, button);

		CarActor carActor = (CarActor) event.getListenerActor();
		setReleasedRegion(carActor);

	}

	private void setReleasedRegion(CarActor carActor) {

        carActor.setRegion (screen.game.levelManager.levelAssets
                .get (3));
	}
}
