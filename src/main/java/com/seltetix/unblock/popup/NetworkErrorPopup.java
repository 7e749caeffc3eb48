/*
 * Drives an overlay from xml/network_error_popup.xml using the game assets: actor 2 dims the
 * screen, actor 3 is the panel that slides in from the left, actor 5 is the message label, and
 * actors 6 and 7 are two buttons. onRetry builds the assets, attaches their regions, slides the
 * panel in and fades the background in. Either button slides the panel back out, tagged with the
 * button's id. When that tween completes, the popup hides and disposes the game assets, and the
 * tag then chooses what the game screen does next.
 */
package com.seltetix.unblock.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.*;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

public class NetworkErrorPopup {
	private Actor popupTable;
	
	/**
	 * The click sound plays first; then both buttons go through showMessage with their id as a
	 * string tag, read back when the slide-out completes.
	 */
	private ClickListener clickListener = new ClickListener() {
				
		@Override
		public void clicked(InputEvent event, float x, float y) {	
			game.soundManager.play("sound/click.mp3");
			handleClick((CarActor) event.getListenerActor());
		}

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
					// A false return stops scene2d from sending this touch's touchUp, so the
					// button shows no pressed region and never clicks while
					// gameAssets.getDrawable(1) is null.
					if(game.levelManager.gameAssets.getDrawable(1) == null)
						return false;
					
					pressed((CarActor) event.getListenerActor());
					return true;
				}

		// Pressed regions are drawables 7 and 5, and released ones are 8 and 6, for buttons 6 and
		// 7 in that order.
		private void pressed(CarActor button) {	
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.gameAssets.getDrawable(7));
				break;
				
			case 7:
				button.setRegion(game.levelManager.gameAssets.getDrawable(5));
				break;			
			}
		}
		
		@Override
		public void touchUp (InputEvent event, float x,
					float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					released((CarActor)event.getListenerActor());
				}

		private void released(CarActor button) {
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.gameAssets.getDrawable(8));
				break;
				
			case 7:
				button.setRegion(game.levelManager.gameAssets.getDrawable(6));
				break;			
			}		
		}
	};
	LayoutLoader uiLoader;
	/**
	 * Acts only on COMPLETE, the trigger showMessage sets, so the popup is hidden and its assets
	 * disposed only after the panel reaches -width/2.
	 */
	TweenCallback hideListener = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween source){
			if(type == COMPLETE){
				onClose();
				((CarActor) uiLoader.actorsById.get(2)).setVisible(false);
				// The popup is closed and the background hidden first; "6" then restarts the
				// level, anything else resumes the game.
				if(((String) source.getUserData()).equals("6")){
					game.gameScreen.reset();
					game.gameScreen.assignCarTextures();			
				}else {
					game.gameScreen.resumeGame();
				}
			}
		}
	};
	
	GameApp game;
	public NetworkErrorPopup(GameApp game){
		this.game = game;
		// Layout is sized to the current screen and uses the gameAssets infos; regions are
		// attached later, in onRetry.
		uiLoader = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.levelManager.gameAssets.infos);
		popupTable = uiLoader.load("xml/network_error_popup.xml");
		setVisible(false);
		game.stage.addActor(popupTable);
		addButtonListeners();
	}

	private void addButtonListeners() {
		//add the click listener to both buttons
		((Actor)uiLoader.actorsById.get(6)).addListener(clickListener);
		((Actor)uiLoader.actorsById.get(7)).addListener(clickListener);
		
	}
	
	public void show(){
		CarActor background = (CarActor) uiLoader.actorsById.get(2);
		background.setVisible(true);
		// Each showing resets the background to transparent black before tweening it with type 31
		// to 0.75 over 0.5 s.
		background.setColor(0, 0, 0, 0);
		Tween.to(background, 31, 0.5f).target(0.75f).start(game.tweenManager);
	}
	
	public void hide(){
		Tween.to((CarActor) uiLoader.actorsById.get(2), 31, 0.5f).target(0).start(game.tweenManager);
	}

	public void animateIn(){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		setVisible(true);
		// The panel starts centred at x = -width/2, mid height, and slides in over 0.5 s while
		// show() runs.
		contentRoot.centerAt(-contentRoot.getWidth()/2, Gdx.graphics.getHeight()/2);
		Tween.to(contentRoot, 1, 0.5f).target(Gdx.graphics.getWidth()/2).ease(TweenEquations.easeOutQuad).start(game.tweenManager);
		show();
	}
	
	/**
	 * tag must be a non-null String, since hideListener calls equals on it once the 0.5 s slide to
	 * x = -width/2 completes.
	 */
	public void showMessage(String tag){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		Tween tween = Tween.to(contentRoot, 1, 0.5f).target(-contentRoot.getWidth()/2).ease(TweenEquations.easeInQuad).setCallbackTriggers(TweenCallback.COMPLETE);
		tween.setUserData(tag);
		tween.setCallback(hideListener);
		tween.start(game.tweenManager);
		hide();
	}

	/**
	 * Only changes the text of label actor 5; this call does not show the popup.
	 */
	public void setMessage(String message){
		FitLabel label = ((FitLabel)uiLoader.actorsById.get(5));
		label.setText(message);
	}
	
	public void onRetry(){
		game.levelManager.gameAssets.build();
		// The regions are attached again before sliding in.
		uiLoader.attachRegions(game.levelManager.gameAssets.sprites);
		animateIn();
	}
	
	/**
	 * Hides the popup and disposes gameAssets, so onRetry must build them again before the next
	 * showing.
	 */
	public void onClose(){
		setVisible(false);
		game.levelManager.gameAssets.dispose();
	}
	
	private void setVisible(boolean value){
		popupTable.setVisible(value);
	}

}
