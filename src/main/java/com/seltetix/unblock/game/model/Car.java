/*
 * Places a board car as an actor: a static helper turns its grid cell, length and orientation into
 * a pixel centre, and two texture frames plus a 3 s timer drive its moving state. initAnimation
 * captures frameOne and frameTwo, so both must be set before it runs.
 */
package com.seltetix.unblock.game.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.seltetix.animation.FrameAnimation;
import com.seltetix.ui.layout.CarActor;

public class Car extends CarActor {
	
	public Car(float x, float y, float width, float height) {
		super(x, y, width, height);	 
	}
	
	public TextureRegion frameOne;
	public TextureRegion frameTwo;

	public CarData carData;
	
	/**
	 * Columns grow rightward from posX and rows grow downward from posY, so y falls as row rises.
	 * Example: posX 0, posY 600, tile 100, a horizontal length-2 car at row 2, col 1 gives centre
	 * (200, 350).
	 */
	public static float[] getCarPosition(float posX, float posY, Car c, float tileWidth){
		//cx cy为车辆中心的坐标
		float fix []= new float[2];
		float cx, cy;
		
		CarData carData = c.carData;
		if(carData.orientation == CarData.HORIZONTAL){
			cx = posX + carData.col * tileWidth+(carData.length *tileWidth)/2f;
			cy = posY - carData.row *tileWidth - tileWidth/2f;
		}else {
			cx = posX + carData.col * tileWidth + tileWidth/2f;
			cy = posY - carData.row *tileWidth - (carData.length * tileWidth)/2f;
		}
		fix[0] = cx;
		fix[1] = cy;
		return fix;
	}
	
	public FrameAnimation animation;
	private float duration = 3f;
	public float elapsed = 0;
	public boolean moving;
	
	public void initAnimation(){
		animation = new FrameAnimation(0.2f, new TextureRegion[]{frameTwo, frameOne});
	}
	
	public void startMoving(){		
		moving = true;
		elapsed = 0f;	
	}
	
	/**
	 * elapsed grows whether or not the car is moving; 3 s after startMoving, and on every later
	 * call, moving is cleared and frameTwo is shown.
	 */
	public void update(float delta){
		elapsed +=delta;
		if(elapsed >= duration ){
			moving = false;
			setRegion(frameTwo);
		}

	}

}
