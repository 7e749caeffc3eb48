package com.seltetix.unblock.popup;

import a.a.a_2;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.unblock.game.GameApp;

import java.util.ArrayList;

/**
 * Three buttons, actors 6, 9 and 14. The panel is actor 11 and the hint is actor 12, not the ids 3
 * and 2 used by the other popups.
 */
public class ReviewPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.f.a.b_2 popup;

	public ReviewPopup(GameApp game) {
		this.game = game;
		
		ui = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font, game.levelManager.popupAssets.atlas);
		
		popup = ui.load("xml/review_popup.xml");
		setPopupVisible(false);
		
		game.stage.b(popup);
		
		// Every listed id must exist in the layout. Each actor is cast to CarActor here, not b_2.
		ArrayList<Integer> actors = new ArrayList<Integer>();
		actors.add(6);
		actors.add(9);
		actors.add(14);
		
		for (int i = 0, size = actors.size(); i < size; i++) {
			int actorId = actors.get(i);
			((CarActor) ui.actorsById.get(actorId)).a(clickListener);
		}
	}

	private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
	
		@Override
		public void b(f actor, float x, float y) {
			game.board.playSound("sound/click.mp3");
			dispatchClick((CarActor) actor.e());
		}
	
		private void dispatchClick(CarActor widget) {
			// All three buttons show the packs, start the panel tween and set page to 1. Only 6
			// and 9 mark the review, and only 6 sends result 6, so 14 does neither.
			game.homeScreen.setPacksVisible(true);
			dismissAndContinue();
			game.homeScreen.page = 1;
			switch (widget.actorId) {
			case 6: {
				game.saveData.markReviewed();
				if (game.getListener() != null) {
					game.getListener().onResult(6, null);
				}
				
				break;
			}
			
			case 9: {
				game.saveData.markReviewed();
			}
			
			}
		}
		
		@Override
		public boolean a(f actor, float x, float y, int pointer, int button) {
			super.a(actor, x, y, pointer, button);

			// Both handlers apply drawables 10 and 11 to every button, but only drawable 10 is
			// checked.
			if (game.levelManager.popupAssets.getDrawable(10) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.e());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6:
			case 9:
			case 14: {
				widget.a(game.levelManager.popupAssets.getDrawable(10));
				break;
			}
			}
		}
		
		@Override
		public void b(f actor, float x, float y, int pointer, int button) {
			super.b(actor, x, y, pointer, button);
			
			applyAltHints((CarActor) actor.e());
		}

		private void applyAltHints(CarActor widget) {
			switch (widget.actorId) {
			case 6:
			case 9:
			case 14: {
				widget.a(game.levelManager.popupAssets.getDrawable(11));
				break;
			}
			
			}
		}
	};
	
	a.a.f actionListener = new a.a.f() {
		
		@Override
		public void a(int type, a_2 e) {
			// page is set to 1 again when the tween calls back, after dispatchClick already set
			// it.
			game.homeScreen.page = 1;
			if (game.getListener() != null) {
				game.getListener().onResult(19, false);
			}
			((CarActor) ui.actorsById.get(12)).a(false);
			close();
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(12);
		hint.a(true);
		hint.b(0, 0, 0, 0f);
		
		a.a.d.a(hint, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}

	public void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(12);
		a.a.d.a(hint, 31, 0.5f).c(0f).a(game.tweenManager);
	}
	
	/** Slides the review panel in. */
	public void show() {
		com.badlogic.gdx.f.a.e panel = (com.badlogic.gdx.f.a.e) ui.actorsById.get(11);

		setPopupVisible(true);
		// Uses popup.l() rather than the panel's. E.g. worldHeight 8, pixelsPerUnit 100 and m()
		// 300 give a second coordinate of 400 - 150 = 250.
		panel.a(-popup.l(), game.worldHeight / 2.0f * GameApp.pixelsPerUnit - panel.m() / 2);
		a.a.d.a(panel, 1, 0.5f)
			.c(popup.l() / 2)
		    .a(a.a.a.a_2.b)
		    .a(game.tweenManager)
		    ;
		showHint();
	}

	/** Dismiss popup. */
	public void dismissAndContinue() {
		com.badlogic.gdx.f.a.e panel = (com.badlogic.gdx.f.a.e) ui.actorsById.get(11);
		a.a.d tween = (a.a.d) a.a.d
				.a(panel, 1, 0.5f)
				.c(-popup.l() / 2)
			    .a(a.a.a.a_2.a)
			    .a(4);

		tween.a(actionListener);
		tween.a(game.tweenManager);
		
		hideHint();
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
}
