package com.seltetix.ui.layout;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Accessor for {@link Actor}
 * <ul>
 * <li>1 - x center
 * <li>2 - y center
 * <li>3 - center pos
 * <li>11 - font scale x for FitLabel, scale x otherwise
 * <li>12 - font scale y for FitLabel, scale y otherwise
 * <li>13 - font scale x and y for FitLabel, scale x and y otherwise
 * <li>21 - rotate
 * <li>31 - tree value, see {@link ScalableGroup#setTreeScale(float)}. Should
 * be applied only to root parent group of tree.
 * </ul>
 * 
 *
 */
public class CarActorAccessor implements TweenAccessor {
	
	/**
	 * The target must be an Actor or the cast throws.
	 */
	@Override
	public int getValues(Object target, int tweenType, float[] returnValues) {
		return getValues((Actor)target, tweenType, returnValues);
	}

	@Override
	public void setValues(Object target, int tweenType, float[] newValues) {
		setValues((Actor)target, tweenType, newValues);
	}

	/**
	 * Returns how many slots of returnValues were written (1 or 2), or -1 for an unknown type, in
	 * which case nothing is written.
	 */
	public int getValues(Actor actor, int tweenType, float[] returnValues) {
		int returnValue = -1;
		switch (tweenType) {
		case 1:
			// Center x
			returnValues[0] = actor.getX() + actor.getWidth() / 2;
			returnValue = 1;
			break;
		case 2:
			// Center y
			returnValues[0] = actor.getY() + actor.getHeight() / 2;
			returnValue = 1;
			break;
		case 3:
			// Center pos
			returnValues[0] = actor.getX() + actor.getWidth() / 2;
			returnValues[1] = actor.getY() + actor.getHeight() / 2;
			returnValue = 2;
			break;
		// For labels the font scale is tweened instead of the actor scale.
		case 11:
			if (actor instanceof FitLabel) {
				returnValues[0] = ((FitLabel) actor).getFontScaleX();
			} else
				returnValues[0] = actor.getScaleX();
			returnValue = 1;
			break;
		case 12:
			if (actor instanceof FitLabel) {
				returnValues[0] = ((FitLabel) actor).getFontScaleY();
			} else
				returnValues[0] = actor.getScaleY();
			returnValue = 1;
			break;
		case 13:
			if (actor instanceof FitLabel) {
				returnValues[0] = ((FitLabel) actor).getFontScaleX();
				returnValues[1] = ((FitLabel) actor).getFontScaleY();
			} else {
				returnValues[0] = actor.getScaleX();
				returnValues[1] = actor.getScaleY();
			}
			returnValue = 2;
			break;
		case 21:
			// Rotation
			returnValues[0] = actor.getRotation();
			returnValue = 1;
			break;
		// Any actor that is neither ScalableGroup nor FitLabel is cast to CarActor, so only those
		// three types may use type 31.
		case 31:
			if (actor instanceof ScalableGroup) {
				returnValues[0] = ((ScalableGroup) actor).scale;
			} else if (actor instanceof FitLabel) {
				returnValues[0] = ((FitLabel) actor).getStyle().fontColor.a;
			} else {
				returnValues[0] = ((CarActor) actor).getColor().a;
			}
			returnValue = 1;
			break;
		default:
			break;
		}
		return returnValue;
	}

	/**
	 * Types 1 to 3 move the actor by its center. A new center of 50 with width 20 gives x=40. Size
	 * is left unchanged.
	 */
	public void setValues(Actor actor, int tweenType, float[] newValues) {
		switch (tweenType) {
		case 1:
			// Center x
			actor.setX(newValues[0] - actor.getWidth() / 2);
			break;
		case 2:
			// Center y
			actor.setY(newValues[0] - actor.getHeight() / 2);
			break;
		case 3:
			// Center pos
			actor.setX(newValues[0] - actor.getWidth() / 2);
			actor.setY(newValues[1] - actor.getHeight() / 2);
			break;
		case 11:
			if (actor instanceof FitLabel) {
				((FitLabel) actor).setFontScaleX(newValues[0]);
			} else
				actor.setScaleX(newValues[0]);
			break;
		case 12:
			if (actor instanceof FitLabel) {
				((FitLabel) actor).setFontScaleY(newValues[0]);
			} else
				actor.setScaleY(newValues[0]);
			break;
		case 13:
			if (actor instanceof FitLabel) {
				((FitLabel) actor).setFontScaleX(newValues[0]);
				((FitLabel) actor).setFontScaleY(newValues[1]);
			} else {
				actor.setScaleX(newValues[0]);
				actor.setScaleY(newValues[1]);
			}
			break;
		case 21:
			// Rotation
			actor.setRotation(newValues[0]);
			break;
		// For a group, the getter reads only its own scale field, but this pushes the value down
		// the whole subtree through setTreeScale.
		case 31:
			if (actor instanceof ScalableGroup) {
				((ScalableGroup) actor).setTreeScale(newValues[0]);
			} else if (actor instanceof FitLabel) {
				((FitLabel) actor).getStyle().fontColor.a = newValues[0];
			} else {
				((CarActor) actor).getColor().a = newValues[0];
			}
			break;
		// Unknown types change nothing.
		default:
			break;
		}
	}

}
