package com.seltetix.unblock.game;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;

/**
 * This class handles clicks on the level buttons
 */
class LevelClickListener extends b {

	final LevelScreen screen;

	LevelClickListener(LevelScreen screen) {
		this.screen = screen;
	}

	@Override
	public void b(f event, float x, float y) {
		
		screen.game.board.play("sound/click.mp3");
		
		CarActor actor = (CarActor) event.e();
		handleClick(actor);



	}

	private void handleClick(CarActor carActor) {
                /**
                 * Setup the level of this puzzle
                 */
                screen.game.setState (GameApp.GAME_SCREEN);
                screen.hide();

                int currentLevel = Integer.parseInt (carActor.i().toString());
                // The level is set before reset(), so reset() sees it.
                screen.game.gameScreen.level = currentLevel;
                screen.game.gameScreen.reset();
                screen.game.homeScreen.setEffectsOn (false);

        }

	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		super.a(event, x, y, pointer, button);

		// Every level button uses region 2 pressed and 3 released, only while levelAssets.get(8)
		// is non-null.
		if(screen.game.levelManager.levelAssets.get (8) == null) {
			return false;
		}

		CarActor carActor = (CarActor) event.e();
		setPressedRegion(carActor);

		return true;
	}

	private void setPressedRegion(CarActor carActor) {

        carActor.setRegion (screen.game.levelManager.levelAssets
                .get (2));

	}

	@Override
	public void b(f event, float x, float y, int pointer, int button) {
		super.b(event, x, y, pointer, button);

		CarActor carActor = (CarActor) event.e();
		setReleasedRegion(carActor);

	}

	private void setReleasedRegion(CarActor carActor) {

        carActor.setRegion (screen.game.levelManager.levelAssets
                .get (3));
	}
}
