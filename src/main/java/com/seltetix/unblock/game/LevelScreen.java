package com.seltetix.unblock.game;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.f.a.k;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.y;
import com.badlogic.gdx.utils.ae;
import com.seltetix.ui.layout.CarActor;
import com.seltetix.ui.layout.FitLabel;
import com.seltetix.ui.layout.LayoutLoader;
import com.seltetix.ui.layout.ScalableGroup;

@SuppressWarnings("unused")
public class LevelScreen {

	private ScalableGroup root;
	GameApp game;
	
	private ScalableGroup title;
	private ScalableGroup levelPanel;
	private ScalableGroup levelContainer;
	private LayoutLoader stage;
	private LayoutLoader backgroundStage;
	private com.badlogic.gdx.f.a.a.d levelScroll;

	private float listHeight;
	private String screenName = "LEVEL_SCREEN";
	
	/**
	 * Order matters: layoutTitle reads actor 3 from backgroundStage, and populateLevels sizes the
	 * scroll pane against title, so loadBackground, layoutTitle and loadLevels must run in this
	 * sequence.
	 */
	public LevelScreen(GameApp game){
		root = new ScalableGroup(h.b.a()/2, h.b.b()/2, 
				h.b.a(), h.b.b());
		game.stage.b(root);

		this.game = game;
		loadBackground();
		layoutTitle();
		loadLevels();
		
		((com.badlogic.gdx.f.a.b_2) backgroundStage.actorsById.get(5)).a(scrollListener);
	}
	
	private void layoutTitle(){
		title = (ScalableGroup) backgroundStage.actorsById.get(3);
		// Centred horizontally, one margin (game.margin scaled by pixelsPerUnit) below the top,
		// less half of title.m().
		title.centerAt(h.b.a()/2,
				h.b.b() - game.margin * 
				GameApp.pixelsPerUnit- 
				title.m()/2);
	}
	
	private void loadBackground() {
		backgroundStage = new LayoutLoader(h.b.a(), 
				h.b.b(), game.font, game.levelManager.levelScreenAssets.regionMap);
		ScalableGroup background = (ScalableGroup) backgroundStage.load("xml/levelscreenBG.xml");
		root.b(background);
	}

	private void loadLevels() {
		stage = new LayoutLoader(h.b.a(), 
				h.b.b(), game.font, game.levelManager.levelScreenAssets.regionMap);
		levelPanel = (ScalableGroup) stage.load("xml/levelscreen.xml");
		// Stays disabled until show() has attached the atlas regions.
		setStageEnabled(false);
		populateLevels(levelPanel);
	}
	
	
	private void populateLevels(ScalableGroup panel){
		float padding = 0;
		// Starts at half a panel so the first copy, centred here, starts at 0.
		float currentHeight = panel.m() / 2;
		// Room for 250 stacked copies; with padding 0 and m() of 100 this is 25000.
		listHeight = panel.m() * 250 + 
				padding * (250);
		levelContainer = new ScalableGroup(h.b.a()/2, 0, h.b.a(), listHeight);
		com.badlogic.gdx.f.a.a.g container = new com.badlogic.gdx.f.a.a.g();
		container.d(levelContainer);
		levelScroll = new com.badlogic.gdx.f.a.a.d(container);
		levelScroll.b(true, false);
		root.b(levelScroll);
		y topLeft = toStageCoords(0, 0, levelScroll);
		levelScroll.a(topLeft.d, topLeft.e,
				h.b.a(), title.k()-topLeft.e);
		// Exactly 250 copies per set; refreshLevels assumes the child count matches the levels in
		// a set.
		for(int i = 0;i<250;i++){
			ScalableGroup scaledPanel = panel.deepCopy();
			scaledPanel.centerAt(levelContainer.l() / 2, 
					currentHeight);
			currentHeight += scaledPanel.m() + padding;
			levelContainer.b(scaledPanel);
		}
	}
	
	public y toStageCoords(float local_x, float local_y, com.badlogic.gdx.f.a.b_2 actor){
		return actor.a(new y(actor.j() + local_x,actor.k() + local_y));
	}

	private void setStageEnabled(boolean active){
		root.a(active);
	}
	
	public void show(){
		game.levelManager.levelScreenAssets.load();
		stage.attachRegions(game.levelManager.levelScreenAssets.atlas);
		backgroundStage.attachRegions(game.levelManager.levelScreenAssets.atlas);
		setStageEnabled(true);
		// The copies live under levelContainer, so their regions are resolved there rather than
		// through either loader.
		levelContainer.resolveRegions(game.levelManager.levelScreenAssets.atlas);
	}
	
	public void refreshLevels(){
		// Each mode owns a block of 250 levels: mode 2 covers 251..500. An unknown mode falls back
		// to 1.
		int startLevel = 1;
		switch(game.levelSet.getMode()){
		case 1:
			startLevel = 1;
			break;
		case 2:
			startLevel = 251;
			break;
		case 3:
			startLevel = 501;
			break;
		case 4:
			startLevel = 751;
		}
		
		ae elements = levelContainer.B();
		// Children are numbered from the last added (largest currentHeight) down, so that copy
		// gets startLevel.
		for(int elementId = elements.b -1, i = startLevel;
				elementId >= 0; i++, elementId--){
			ScalableGroup blockPanel = (ScalableGroup) elements.a(elementId);
			FitLabel levelNumber = (FitLabel) blockPanel.findById(4);
			levelNumber.a("Level-"+i);
			
			String infoLabel = game.saveData.getLevelInfo(i);
			// Level info must hold at least three comma-separated fields (moves, time, stars);
			// fewer throws here or at parseInt.
			String[] splits = infoLabel.split(",");
			
			FitLabel timeLabel = (FitLabel) blockPanel.findById(15);
			CarActor button = (CarActor) blockPanel.findById(2);
			button.setTag(""+i);
			button.a(levelClickListener);
			CarActor lockItem = (CarActor) blockPanel.findById(3);
			lockItem.setTag(""+i);
			lockItem.regionId = 5;
			FitLabel movesLabel = (FitLabel) blockPanel.findById(5);
			movesLabel.a("Moves-"+splits[0]);
			timeLabel.a("Time-"+splits[1]);
			setStars(blockPanel, Integer.parseInt(splits[2]));
			if(game.saveData.isLocked(i)){
				lockItem.a(true);
				button.a(k.disabled);
				button.regionId = 4;
			}else{
				button.a(k.enabled);
				lockItem.a(false);
				button.regionId = 3;
			}
		}
		levelScroll.f_();
		// scroll so that the first locked level of the set comes into view
		boolean found = false;
		for(int i=startLevel;i<startLevel+250;i++){
			if(game.saveData.isLocked(i)){
				found = true;
				// Converts to a 1-based position in the set: 503 becomes 3. Reassigning i is
				// harmless only because break follows.
				if(i >= 751)
					i = i - 751 + 1;
				else if(i >= 501)
					i = i - 501 + 1;
				else if(i >= 251)
					i = i - 251 + 1;
				if(i >= 4){
					// Position 10 scrolls by 7 panels, leaving earlier levels above the first
					// locked one in view.
					levelScroll.o((i-3) * levelPanel.m());
				}else{
					levelScroll.o(-levelPanel.m());
				}
				
				break;
			}
		}
		// With nothing locked, scroll to the same place as for the first few levels.
		if(!found){
			levelScroll.o(-levelPanel.m());
		}
	}
	
	private void setStars(ScalableGroup blockPanel, int starCount){
		ScalableGroup starsPanel = (ScalableGroup) blockPanel.findById(6);
		// starsPanel needs at least three children; counts above 3 show all, 0 or below show none.
		for(int i = 0;i<3;i++){
			if(i < starCount){
				((CarActor)starsPanel.B().a(i)).a(true);
			}else{
				((CarActor)starsPanel.B().a(i)).a(false);
			}
		}
	}
	
	public void render(float delta){
		updateStage(delta);
	}
	
	private b levelClickListener = new b(){

		@Override
		public void b(f event, float x, float y) {
			Object source = event.e();
			game.board.play("sound/click.mp3");
			if(source instanceof CarActor){
				// the tag of the actor holds the level number
				String levelNumber = ((CarActor)source).getTag();
				// A tag is "level" or "level%extra"; tags set in refreshLevels have no '%', so
				// null is passed on.
				final String[] splits = levelNumber.split("%");
				levelNumber = splits[0];
				int level = Integer.parseInt(levelNumber);
				hide();
				game.boardRenderer.initLevel(level, splits.length > 1 ? splits[1] : null);
				game.setState(0);
			}
		}
		
	};
	
	/**
	 * Bound to actor 5 of the background layout; any click there returns via goBack.
	 */
	private b scrollListener = new b(){
				
		@Override
		public void b(f event, float x, float y) {
			goBack();
		}
	};

	private void updateStage(float delta){
		game.stage.a();
	}
	
	public void hide(){
		setStageEnabled(false);
		game.levelManager.levelScreenAssets.unload();
	}

	public void goBack() {
		hide();
		game.setState(2);
		game.homeScreen.previousState = 4;
	}
	
}
