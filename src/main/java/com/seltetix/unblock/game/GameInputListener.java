package com.seltetix.unblock.game;

import com.badlogic.gdx.f.a.b.b;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.z;
import com.seltetix.animation.PositionListener;

class GameInputListener extends b {
    final GameApp game;

    GameInputListener(GameApp g) {
        this.game = g;
    }

    z touchPoint = new z();

    @Override
    public boolean b(f event, int keycode) {
        // Both keys lead to onBackPressed; every key is reported as handled.
        switch (keycode) {
            // back and escape keys
            case 4:
            case 131:
                game.onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean a(f event, int keycode) {
        if (game.getState() == 3) {
        }

        return super.a(event, keycode);
    }

    @Override
    public boolean a(f event, float x, float y, int pointer, int button) {
        // Only the first pointer is handled; other fingers are ignored.
        if (pointer == 0) {
            touchPoint.a = x;
            // y is flipped against h.b.b() before game.viewport.a. The same touchPoint is reused
            // for every event, so no new object is made for each event.
            touchPoint.b = h.b.b() - y;
            game.viewport.a(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onPress(touchPoint.a, touchPoint.b);
            }
        }
        return true;
    }

    @Override
    public void b(f event, float x, float y, int pointer, int button) {
        if (pointer == 0) {
            touchPoint.a = x;
            touchPoint.b = h.b.b() - y;
            game.viewport.a(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onDrag(touchPoint.a, touchPoint.b);
            }
        }
    }

    @Override
    public void a(f event, float x, float y, int pointer) {
        if (pointer == 0) {
            touchPoint.a = x;
            touchPoint.b = h.b.b() - y;
            game.viewport.a(touchPoint);
            if (game.getCurrentScreen() instanceof PositionListener) {
                ((PositionListener) game.getCurrentScreen()).onRelease(touchPoint.a, touchPoint.b);
            }
        }
    }

}
