package com.seltetix.unblock.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

/**
 * Layout actor ids: 2 background, 3 content root, 5 message label, 6 and 7 the two buttons.
 */
public class NetworkErrorPopup {
	private Actor popupTable;
	
	private ClickListener clickListener = new ClickListener() {
				
		@Override
		public void clicked(InputEvent event, float x, float y) {	
			game.board.play("sound/click.mp3");
			handleClick((CarActor) event.e());
		}

		// Both buttons slide the panel out; the id string rides on the tween and decides what
		// happens when it ends.
		private void handleClick(CarActor car) {
			switch(car.actorId){
			case 6:
				showMessage("6");
				break;
				
			case 7:
				showMessage("7");
				break;			
			}
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// Returning false means this listener gets no touchUp, so neither released nor
					// clicked runs for that touch.
					if(game.levelManager.networkLevels.getLevel(1) == null)
						return false;
					
					pressed((CarActor) event.e());
					return true;
				}

		// Each button swaps to its pressed region here and back in released; keep both switches in
		// step when adding a button.
		private void pressed(CarActor button) {	
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.networkLevels.getLevel(7));
				break;
				
			case 7:
				button.setRegion(game.levelManager.networkLevels.getLevel(5));
				break;			
			}
		}
		
		@Override
		public void touchUp (InputEvent event, float x,
					float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					released((CarActor)event.e());
				}

		private void released(CarActor button) {
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.networkLevels.getLevel(8));
				break;
				
			case 7:
				button.setRegion(game.levelManager.networkLevels.getLevel(6));
				break;			
			}		
		}
	};
	LayoutLoader uiLoader;
	a.a.f hideListener = new a.a.f() {
		@Override
		public void a(int type, a.a.a_2 source){
			// Acts only on callback type 8; any other type is ignored.
			if(type == 8){
				onClose();
				((CarActor) uiLoader.actorsById.get(2)).a(false);
				// The popup is closed and the background hidden first; "6" then restarts the
				// level, anything else returns to the menu.
				if(((String) source.f()).equals("6")){
					game.gameScreen.reset();
					game.gameScreen.startLevel();			
				}else {
					game.gameScreen.returnToMenu();
				}
			}
		}
	};
	
	GameApp game;
	public NetworkErrorPopup(GameApp game){
		this.game = game;
		uiLoader = new LayoutLoader(Gdx.graphics.a(), Gdx.graphics.b(), game.font, game.levelManager.networkLevels.skin);
		popupTable = uiLoader.load("xml/network_error_popup.xml");
		// Added to the stage once, hidden; later shows only toggle visibility.
		setVisible(false);
		game.stage.b(popupTable);
		addButtonListeners();
	}

	private void addButtonListeners() {
		//add the click listener to both buttons
		((Actor)uiLoader.actorsById.get(6)).a(clickListener);
		((Actor)uiLoader.actorsById.get(7)).a(clickListener);
		
	}
	
	public void show(){
		CarActor background = (CarActor) uiLoader.actorsById.get(2);
		background.a(true);
		background.b(0, 0, 0, 0);
		// The background is made visible and reset before its 0.5 s tween to 0.75.
		a.a.d.a(background, 31, 0.5f).c(0.75f).a(game.tweenManager);
	}
	
	public void hide(){
		a.a.d.a((CarActor) uiLoader.actorsById.get(2), 31, 0.5f).c(0).a(game.tweenManager);
	}

	public void animateIn(){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		setVisible(true);
		// The panel starts centred at x = -l()/2, mid height, and slides in over 0.5 s while
		// show() runs.
		contentRoot.centerAt(-contentRoot.l()/2, Gdx.graphics.b()/2);
		a.a.d.a(contentRoot, 1, 0.5f).c(Gdx.graphics.a()/2).a(a.a.a.a_2.b).a(game.tweenManager);
		show();
	}
	
	public void showMessage(String tag){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		// The tag goes onto the tween so hideListener can tell which button closed the popup.
		a.a.d tween = (a.a.d) a.a.d.a(contentRoot, 1, 0.5f).c(-contentRoot.l()/2).a(a.a.a.a_2.a).a(8);
		tween.a(tag);
		tween.a(hideListener);
		tween.a(game.tweenManager);
		// Runs alongside the slide-out, so both tweens take about 0.5 s.
		hide();
	}

	public void setMessage(String message){
		FitLabel label = ((FitLabel)uiLoader.actorsById.get(5));
		label.a(message);
	}
	
	public void onRetry(){
		game.levelManager.networkLevels.resetLevels();
		// The layout is reloaded from layoutPath before sliding in again.
		uiLoader.load(game.levelManager.networkLevels.layoutPath);
		animateIn();
	}
	
	public void onClose(){
		setVisible(false);
		// onRetry resets what is released here before reloading.
		game.levelManager.networkLevels.releaseLevels();
	}
	
	private void setVisible(boolean value){
		popupTable.a(value);
	}

}
