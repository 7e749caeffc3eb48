/*
 * Starts an HTTP server on a free loopback port that serves a 24x12 PNG and a 1200x1100 PNG. Each
 * test calls ImageLoader.displayImage on one of these images or on a missing path and waits on a
 * latch for the loader's callback. The tests then check the bitmap the callback received: its
 * size, that it is not recycled, or that it is null.
 */
package com.seltetix.imageloader;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo strip's icon download: a served image reaches the callback, unrecycled even past the cache limit; a failed one hands null. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        BufferedImage img = new BufferedImage(24, 12, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] body = png.toByteArray();
        // The small image's bytes were already copied out by toByteArray, so reusing the buffer
        // for the big image leaves body intact.
        png.reset();
        ImageIO.write(new BufferedImage(1200, 1100, BufferedImage.TYPE_INT_ARGB), "png", png);
        byte[] big = png.toByteArray();
        // Port 0 lets the system choose a free port; base is built from that port once the server
        // is bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/icon.png", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/big.png", ex -> {
            ex.sendResponseHeaders(200, big.length);
            ex.getResponseBody().write(big);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Bitmap[] load(String url) throws InterruptedException {
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        Bitmap[] got = new Bitmap[1];
        CountDownLatch done = new CountDownLatch(1);
        // The callback may run on another thread. A one-element array carries the bitmap out of
        // the lambda, and counting down the latch makes the stored value visible to the waiting
        // test thread.
        loader.setCallback((view, bitmap) -> { got[0] = bitmap; done.countDown(); });
        loader.displayImage(url, new ImageView(RuntimeEnvironment.getApplication()));
        // The test fails if the callback has not run within 10 seconds.
        assertTrue("callback ran", done.await(10, TimeUnit.SECONDS));
        // The cache is cleared before the bitmap is returned, so the assertions that follow also
        // show whether clearing the cache recycled it.
        loader.clearCache();
        return got;
    }

    @Test
    public void downloadedIconReachesTheCallback() throws Exception {
        Bitmap bitmap = load(base + "/icon.png")[0];
        assertNotNull(bitmap);
        assertEquals(24, bitmap.getWidth());
        assertEquals(12, bitmap.getHeight());
    }

    @Test
    public void iconOverTheCacheLimitReachesTheCallbackUnrecycled() throws Exception {
        Bitmap bitmap = load(base + "/big.png")[0];
        assertEquals(1200, bitmap.getWidth());
        assertFalse(bitmap.isRecycled());
    }

    @Test
    public void failedDownloadHandsNull() throws Exception {
        // No context is registered for /missing.png, so the server answers 404.
        assertNull(load(base + "/missing.png")[0]);
    }
}
