/*
 * Builds a scene2d actor tree from an XML layout asset, then later swaps real texture regions into
 * its image actors. load parses the file and recurses through buildChildren, which turns each
 * Group element into a ScalableGroup, each Label into a FitLabel and any other child into a
 * CarActor. Every actor is registered in actorsById, and the actor under id 1 is treated as the
 * root. Positions and sizes are percentages of the parent group, or of the screen for the top
 * element, and x and y give the centre. Images first show a shared blank white region, so
 * attachRegions must be called after textures are loaded to replace it.
 */
package com.seltetix.ui.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.XmlReader;
import com.seltetix.unblock.textures.TextureInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutLoader {

	/**
	 * Maps each actorId to its actor; an id reused in the layout keeps only the last actor built,
	 * and elements without an id all share key 0.
	 */
	public HashMap actorsById = new HashMap();

	/**
	 * List of available regions with their unique ids.
	 */
	private ArrayList regionMaps = new ArrayList();
	/**
	 * Screen size is used only for the top element, which has no parent to measure percentages
	 * against.
	 */
	private float screenWidth;
	private float screenHeight;
	/**
	 * One 32x32 white region shared by every group and image until real regions are attached;
	 * tinting it with an actor's color gives a solid fill.
	 */
	private TextureRegion blankRegion;
	private BitmapFont font;

	/**
	 * The maps given here are searched by findResource for TextureInfo sizes when an "ar" width
	 * has a tid; the maps passed later to attachRegions are separate and hold the regions
	 * themselves.
	 */
	public LayoutLoader(float screenWidth, float screenHeight, BitmapFont f,
			LinkedHashMap... regionMaps) {
		for (int i = 0; i < regionMaps.length; i++) {
			this.regionMaps.add(regionMaps[i]);
		}
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		createBlankRegion();
		font = f;
	}

	private void createBlankRegion() {
		// Create a 32x32 filled image
		Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		// The texture already holds the pixel data once constructed, so the pixmap is freed here.
		pixmap.dispose();
		blankRegion = new TextureRegion(texture);
	}

	/**
	 * On a parse error the trace is printed and whatever is stored under id 1 is returned, which may
	 * be null.
	 */
	public Actor load(String assetName) {
		XmlReader parser = new XmlReader();
		try {
			// The document element is built with a null parent, which makes it size itself against
			// the screen.
			buildChildren(parser.parse(Gdx.files.internal(assetName)), null);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Only the actor registered under id 1 is returned, so the layout's root is expected to
		// carry id 1.
		return (Actor) actorsById.get(1);
	}

	private void buildChildren(XmlReader.Element root, ScalableGroup parent) {
		// The group is created before its children are read, so child percentages resolve against
		// its finished width and height.
		ScalableGroup current = buildGroup(root, parent);
		for (int i = 0; i < root.getChildCount(); i++) {
			XmlReader.Element element = root.getChild(i);
			// Any element name other than Group or Label is built as an image, so unknown tags
			// still produce a CarActor.
			if (element.getName().equals("Group"))
				// Go deeper
				buildChildren(element, current);
			else if (element.getName().equals("Label"))
				buildLabel(element, current);
			else
				// Add child
				buildImage(element, current);
		}
	}

	private ScalableGroup buildGroup(XmlReader.Element element, ScalableGroup parent) {
		float[] bounds = parseBounds(element, parent);
		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];
		// Create group
		ScalableGroup group = new ScalableGroup(x, y, w, h);
		// The default 0,0,0,0 gives a fully transparent background, so a group without a color
		// attribute shows nothing of its blank region; components are red, green, blue and alpha
		// as floats from 0 to 1.
		String color = element.getAttribute("color", "0,0,0,0");
		String[] cols = color.split(",");
		group.setSpriteColor(new Color(Float.parseFloat(cols[0]), Float
				.parseFloat(cols[1]), Float.parseFloat(cols[2]), Float.parseFloat(cols[3])));

		// Set region to show background color
		group.setRegion(blankRegion);

		// Set rotation
		group.setRotation(Float.parseFloat(element.getAttribute("rotation", "0")));

		// Only the top group has no parent; it is left unattached for the caller to add to a
		// stage.
		if (parent != null)
			parent.addActor(group);

		group.setVisible(Boolean.parseBoolean(element.getAttribute("visible", "true")));

		setTouchable(Boolean.parseBoolean(element.getAttribute("touchable", "true")), group);

		group.actorId = Integer.parseInt(element.getAttribute("id", "0"));
		actorsById.put(group.actorId, group);

		return group;
	}

	private void setTouchable(boolean touchable, Actor actor) {
		if (touchable) {
			actor.setTouchable(Touchable.enabled);
		} else {
			actor.setTouchable(Touchable.disabled);
		}
	}

	private void buildImage(XmlReader.Element element, ScalableGroup parent) {
		// Create sprite
		float[] bounds = parseBounds(element, parent);
		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];

		// tid 0 means no image: attachRegionsTo skips actors with regionId 0, so they keep the
		// blank region.
		int regionId = Integer.parseInt(element.getAttribute("tid", "0"));

		CarActor sprite = new CarActor(x, y, w, h);
		// Map region
		sprite.setRegion(blankRegion);
		// Assign region id to map it after reload.
		sprite.regionId = regionId;

		// The default opaque white leaves an attached region's own colors unchanged.
		String color = element.getAttribute("color", "1,1,1,1");
		String[] cols = color.split(",");
		sprite.setColor(new Color(Float.parseFloat(cols[0]), Float
				.parseFloat(cols[1]), Float.parseFloat(cols[2]), Float.parseFloat(cols[3])));

		// Set rotation
		sprite.setRotation(Float.parseFloat(element.getAttribute("rotation", "0")));

		parent.addActor(sprite);

		// Set Visibility
		sprite.setVisible(Boolean.parseBoolean(element.getAttribute("visible", "true")));

		// Set touchable
		setTouchable(Boolean.parseBoolean(element.getAttribute("touchable", "true")), sprite);

		sprite.actorId = Integer.parseInt(element.getAttribute("id", "0"));
		actorsById.put(sprite.actorId, sprite);
	}

	private void buildLabel(XmlReader.Element element, ScalableGroup parent) {
		// Create label
		float[] bounds = parseBounds(element, parent);
		float x = bounds[0];
		float y = bounds[1];
		float w = bounds[2];
		float h = bounds[3];

		String text = element.getAttribute("text");
		// Replaces the two-character sequence backslash-n written in the XML with a real line
		// break.
		text = text.replaceAll("\\\\n", "\n");

		LabelStyle style = new LabelStyle();
		style.font = font;
		// A hexc attribute takes precedence over color; Color.valueOf reads a hex string such as
		// FF0000FF.
		String hexColor = element.getAttribute("hexc", null);
		Color color = null;
		if (hexColor != null)
			color = Color.valueOf(hexColor);
		else {
			String c = element.getAttribute("color", "1,1,1,1");
			String[] cols = c.split(",");
			color = new Color(Float.parseFloat(cols[0]), Float
					.parseFloat(cols[1]), Float.parseFloat(cols[2]), Float.parseFloat(cols[3]));
		}
		style.fontColor = color;

		FitLabel label = new FitLabel(text, x, y, w, h, style);
		// When draw_font_in_ratio is true the label shrinks to the text scaled evenly to fit,
		// keeping its centre, instead of the stretched fit the constructor applied.
		if (Boolean.parseBoolean(element.getAttribute("draw_font_in_ratio", "false")))
			// Auto resize to fill required bounds
			label.fitToBounds();

		// Alignment is set after fitting; an unrecognised value leaves the centre alignment set by
		// the constructor.
		setAlign(label, element.getAttribute("align", "c"));

		parent.addActor(label);

		// Set Visibility
		label.setVisible(Boolean.parseBoolean(element.getAttribute("visible", "true")));

		// Set touchable
		setTouchable(Boolean.parseBoolean(element.getAttribute("touchable", "true")), label);

		label.actorId = Integer.parseInt(element.getAttribute("id", "0"));
		actorsById.put(label.actorId, label);
	}

	private void setAlign(FitLabel label, String align) {
		if (align.equalsIgnoreCase("c"))
			label.setAlignment(Align.center);
		else if (align.equalsIgnoreCase("l"))
			label.setAlignment(Align.left);
		else if (align.equalsIgnoreCase("r"))
			label.setAlignment(Align.right);
		else if (align.equalsIgnoreCase("b"))
			label.setAlignment(Align.bottom);
		else if (align.equalsIgnoreCase("t"))
			label.setAlignment(Align.top);
	}

	/**
	 * x is a percentage of the parent width: x=25 in a 400-wide parent gives 100, the element's
	 * centre in parent coordinates.
	 */
	private float parseX(XmlReader.Element element, ScalableGroup parent) {
		float x = Float.parseFloat(element.getAttribute("x"));

		if (parent == null)
			return x / 100 * screenWidth;
		else
			return x / 100 * parent.getWidth();
	}

	private float parseY(XmlReader.Element element, ScalableGroup parent) {
		float y = Float.parseFloat(element.getAttribute("y"));
		if (parent == null)
			return y / 100 * screenHeight;
		else
			return y / 100 * parent.getHeight();
	}

	/**
	 * Width is "fill" for the whole parent or screen width, a plain percentage, or "ar" followed
	 * by a percentage, in which case height comes from an aspect ratio instead of the h attribute.
	 */
	private float[] parseBounds(XmlReader.Element element, ScalableGroup parent) {
		float x = parseX(element, parent);
		float y = parseY(element, parent);

		float w, h;
		String width = element.getAttribute("w");
		// -1 marks height as not yet known; only the ar branch can set it here, otherwise h is
		// read below.
		h = -1;
		if (width.equals("fill"))
			if (parent == null)
				w = screenWidth;
			else
				w = parent.getWidth();
		else if (width.startsWith("ar")) {
			float wo = Float.parseFloat(width.substring(2));
			if (parent != null)
				w = wo / 100 * parent.getWidth();
			else
				w = wo / 100 * screenWidth;
			String regionId = element.getAttribute("tid", null);
			if (regionId != null) {
				// Height from the region's aspect ratio
				TextureInfo info = findResource(Integer.parseInt(regionId));
				// Height keeps the region's aspect: a 200-wide element for a 64x32 region gets
				// height 100.
				h = w / (info.width / info.height);
			}
			// An explicit ratio attribute overrides the region aspect: w=ar50 in a 400-wide parent
			// with ratio=2 gives w=200 and h=100.
			width = element.getAttribute("ratio", null);
			if (width != null)
				h = w / Float.parseFloat(width);
		} else {
			float wo = Float.parseFloat(width);
			if (parent != null)
				w = wo / 100 * parent.getWidth();
			else
				w = wo / 100 * screenWidth;
		}

		// Also reached for an ar width with neither tid nor ratio, which then needs an h
		// attribute.
		if (h == -1) {
			width = element.getAttribute("h");
			if (width.equals("fill"))
				if (parent == null)
					h = screenHeight;
				else
					h = parent.getHeight();
			else {
				float wo = Float.parseFloat(width);
				if (parent != null)
					h = wo / 100 * parent.getHeight();
				else
					h = wo / 100 * screenHeight;
			}
		}
		return new float[] { x, y, w, h };
	}

	private TextureInfo findResource(int regionId) {
		// Maps are checked in the order given to the constructor, so the first map holding the id
		// wins; null when none has it.
		for (int i = 0; i < regionMaps.size(); i++) {
			if (((LinkedHashMap) regionMaps.get(i)).containsKey(regionId)) {
				return (TextureInfo) ((LinkedHashMap) regionMaps.get(i)).get(regionId);
			}
		}
		return null;
	}

	/**
	 * Same first-match rule, over the maps passed to attachRegions rather than those held by the
	 * loader.
	 */
	private TextureRegion findRegionIn(int regionId, LinkedHashMap... regionMaps) {
		for (int i = 0; i < regionMaps.length; i++) {
			if (regionMaps[i].containsKey(regionId)) {
				return (TextureRegion) regionMaps[i].get(regionId);
			}
		}
		return null;
	}

	/**
	 * Called after region loading to attach all actors to them.
	 * 
	 * @param regionMaps
	 */
	public void attachRegions(LinkedHashMap... regionMaps) {
		// Starts from the actor under id 1, so load must have run and built a group with that id.
		attachRegionsTo((ScalableGroup) actorsById.get(1), regionMaps);
	}

	/**
	 * Only CarActor children with a non-zero regionId found in the maps are updated. Groups keep
	 * the blank region, and labels are not touched.
	 */
	private void attachRegionsTo(ScalableGroup root, LinkedHashMap[] regionMaps) {
		SnapshotArray children = root.getChildren();
		for (int i = 0; i < children.size; i++) {
			Actor child = (Actor) children.get(i);
			if (child instanceof ScalableGroup) {
				attachRegionsTo((ScalableGroup) child, regionMaps);
			} else if (child instanceof CarActor) {
				if (((CarActor) child).regionId != 0) {
					CarActor car = (CarActor) child;
					TextureRegion region = findRegionIn(car.regionId, regionMaps);
					// A regionId absent from every map leaves the actor on its current region,
					// which is the blank one after load.
					if (region != null)
						car.setRegion(region);
				}
			}
		}
	}

}
