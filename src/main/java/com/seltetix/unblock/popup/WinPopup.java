package com.seltetix.unblock.popup;

import a.a.a_2;
import a.a.d;
import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.f;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Win popup loaded from its own layout file. Buttons 8, 9, 10 and 11 share one listener, and its
 * root actor (id 10001) is scaled to fit.
 */
public class WinPopup {

	private ScalableGroup root;
	private LayoutLoader stage;
	b_2 window;

	private String layoutPath = "xml/winpopup.xml";

	/**
	 * Shared by all four buttons. Each handler branches on the touched actor's actorId, so any
	 * other id gets no action and no region change.
	 */
	com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {

		@Override
		public void b(f event, float x, float y) {
			super.b(event, x, y);
			CarActor actor = (CarActor) event.e();
			super.b(event, x, y);
			handleClick(actor);
		}

		// The click sound plays for every id, including ones the switch does not handle.
		private void handleClick(CarActor actor) {
			game.board.playSound("sound/click.mp3");
			ResultCallback rcb = game.getListener();

			switch (actor.actorId) {

			case 8:
				game.gameScreen.restartLevel();
				hide();
				break;

			// Id 9 hides first and counts a retry, then restarts the level.
			case 9:
				hide();
				game.gameScreen.retryCount++;
				game.gameScreen.restartLevel();

				break;

			case 10:
				// back to main menu
				game.setState(2);
				hide();
				game.gameScreen.setInputEnabled(false);
				game.homeScreen.setVisible(true);

				game.homeScreen.setPlaying(true);
				game.homeScreen.setVisible(true);
				game.homeScreen.setTouchable(false);
				navigate();
				break;

			// Id 11 only reports result 6; the popup stays shown.
			case 11:
				if (rcb != null)
					game.getListener().onResult(6, null);
				break;
			}
		}

		// Returns true only while progress.getLevel(1) is non-null; otherwise no pressed region is
		// applied.
		@Override
		public boolean a(f event, float x, float y,
				int pointer, int button) {
			super.a(event, x, y, pointer, button);
			CarActor actor = (CarActor) event.e();
			if (game.levelManager.progress.getLevel(1) != null) {
				showPressed(actor);
				return true;
			}
			return false;
		}

		// Pressed regions are indices 8, 10, 6 and 12 for ids 8 to 11. showReleased uses 9, 11, 7
		// and 13, so the two switches must change together.
		private void showPressed(CarActor actor) {
			switch (actor.actorId) {
			case 8:
				actor.setRegion(game.levelManager.progress
						.getLevel(8));
				break;

			case 9:
				actor.setRegion(game.levelManager.progress
						.getLevel(10));
				break;

			case 10:
				actor.setRegion(game.levelManager.progress
						.getLevel(6));
				break;

			case 11:
				actor.setRegion(game.levelManager.progress
						.getLevel(12));
				break;
			}
		}

		// Restores the normal region on every release, whether or not the press changed it.
		@Override
		public void b(f event, float x, float y,
				int pointer, int button) {
			super.b(event, x, y, pointer, button);
			CarActor actor = (CarActor) event.e();

			showReleased(actor);

		}

		private void showReleased(CarActor actor) {
			switch (actor.actorId) {
			case 8:
				actor.setRegion(game.levelManager.progress
						.getLevel(9));
				break;

			case 9:
				actor.setRegion(game.levelManager.progress
						.getLevel(11));
				break;

			case 10:
				actor.setRegion(game.levelManager.progress
						.getLevel(7));
				break;

			case 11:
				actor.setRegion(game.levelManager.progress
						.getLevel(13));
				break;

			}

		}

	};
	/**
	 * Attached to the title tween. Type 1 calls window.a(true), the counterpart of the a(false) in
	 * init and hide; type 8 calls navigate().
	 */
	a.a.f actionListener = new a.a.f() {

		@Override
		public void a(int type, a_2 source) {
			if (type == 1) {
				window.a(true);
			} else if (type == 8)
				navigate();

		}

	};
	GameApp game;

	/**
	 * Order matters: init creates the layout, fitRoot reads actor 10001 from it, and addListeners
	 * needs ids 8 to 11.
	 */
	public WinPopup(GameApp game) {

		this.game = game;
		init();
		fitRoot();
		addListeners();
	}

	/**
	 * The layout must define ids 8 to 11 as b_2 actors, or the cast or the call fails.
	 */
	private void addListeners() {
		((b_2) stage.actorsById.get(11))
				.a(clickListener);
		((b_2) stage.actorsById.get(8)).a(clickListener);
		((b_2) stage.actorsById.get(9)).a(clickListener);
		((b_2) stage.actorsById.get(10)).a(clickListener);
	}

	/**
	 * Only shrinks, never enlarges. Example: a root 1200 high with a value of 1000 gives a limit
	 * of 900 and scale 0.75.
	 */
	private void fitRoot() {
		root = (ScalableGroup) stage.actorsById.get(10001);
		float stagew = root.getHeight();

		// shrink the popup so it takes at most 90% of the screen height
		float w = com.badlogic.gdx.h.b.b() * .90f;
		if (stagew > w)
			root.setScale(w / stagew);
	}

	/**
	 * The window is added to the game stage once and starts hidden; show() does not add it again.
	 */
	private void init() {
		stage = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font,
				game.levelManager.progress.textures);
		window = stage.load(layoutPath);

		game.stage.b(window);
		window.a(false);

	}

	/**
	 * Progress is reset and regions attached before the title tween starts.
	 */
	public void show() {
		game.levelManager.progress.reset();

		stage.attachRegions(game.levelManager.progress.regions);
		animateTitle();

	}

	public void animateFrame() {
		CarActor frame = (CarActor) stage.actorsById
				.get(2);
		frame.setLit(true);
		// The frame starts fully transparent before its tween runs.
		frame.setColor(0, 0, 0, 0);

		d.a(frame, 31, .8f).c(.75f)
				.a(game.tweenManager);

	}

	public void animateTitle() {
		d layout = (d) d.b(root, 13, .8f)
				.a(0.01f, .01f).a(9);
		layout.a(actionListener);
		layout.a(game.tweenManager);
		animateFrame();
	}

	/**
	 * Result 3 is sent only when a listener is set.
	 */
	final void navigate() {
		if (game.getListener() != null) {
			game.getListener().onResult(3, null);
		}
	}

	/**
	 * Progress is saved on every hide.
	 */
	public void hide() {

		window.a(false);
		game.levelManager.progress.save();
	}

	/**
	 * Minutes and seconds are joined unpadded, so "1" and "5" show as "1:5".
	 */
	public void setResult(int stars, int moves, String minutes, String seconds) {
		((FitLabel) stage.actorsById
				.get(12)).setText(moves + "");
		((FitLabel) stage.actorsById
				.get(13)).setText(minutes + ":"
				+ seconds);

		updateStars(stars);

	}

	/**
	 * Expects exactly three children in actor 14. stars of 0 or less clears all three, 3 or more
	 * lights all, and 2 lights the first two.
	 */
	private void updateStars(int stars) {
		ScalableGroup starGroup = (ScalableGroup) stage.actorsById
				.get(14);
		for (int i = 0; i < 3; i++) {
			if (i < stars)
				((CarActor) starGroup.getChildren().a(i)).setLit(true);
			else
				((CarActor) starGroup.getChildren().a(i)).setLit(false);
		}
	}

}
