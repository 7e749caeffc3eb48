/*
 * Routes stage input to the game. Releasing the back or escape key calls game.onBackPressed.
 * Touches from the first pointer are flipped and unprojected through game.viewport into world
 * coordinates, then sent as press, release or drag to the current screen when it implements
 * PositionListener. All three touch handlers overwrite one shared touchPoint, and touches from any
 * other pointer are ignored.
 */
package com.seltetix.unblock.game;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector3;
import com.seltetix.animation.PositionListener;

class GameInputListener extends ClickListener {
    final GameApp game;

    GameInputListener(GameApp g) {
        this.game = g;
    }

    Vector3 touchPoint = new Vector3();

    @Override
    public boolean keyUp(InputEvent event, int keycode) {
        // Every key release is reported as handled, whether or not it is back or escape.
        switch (keycode) {
            // back and escape keys
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                game.onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (game.getState() == 3) {
        }

        // Key presses fall through to ClickListener's default handling.
        return super.keyDown(event, keycode);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first finger is forwarded, so a second finger cannot start a competing press.
        if (pointer == 0) {
            touchPoint.x = x;
            // y is flipped against the screen height before game.viewport.unproject. The same touchPoint is reused
            // for every event, so no new object is made for each event.
            touchPoint.y = Gdx.graphics.getHeight() - y;
            game.viewport.unproject(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onPress(touchPoint.x, touchPoint.y);
            }
        }
        // Returning true from touchDown is what makes scene2d send this listener the later touchUp
        // and touchDragged events for the touch.
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            touchPoint.x = x;
            // Same flip and unproject as in touchDown, so press, drag and release arrive in one
            // coordinate space.
            touchPoint.y = Gdx.graphics.getHeight() - y;
            game.viewport.unproject(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onRelease(touchPoint.x, touchPoint.y);
            }
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer == 0) {
            touchPoint.x = x;
            touchPoint.y = Gdx.graphics.getHeight() - y;
            game.viewport.unproject(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onDrag(touchPoint.x, touchPoint.y);
            }
        }
    }

}
