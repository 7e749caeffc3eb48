package com.seltetix.unblock.popup;

import a.a.a_2;
import com.badlogic.gdx.f.a.f;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Single-button popup. For actor 6, gameScreen.state changes only in the listener of the panel's
 * tween, not at click time.
 */
public class NotSufficientStarsPopup {

	GameApp game;
	
	LayoutLoader ui;
	
	private com.badlogic.gdx.f.a.b_2 popup;

	public NotSufficientStarsPopup(GameApp game) {
		this.game = game;
		
		ui = new LayoutLoader(com.badlogic.gdx.h.b.a(), com.badlogic.gdx.h.b.b(), game.font, game.levelManager.popupAssets.atlas);
		
		popup = ui.load("xml/not_sufficient_stars_popup.xml");
		setPopupVisible(false);
		
		game.stage.b(popup);
		
		registerListeners();
	}

	private void registerListeners() {
		((com.badlogic.gdx.f.a.b_2) ui.actorsById.get(6)).a(clickListener);
	}
	
	private com.badlogic.gdx.f.a.b.b clickListener = new com.badlogic.gdx.f.a.b.b() {
		
		@Override
		public void b(f actor, float x, float y) {
			game.board.playSound("sound/click.mp3");
			dispatchClick((CarActor) actor.e());
		}
	
		private void dispatchClick(CarActor widget) {
			switch (widget.actorId) {
			case 6: {
				dismissAndContinue();
				break;
			}
			}
		}
		
		@Override
		public boolean a(f actor, float x, float y, int pointer, int button) {
			super.a(actor, x, y, pointer, button);

			// Only drawable 1 is checked before drawable 2 is applied. Drawable 3 is applied by
			// the other handler.
			if (game.levelManager.popupAssets.getDrawable(1) == null) {
				return false;
			}
			
			applyDefaultHints((CarActor) actor.e());

			return true;
		}
		
		private void applyDefaultHints(CarActor widget) {
			
			switch (widget.actorId) {
			case 6: {
				widget.a(game.levelManager.popupAssets.getDrawable(2));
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
			case 6: {
				widget.a(game.levelManager.popupAssets.getDrawable(3));
				break;
			}
			
			}
		}
	};
	
	a.a.f actionListener = new a.a.f() {
		
		@Override
		public void a(int type, a_2 e) {
			// The popup is closed and state is set to 1 only when the tween calls back.
			close();
			((CarActor) ui.actorsById.get(2)).a(false);
			game.gameScreen.state = 1;
		}
	};
	
	public void showHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		hint.a(true);
		hint.b(0, 0, 0, 0f);
		
		a.a.d.a(hint, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}

	public void hideHint() {
		CarActor hint = (CarActor) ui.actorsById.get(2);
		a.a.d.a(hint, 31, 0.5f).c(0f).a(game.tweenManager);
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
	}

	/**
	 * Unlike GameLostPopup, no text is attached to the tween, and actionListener reads none.
	 */
	public void dismissAndContinue() {
		ScalableGroup panel = (ScalableGroup) ui.actorsById.get(3);
		a.a.d tween = (a.a.d) a.a.d.a(panel, 1, 0.5f)
				.c(-panel.l() / 2f)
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

	/**
	 * popupAssets is also loaded and unloaded by the other popups that use it.
	 */
	public void close() {
		setPopupVisible(false);
		game.levelManager.popupAssets.unload();
	}

}
