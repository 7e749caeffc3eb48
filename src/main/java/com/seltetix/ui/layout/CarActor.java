package com.seltetix.ui.layout;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Actor that draws a texture region through a sprite, using its own bounds,
 * origin, scale, rotation and color. <br>
 * Based on {@link Actor}, so can be added to actor groups and stages.
 * 
 *
 */
public class CarActor extends Actor {

	/**
	 * Sprite is used to draw texture region.
	 */
	private Sprite sprite;
	private TextureRegion region;
	private Vector2 tempVector = new Vector2();

	/**
	 * Identifier of an image to display. Used to restore the region after loading.
	 * <br> Actors with 0 keep their region when regions are attached.
	 */
	public int regionId = -1;
	/**
	 * Identifier of an object inside layout.
	 */
	public int actorId = 0;
	
	/**
	 * Takes the center, not the lower-left corner: px=100 and w=40 give x=80. The origin is the
	 * middle, so rotation and scale pivot around the center.
	 */
	public CarActor(float px, float py, float w, float h) {
		setBounds(px - w / 2, py - h / 2, w, h);
		setOrigin(w/2, h/2);
		sprite = new Sprite();
	}

	public void setRegion(TextureRegion region) {
		sprite.setRegion(region);
		this.region = region;
	}

	public TextureRegion getRegion() {
		return region;
	}

	/**
	 * Copies the actor's color, bounds, scale, origin and rotation into the sprite on every draw,
	 * so changes made through Actor setters show up without touching the sprite.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		sprite.setColor(getColor());
		sprite.setBounds(getX(), getY(), getWidth(), getHeight());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setRotation(getRotation());
		sprite.draw(batch);
	}

	public void centerAt(float px, float py) {
		setBounds(px - getWidth() / 2, py - getHeight() / 2, getWidth(), getHeight());
	}

	/**
	 * Get center position. The returned vector is reused.
	 */
	public Vector2 getCenter() {
		return tempVector.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
	}
	
	/**
	 * Carries over only position, size, region, visibility, color and the two ids. The copy has no
	 * parent.
	 */
	public CarActor copy(){
		tempVector = getCenter();
		CarActor copy = new CarActor(tempVector.x, tempVector.y, getWidth(), getHeight());
		if(getRegion() != null)copy.setRegion(region);
		copy.setVisible(isVisible());
		copy.setColor(getColor());
		copy.regionId = regionId;
		copy.actorId = actorId;
		return copy;
	}
}
