package com.seltetix.unblock.popup;

import aurelienribon.tweenengine.*;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * No click listeners are registered, so the popup closes only through recordResult.
 */
public class SolvingPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.scenes.scene2d.Actor popup;
	
	private float elapsedSeconds;

	public SolvingPopup(GameApp game) {
		this.game = game;
		
		ui = new LayoutLoader(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight(), game.font, game.levelManager.gameAssets.infos);
		
		popup = ui.load("xml/solving.xml");
		setPopupVisible(false);
		
		game.stage.addActor(popup);
	}

	TweenCallback actionListener = new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween e) {
			// Only type 8, the value recordResult passes, is handled. Other types are ignored.
			if (type == COMPLETE) {
				close();
				((CarActor) ui.actorsById.get(2)).setVisible(false);
				// Precondition: result is not null. Any text other than "solved" or "failed" leads
				// to resumeGame.
				String result = (String) e.getUserData();
				if (result.equals("solved")) {
					game.gameScreen.animateNextCar();
				} else if (result.equals("failed")) {
					game.gameScreen.showNetworkError();
				} else {
					game.gameScreen.resumeGame();
				}
			}
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.setVisible(true);
		hint.setColor(0, 0, 0, 0f);
		
		Tween.to(hint, 31, 0.5f).target(0.75f).start(game.tweenManager);
	}

	public void hideHintAfter(float delay) {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		Tween.to(hint, 31, 0.5f).target(0f).delay(delay).start(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		panel.centerAt(-panel.getWidth() / 2f, com.badlogic.gdx.Gdx.graphics.getHeight() / 2);
		Tween.to(panel, 1, 0.5f)
			.target(com.badlogic.gdx.Gdx.graphics.getWidth() / 2)
		    .ease(TweenEquations.easeOutQuad)
		    .start(game.tweenManager)
		    ;
		showHint();
		spinIcon();
	}
	
	private void spinIcon() {
		CarActor icon = (CarActor) ui.actorsById.get(5);
		// show() calls this on every open, so setRotation(0) and killTarget(icon) run before each new
		// tween is added.
		icon.setRotation(0);
		
		game.tweenManager.killTarget(icon);
		Tween.to(icon, 21, 1f).target(-360f).repeat(-1, 0.2f).start(game.tweenManager);
	}
	
	public void recordResult(String result) {
		// keep the panel on screen for at least three seconds in total
		float delay = 0f;
		if (elapsedSeconds < 3.f) {
			// E.g. 1.2 s elapsed gives a 1.8 s delay, and 3 s or more gives none. elapsedSeconds
			// stays 0 until recordTime runs, which gives a delay of 3.
			delay = 3.f - elapsedSeconds;
		}
		
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		Tween tween = Tween
				.to(panel, 1, 0.5f)
				.target(-panel.getWidth() / 2f)
			    .ease(TweenEquations.easeInQuad)
			    .delay(delay)
			    .setCallbackTriggers(TweenCallback.COMPLETE);

		tween.setCallback(actionListener);
		tween.setUserData(result);
		tween.start(game.tweenManager);
		
		// hideHintAfter gets the same delay as the panel's tween.
		hideHintAfter(delay);
	}

	
	private void setPopupVisible(final boolean visible) {
		popup.setVisible(visible);
	}

	public void open() {
		game.levelManager.gameAssets.build();
		ui.attachRegions(game.levelManager.gameAssets.sprites);
		
		show();
	}

	public void close() {
		setPopupVisible(false);
		game.levelManager.gameAssets.dispose();
	}

	public void recordTime(long elapsedTimeMillis) {
		// 1000.f makes the division floating-point, so 2500 ms gives 2.5 where 1000 would give 2.
		elapsedSeconds = elapsedTimeMillis / 1000.f;
	}
}
