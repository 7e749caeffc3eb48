package com.seltetix.ui.layout;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class FitLabel extends Label {

	private Vector2 tempVector = new Vector2();
	/**
	 * Identifier of an object inside layout. Used by {@link ScalableGroup#findById(int)}.
	 */
	public int actorId;

	/**
	 * Takes the center. fitFont scales x and y separately to fill the box, so text stretches: text
	 * measuring 100x20 in a 200x20 box gets scale 2 and 1. Align.center centers it.
	 */
	public FitLabel(String text, float px, float py, float w, float h, LabelStyle style) {
		super(text, style);
		setBounds(px - w / 2, py - h / 2, w, h);
		fitFont(style.font);
		setAlignment(Align.center);
	}

	/**
	 * Keeps the old center while shrinking the bounds to the fitted text size.
	 */
	public void fitToBounds() {
		float[] fit = computeFit(getText().toString(), getStyle().font, getWidth(), getHeight());
		float cx = getX() + getWidth() / 2;
		float cy = getY() + getHeight() / 2;
		setSize(fit[0], fit[1]);
		setCenterPosition(cx, cy);
		setFontScale(fit[2]);
	}

	/**
	 * Compute result bounds and scale applied to font when font scaled so
	 * string fits into available bounds.
	 * 
	 * @param text
	 * @param f
	 * @param width
	 * @param height
	 * @return new width, height and scale.
	 */
	private float[] computeFit(String text, BitmapFont f, float width, float height) {
		// Uses one scale for both axes. Width is fitted first; if the text then comes out too
		// tall, height is fitted instead. Text measuring 100x20 in a 200x30 box: scale 2 gives
		// height 40, which is more than 30, so the scale becomes 1.5. The shared font's scale is
		// set back to 1 after each measurement, whatever it was before. Text that measures zero
		// wide gives an infinite scale.
		GlyphLayout layout = new GlyphLayout();
		layout.setText(f, text);
		float lw = layout.width;
		float lh = layout.height;
		float scale = width / lw;
		f.getData().setScale(scale);
		layout.setText(f, text);
		f.getData().setScale(1f);
		if (layout.height > height) {
			scale = height / lh;
			f.getData().setScale(scale);
			layout.setText(f, text);
			f.getData().setScale(1f);
		}
		return new float[] { layout.width, layout.height, scale };
	}

	private void fitFont(BitmapFont f) {
		GlyphLayout gl = new GlyphLayout();
		gl.setText(f, getText());
		setFontScale(getWidth() / gl.width, getHeight() / gl.height);
	}

	public void setCenterPosition(float px, float py) {
		setBounds(px - getWidth() / 2, py - getHeight() / 2, getWidth(), getHeight());
	}

	/**
	 * Get center position. The returned vector is reused.
	 */
	public Vector2 getCenter() {
		return tempVector.set(getX() + getWidth() / 2, getY() + getHeight() / 2);
	}

	/**
	 * Gets its own LabelStyle, so changing the copy's font color leaves the original alone. The
	 * constructor refits the font, so the original's font scale is set again afterwards.
	 */
	public FitLabel copy() {
		tempVector = getCenter();
		FitLabel copy = new FitLabel(getText().toString(), tempVector.x, tempVector.y, getWidth(), getHeight(),
				new LabelStyle(getStyle()));
		copy.setFontScale(getFontScaleX(), getFontScaleY());
		copy.actorId = actorId;
		copy.setVisible(isVisible());
		return copy;
	}

}
