// Device stand-in (test scope) for running the game under Robolectric: it plays GLSurfaceView's GL thread
// with a do-nothing GL (FakeGL) and keeps frames coming, and it plays the player's finger and back key as real
// MotionEvents and KeyEvents, dispatched as Android dispatches them (a shown dialog first, else the activity's
// window, whose views pass them on to the libGDX view and so through libGDX's own input path to the stage).
package com.seltetix.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.time.Duration;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.shadows.ShadowDialog;

public final class Device {
    /** Real time between two frames. */
    private static final int FRAME_MS = 16;

    private final AndroidApplication activity;
    private final Object frameLock = new Object();
    private final Thread glThread;
    private volatile boolean stopped;
    private volatile Throwable failure;

    /** Starts the GL thread on the activity's libGDX view: surface created, changed to w x h, then frames. */
    public Device(AndroidApplication activity, int width, int height) {
        this.activity = activity;
        AndroidGraphics g = (AndroidGraphics) activity.getGraphics();
        glThread = new Thread(() -> {
            try {
                GL10 gl10 = FakeGL.gl10();
                synchronized (frameLock) {
                    g.setGL20(FakeGL.gl20());
                    g.onSurfaceCreated(gl10, null);
                    g.onSurfaceChanged(gl10, width, height);
                }
                while (!stopped) {
                    synchronized (frameLock) {
                        g.onDrawFrame(gl10);
                    }
                    Thread.sleep(FRAME_MS);
                }
            } catch (Throwable t) {
                failure = t;
            }
        }, "fake-gl");
        glThread.setDaemon(true);
        glThread.start();
    }

    /** Runs the call between two frames, so it sees the game as the last frame left it. */
    public <T> T between(Callable<T> call) throws Exception {
        check();
        synchronized (frameLock) {
            return call.call();
        }
    }

    /** Lets the given real time pass: frames run, and the main looper runs what is due as its clock follows. */
    public void waitSeconds(double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        do {
            sleep(FRAME_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
            check();
        } while (System.nanoTime() < end);
    }

    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        waitSeconds(0.05);
        touch(down, MotionEvent.ACTION_UP, x, y);
        waitSeconds(0.1);
    }

    /** Down at the start, ten moves along the line, up at the end. */
    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        waitSeconds(0.05);
        for (int i = 1; i <= 10; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            waitSeconds(0.03);
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        waitSeconds(0.1);
    }

    public void back() {
        key(KeyEvent.ACTION_DOWN);
        waitSeconds(0.03);
        key(KeyEvent.ACTION_UP);
        waitSeconds(0.1);
    }

    /**
     * The activity's pause, stop and destroy, with frames still coming (libGDX waits for one), then no more frames.
     * After a failed frame no frame comes, so the activity is left as it is.
     */
    public void finish(org.robolectric.android.controller.ActivityController<?> controller) {
        try {
            if (failure != null)
                return;
            if (!activity.isFinishing())
                activity.finish();
            controller.pause().stop().destroy();
        } finally {
            stopped = true;
            try {
                glThread.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The GL thread's failure, if a frame threw. */
    public Throwable failure() {
        return failure;
    }

    private void check() {
        if (failure != null)
            throw new AssertionError("the game failed on the GL thread", failure);
    }

    private void touch(long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            int[] at = new int[2];
            dialog.getWindow().getDecorView().getLocationOnScreen(at);
            e.offsetLocation(-at[0], -at[1]);
            dialog.dispatchTouchEvent(e);
        } else {
            activity.dispatchTouchEvent(e);
        }
        e.recycle();
    }

    private void key(int action) {
        long now = SystemClock.uptimeMillis();
        KeyEvent e = new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            dialog.dispatchKeyEvent(e);
        else
            activity.dispatchKeyEvent(e);
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
