/*
 * Drives a quit-confirmation overlay from the layout xml/exitpopup.xml: actor 2 is a dimming
 * background, actor 3 the panel, and actors 6 and 7 the quit and cancel buttons, which share one
 * listener. open builds the menu assets and attaches their regions, then tweens the panel in from
 * below the bottom edge while fading the background in. Cancel tweens it back out and fades the
 * background; when that ends, hideListener hides the popup, disposes the menu assets, sets the
 * home screen mode to 1, reports 19 to any listener and hides the background.
 */
package com.seltetix.unblock.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import aurelienribon.tweenengine.*;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;
import com.seltetix.unblock.game.GameApp;

public class ExitPopup{
	private Actor popupTable;
	GameApp game;	
	
	/**
	 * Press and release swap each button's region between two menuAssets entries; a click plays
	 * the click sound before acting on the button's actorId.
	 */
	private ClickListener clickListener = new ClickListener() {
				
		@Override
		public void clicked(InputEvent event, float x, float y) {	
			game.soundManager.play("sound/click.mp3");
			handleClick((CarActor) event.getListenerActor());
		}

		private void handleClick(CarActor car) {
			// 6 quits the application, 7 runs onCancel, and any other id does nothing.
			switch(car.actorId){
			case 6:
				Gdx.app.exit();
				break;
				
			case 7:
				onCancel();
				break;			
			}
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x,
				float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// Returning false means scene2d sends this touch no touchUp, so there is no
					// pressed image and no click while menuAssets.getLevel(1) is null.
					if(game.levelManager.menuAssets.getLevel(1) == null)
						return false;
					
					pressed((CarActor)event.getListenerActor());
					return true;
				}

		private void pressed(CarActor button) {	
			switch(button.actorId){
			case 6:
				button.setRegion(game.levelManager.menuAssets.getLevel(5));
				break;
				
			case 7:
				button.setRegion(game.levelManager.menuAssets.getLevel(2));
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
				button.setRegion(game.levelManager.menuAssets.getLevel(6));
				break;
				
			case 7:
				button.setRegion(game.levelManager.menuAssets.getLevel(3));
				break;			
			}		
		}
	};
	LayoutLoader uiLoader;
	/**
	 * Runs when onCancel's tween ends, so the panel stays shown and its assets loaded until the
	 * animation finishes.
	 */
	TweenCallback hideListener = new TweenCallback() {
		@Override
		public void onEvent(int type, BaseTween source){
			onDismiss();
			game.homeScreen.mode = 1;
			if(game.getListener() != null)
				game.getListener().onResult(19, false);
			((CarActor) uiLoader.actorsById.get(2)).setVisible(false);
		}
	};
	
	public ExitPopup(GameApp g){
		
		game = g;
		// Layout is sized to the current screen and uses the menuAssets infos; regions are
		// attached later, in open.
		uiLoader = new LayoutLoader(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), game.font, game.levelManager.menuAssets.infos);
		popupTable = uiLoader.load("xml/exitpopup.xml");
		// Starts hidden and stays on the shared stage from construction on.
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
		// The background is reset to transparent black on each showing, then tweened with type 31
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
		// Unlike NetworkErrorPopup, the starting offset is on the second centerAt coordinate,
		// -height/2, and the tween ends at height/2.
		contentRoot.centerAt(Gdx.graphics.getWidth()/2, -contentRoot.getHeight()/2);
		Tween.to(contentRoot, 2, 0.5f).target(contentRoot.getHeight()/2).ease(TweenEquations.easeOutQuad).start(game.tweenManager);
		show();
	}
	
	public void onCancel(){
		ScalableGroup contentRoot = (ScalableGroup)uiLoader.actorsById.get(3);
		// END fires the callback once the 0.5 s tween to -height/2 finishes, while hide fades the
		// background over the same time.
		Tween tween = Tween.to(contentRoot, 2, 0.5f).target(-contentRoot.getHeight()/2).ease(TweenEquations.easeInQuad).setCallbackTriggers(TweenCallback.END);
		tween.setCallback(hideListener);
		tween.start(game.tweenManager);
		hide();
	}

	private void setVisible(boolean value){
		popupTable.setVisible(value);
	}
	
	public void open(){
		// Builds the textures and attaches their regions before animateIn, on every open.
		game.levelManager.menuAssets.build();
		uiLoader.attachRegions(game.levelManager.menuAssets.sprites);
		animateIn();
	}
	
	/**
	 * Hides the popup and disposes menuAssets, so open must build them again before the next
	 * showing.
	 */
	public void onDismiss(){
		setVisible(false);
		game.levelManager.menuAssets.dispose();
	}

	/**
	 * Sends id 2 with actor 3's height cut to an int; nothing is sent without a listener.
	 */
	public void createBanner(){
		com.badlogic.gdx.scenes.scene2d.Group label = (com.badlogic.gdx.scenes.scene2d.Group)uiLoader.actorsById.get(3);
		if(game.getListener() != null)
			game.getListener().onResult(2, (int) label.getHeight());
	}
}
