/*
 * Scene2d group that paints a sprite background under its children and offers tree-wide operations
 * over nested ScalableGroup, FitLabel and CarActor children. setTreeScale pushes one alpha value
 * down the tree, deepCopy rebuilds a detached copy branch by branch, resolveRegions swaps in
 * regions by id, and findById searches depth first. Each walk recurses into child groups and
 * branches on the child's type, so the tree is expected to hold only these actor kinds.
 */
package com.seltetix.ui.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.LinkedHashMap;

/**
 * Group that draws an optional background region and can copy, rescale and
 * search its actor tree.
 * 
 * 
 */
public class ScalableGroup extends Group {

	/**
	 * Sprite is used to draw texture region.
	 */
	private Sprite sprite;
	/**
	 * Kept beside the sprite so copy can tell whether a region was ever set.
	 */
	private TextureRegion region;
	private Vector2 tempVector = new Vector2();
	/**
	 * Identifier of an image to display. Used to restore the region after
	 * loading. <br>
	 * Groups with 0 keep their region when regions are resolved.
	 */
	public int mapId = 0;
	/**
	 * Identifier of an object inside layout. Used by {@link #findById(int)}.
	 */
	public int actorId = 0;
	/**
	 * Last value applied by {@link #setTreeScale(float)}.
	 */
	public float scale = 1f;

	/**
	 * px and py are the centre and the origin is the middle, so rotation and scale pivot around
	 * it; centre (100,50) with size 40x20 puts the lower-left corner at (80,40).
	 */
	public ScalableGroup(float px, float py, float w, float h) {
		setBounds(px - w / 2, py - h / 2, w, h);
		setOrigin(w / 2, h / 2);
		sprite = new Sprite();
	}

	public void setRegion(TextureRegion region) {
		sprite.setRegion(region);
		this.region = region;
	}

	public TextureRegion getRegion() {
		return region;
	}

	public void setSpriteColor(Color tint) {
		sprite.setColor(tint);
	}

	/**
	 * The value is written as alpha into the colors of every label font and CarActor below this
	 * group; group sizes and scales are not changed.
	 */
	public void setTreeScale(float scale) {
		applyTreeScale(this, scale);
	}

	/**
	 * Width 100 with scaleX 1.5 gives 150.
	 */
	public float getScaledWidth() {
		return getWidth() * getScaleX();
	}

	public float getScaledHeight() {
		return getHeight() * getScaleY();
	}

	private void applyTreeScale(ScalableGroup root, float scale) {
		// this is always the group setTreeScale was called on, so only that group's scale field
		// records the value; nested groups keep theirs.
		this.scale = scale;
		SnapshotArray children = root.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = (Actor) children.get(i);
			// Any child that is neither a ScalableGroup nor a FitLabel is cast to CarActor, so the
			// tree must hold only these three kinds.
			if (child instanceof ScalableGroup) {
				applyTreeScale((ScalableGroup) child, scale);
			} else if (child instanceof FitLabel) {
				((FitLabel) child).getStyle().fontColor.a = scale;
			} else
				((CarActor) child).getColor().a = scale;
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A group whose region was never set has no texture, so only its children are drawn.
		if (sprite.getTexture() != null) {
			sprite.setBounds(getX(), getY(), getWidth(), getHeight());
			sprite.setOrigin(getOriginX(), getOriginY());
			sprite.setScale(getScaleX(), getScaleY());
			sprite.setRotation(getRotation());
			sprite.draw(batch);
		}
		// Drawn after the background, so children appear on top of it.
		super.draw(batch, parentAlpha);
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
	 * Create a clone of this group without adding children.
	 */
	public ScalableGroup copy() {
		tempVector = getCenter();
		ScalableGroup copy = new ScalableGroup(tempVector.x, tempVector.y, getWidth(), getHeight());
		if (getRegion() != null)
			copy.setRegion(region);
		copy.setVisible(isVisible());
		copy.setSpriteColor(sprite.getColor());
		copy.mapId = mapId;
		copy.actorId = actorId;
		return copy;
	}

	/**
	 * Create a deep clone, copies all child branches.
	 */
	public ScalableGroup deepCopy() {
		return copyTree(this, null);
	}

	private ScalableGroup copyTree(ScalableGroup source, ScalableGroup target) {
		// A null target makes a fresh shallow copy of source, which then receives copies of every
		// child in the same order.
		if (target == null)
			target = source.copy();
		SnapshotArray children = source.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = (Actor) children.get(i);
			if (child instanceof ScalableGroup) {
				target.addActor(copyTree((ScalableGroup) child, null));
			} else if (child instanceof FitLabel) {
				target.addActor(((FitLabel) child).copy());
			} else if (child instanceof CarActor)
				target.addActor(((CarActor) child).copy());
		}
		return target;
	}

	/**
	 * Update all actors with map id regions from given map.
	 * 
	 * @param regionMap
	 */
	public void resolveRegions(LinkedHashMap regionMap) {
		resolveRegionsIn(this, regionMap);
	}

	private void resolveRegionsIn(Group root, LinkedHashMap regionMap) {
		// mapId 0 keeps the current region; any nonzero id is replaced by the map's entry for it.
		if (root instanceof ScalableGroup && (((ScalableGroup) root).mapId != 0)) {
			((ScalableGroup) root).setRegion((TextureRegion) regionMap.get(((ScalableGroup) root).mapId));
		}
		SnapshotArray children = root.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = (Actor) children.get(i);
			// Any Group child is walked, not only ScalableGroup; CarActor children with regionId 0
			// are left alone.
			if (child instanceof Group) {
				resolveRegionsIn((Group) child, regionMap);
			} else if (child instanceof CarActor) {
				if (((CarActor) child).regionId != 0) {
					CarActor car = (CarActor) child;
					car.setRegion((TextureRegion) regionMap.get(((CarActor) child).regionId));
				}
			}
		}
	}

	public Actor findById(int id) {
		return findByIdIn(this, id);
	}

	private Actor findByIdIn(ScalableGroup root, int id) {
		Actor result = null;
		// Pre-order depth first: a group is checked before its children, and the first match found
		// is returned.
		if (root.actorId == id)
			result = root;
		else {
			SnapshotArray children = root.getChildren();
			for (int i = 0; i < children.size; i++) {
				Actor child = (Actor) children.get(i);
				if (child instanceof ScalableGroup) {
					result = findByIdIn((ScalableGroup) child, id);
					if (result != null)
						return result;
				} else if (child instanceof FitLabel) {
					result = (FitLabel) child;
					if (((FitLabel) child).actorId == id)
						return result;
				} else if (child instanceof CarActor) {
					result = (CarActor) child;
					if (((CarActor) child).actorId == id)
						return result;
				}
			}
			// Cleared because the loop leaves result pointing at the last leaf visited even when
			// its id did not match.
			result = null;
		}
		return result;
	}
}
