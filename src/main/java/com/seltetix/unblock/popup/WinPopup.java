/*
 * Shows the end-of-level popup loaded from an XML layout and sends its four buttons (layout ids 8
 * to 11) to game actions. The constructor builds the layout hidden on the game stage, scales it to
 * fit the screen, then attaches one shared click listener. open() loads winAssets, binds their
 * sprites into the layout and starts the entry tween. That tween's BEGIN callback shows the window
 * and its COMPLETE callback reports result 3 to the game listener. hide() hides the window and
 * disposes winAssets, so each showing needs a fresh open(), and setResult fills in the move count,
 * the time and the stars.
 */
package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.seltetix.callbacks.ResultCallback;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

public class WinPopup {

	private ScalableGroup root;
	private LayoutLoader stage;
	Actor window;

	private String layoutPath = "xml/winpopup.xml";

	/**
	 * One listener instance serves all four buttons and tells them apart by CarActor.actorId, so
	 * every actor it is added to must be a CarActor.
	 */
	com.badlogic.gdx.scenes.scene2d.utils.ClickListener clickListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			CarActor actor = (CarActor) event.getListenerActor();
			super.clicked(event, x, y);
			handleClick(actor);
		}

		private void handleClick(CarActor actor) {
			game.soundManager.play("sound/click.mp3");
			ResultCallback rcb = game.getListener();

			// Ids without a case fall through the switch and do nothing beyond the click sound.
			switch (actor.actorId) {

			case 8:
				game.gameScreen.restart();
				hide();
				break;

			// Id 9 hides first and moves to the next level, then starts it.
			case 9:
				hide();
				game.gameScreen.level++;
				// restart() runs after the increment, so it starts the level just advanced to.
				game.gameScreen.restart();

				break;

			case 10:
				// back to main menu
				game.setState(2);
				hide();
				game.gameScreen.setInputEnabled(false);
				game.homeScreen.setVisible(true);

				game.homeScreen.setPromoVisible(true);
				game.homeScreen.setVisible(true);
				game.homeScreen.setBannerVisible(false);
				// navigate() comes last, after the home screen is made visible, and sends the same
				// result 3 that the tween's COMPLETE callback sends.
				navigate();
				break;

			case 11:
				// rcb only serves as the null check; the listener is fetched again for the
				// onResult(6, null) call.
				if (rcb != null)
					game.getListener().onResult(6, null);
				break;
			}
		}

		// Returns true only while winAssets.getLevel(1) is non-null; otherwise no pressed region is
		// applied.
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// When this method returns false, scene2d sends no touchUp for this press to the
			// listener, so neither showReleased nor clicked runs for it.
			super.touchDown(event, x, y, pointer, button);
			CarActor actor = (CarActor) event.getListenerActor();
			if (game.levelManager.winAssets.getLevel(1) != null) {
				showPressed(actor);
				return true;
			}
			return false;
		}

		// Buttons 8, 9, 10 and 11 take pressed images 8, 10, 6 and 12 here and released images 9,
		// 11, 7 and 13 in showReleased, so each button's pair must be changed in both switches
		// together.
		private void showPressed(CarActor actor) {
			switch (actor.actorId) {
			case 8:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(8));
				break;

			case 9:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(10));
				break;

			case 10:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(6));
				break;

			case 11:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(12));
				break;
			}
		}

		@Override
		public void touchUp(InputEvent event, float x, float y,
				int pointer, int button) {
			// super.touchUp can fire clicked, so handleClick may run before the released image is
			// restored below.
			super.touchUp(event, x, y, pointer, button);
			CarActor actor = (CarActor) event.getListenerActor();

			showReleased(actor);

		}

		private void showReleased(CarActor actor) {
			switch (actor.actorId) {
			case 8:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(9));
				break;

			case 9:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(11));
				break;

			case 10:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(7));
				break;

			case 11:
				actor.setRegion(game.levelManager.winAssets
						.getLevel(13));
				break;

			}

		}

	};
	/**
	 * Both triggers are enabled in animateTitle: BEGIN makes the hidden window visible as the
	 * entry tween starts, and COMPLETE reports result 3 once it ends.
	 */
	TweenCallback actionListener = new TweenCallback() {

		@Override
		public void onEvent(int type, BaseTween source) {
			if (type == BEGIN) {
				window.setVisible(true);
			} else if (type == COMPLETE)
				navigate();

		}

	};
	GameApp game;

	public WinPopup(GameApp game) {

		this.game = game;
		// init must run first, because fitRoot and addListeners read actors from the layout it
		// loads.
		init();
		fitRoot();
		addListeners();
	}

	/**
	 * The layout must define ids 8 to 11 as CarActors, or the cast or the call fails.
	 */
	private void addListeners() {
		((Actor) stage.actorsById.get(11))
				.addListener(clickListener);
		((Actor) stage.actorsById.get(8)).addListener(clickListener);
		((Actor) stage.actorsById.get(9)).addListener(clickListener);
		((Actor) stage.actorsById.get(10)).addListener(clickListener);
	}

	private void fitRoot() {
		root = (ScalableGroup) stage.actorsById.get(10001);
		// Example: a root height of 1200 on a 1000-pixel-high screen gives w = 900 and a scale of
		// 0.75, while a root of 800 keeps its scale.
		float stagew = root.getHeight();

		// shrink the popup so it takes at most 90% of the screen height
		float w = com.badlogic.gdx.Gdx.graphics.getHeight() * .90f;
		if (stagew > w)
			root.setScale(w / stagew);
	}

	private void init() {
		// The loader is sized to the screen and given winAssets.infos; load returns the top actor,
		// which is added to the game stage and kept hidden until the entry tween begins.
		stage = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font,
				game.levelManager.winAssets.infos);
		window = stage.load(layoutPath);

		game.stage.addActor(window);
		window.setVisible(false);

	}

	public void open() {
		// Textures are loaded before attachRegions binds them into the layout; hide() disposes
		// them again.
		game.levelManager.winAssets.load();

		stage.attachRegions(game.levelManager.winAssets.sprites);
		animateTitle();

	}

	public void animateFrame() {
		CarActor frame = (CarActor) stage.actorsById
				.get(2);
		frame.setVisible(true);
		// The frame starts fully transparent black, then tweens with type 31 to 0.75 over 0.8
		// seconds.
		frame.setColor(0, 0, 0, 0);

		Tween.to(frame, 31, .8f).target(.75f)
				.start(game.tweenManager);

	}

	public void animateTitle() {
		// Tween.from starts root at 0.01, 0.01 and runs back to its current values over 0.8
		// seconds, and animateFrame starts at the same time.
		Tween layout = Tween.from(root, 13, .8f)
				.target(0.01f, .01f).setCallbackTriggers(TweenCallback.BEGIN | TweenCallback.COMPLETE);
		layout.setCallback(actionListener);
		layout.start(game.tweenManager);
		animateFrame();
	}

	final void navigate() {
		if (game.getListener() != null) {
			game.getListener().onResult(3, null);
		}
	}

	public void hide() {

		window.setVisible(false);
		game.levelManager.winAssets.dispose();
	}

	/**
	 * Example: moves 24, minutes "1" and seconds "05" show "24" and "1:05"; the strings are joined
	 * as given, with no padding.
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
	 * Example: stars 2 shows children 0 and 1 and hides child 2, 3 or more shows all three, and 0
	 * or less hides all. Group id 14 must have at least three CarActor children.
	 */
	private void updateStars(int stars) {
		ScalableGroup starGroup = (ScalableGroup) stage.actorsById
				.get(14);
		for (int i = 0; i < 3; i++) {
			if (i < stars)
				((CarActor) starGroup.getChildren().get(i)).setVisible(true);
			else
				((CarActor) starGroup.getChildren().get(i)).setVisible(false);
		}
	}

}
