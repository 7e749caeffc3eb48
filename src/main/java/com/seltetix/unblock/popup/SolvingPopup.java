package com.seltetix.unblock.popup;

import a.a.a_2;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * No click listeners are registered, so the popup closes only through showResult.
 */
public class SolvingPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.f.a.b_2 popup;
	
	private float elapsedSeconds;

	public SolvingPopup(GameApp game) {
		this.game = game;
		
		ui = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font, game.levelManager.popupAssets.atlas);
		
		popup = ui.load("xml/solving.xml");
		setPopupVisible(false);
		
		game.stage.b(popup);
	}

	a.a.f actionListener = new a.a.f() {
		
		@Override
		public void a(int type, a_2 e) {
			// Only type 8, the value showResult passes, is handled. Other types are ignored.
			if (type == 8) {
				close();
				((CarActor) ui.actorsById.get(2)).a(false);
				// Precondition: result is not null. Any text other than "solved" or "failed" leads
				// to onSolveEnded.
				String result = (String) e.f();
				if (result.equals("solved")) {
					game.gameScreen.onSolved();
				} else if (result.equals("failed")) {
					game.gameScreen.onSolveFailed();
				} else {
					game.gameScreen.onSolveEnded();
				}
			}
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.a(true);
		hint.b(0, 0, 0, 0f);
		
		a.a.d.a(hint, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}

	public void hideHintAfter(float delay) {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		((a.a.d) a.a.d.a(hint, 31, 0.5f).c(0f).a(delay)).a(game.tweenManager);
	}
	
	public void show() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);

		setPopupVisible(true);
		panel.centerAt(-panel.l() / 2f, com.badlogic.gdx.h.b.b() / 2);
		a.a.d.a(panel, 1, 0.5f)
			.c(com.badlogic.gdx.h.b.a() / 2)
		    .a(a.a.a.a_2.b)
		    .a(game.tweenManager)
		    ;
		showHint();
		spinIcon();
	}
	
	private void spinIcon() {
		CarActor icon = (CarActor) ui.actorsById.get(5);
		// show() calls this on every open, so i(0) and tweenManager.a(icon) run before each new
		// tween is added.
		icon.i(0);
		
		game.tweenManager.a(icon);
		((a.a.d) a.a.d.a(icon, 21, 1f).c(-360f).a(-1, 0.2f)).a(game.tweenManager);
	}
	
	public void showResult(String result) {
		// keep the panel on screen for at least three seconds in total
		float delay = 0f;
		if (elapsedSeconds < 3.f) {
			// E.g. 1.2 s elapsed gives a 1.8 s delay, and 3 s or more gives none. elapsedSeconds
			// stays 0 until setElapsedSeconds runs, which gives a delay of 3.
			delay = 3.f - elapsedSeconds;
		}
		
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		a.a.d tween = (a.a.d) ((a.a.d) a.a.d
				.a(panel, 1, 0.5f)
				.c(-panel.l() / 2f)
			    .a(a.a.a.a_2.a)
			    .a(delay))
			    .a(8);

		tween.a(actionListener);
		tween.a(result);
		tween.a(game.tweenManager);
		
		// hideHintAfter gets the same delay as the panel's tween.
		hideHintAfter(delay);
	}

	
	private void setPopupVisible(final boolean visible) {
		popup.a(visible);
	}

	public void retryLevel() {
		game.levelManager.popupAssets.load();
		ui.attachRegions(game.levelManager.popupAssets.regions);
		
		show();
	}

	public void close() {
		setPopupVisible(false);
		game.levelManager.popupAssets.unload();
	}

	public void setElapsedSeconds(long elapsedTimeMillis) {
		// 1000.f makes the division floating-point, so 2500 ms gives 2.5 where 1000 would give 2.
		elapsedSeconds = elapsedTimeMillis / 1000.f;
	}
}
