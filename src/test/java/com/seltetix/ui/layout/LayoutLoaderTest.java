/*
 * Writes a small XML layout to a temporary folder and loads it for an 800x1280 screen with one
 * known region, tid 7 at 200x100. The tests check the actor tree the loader builds. They cover how
 * percent centres and sizes become bottom-left bounds, including fill and ar widths; how label
 * colour and text are read; lookup by id; and which actors attachRegions gives new regions.
 */
package com.seltetix.ui.layout;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.seltetix.device.HeadlessDevice;
import com.seltetix.unblock.textures.TextureInfo;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** An XML layout becomes a tree of actors sized in percent, with labels, ids and regions attached by tid. */
public class LayoutLoaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private ScalableGroup root;
    private LayoutLoader loader;

    @Before
    public void load() throws Exception {
        // Screen 800x1280. The root is half the screen; children measure against it (400x640).
        Files.writeString(dir.getRoot().toPath().resolve("test.xml"), """
                <Group id="1" x="50" y="50" w="50" h="50">
                  <Image id="2" x="25" y="50" w="ar50" tid="7"/>
                  <Image id="3" x="50" y="10" w="ar25" tid="7" ratio="4"/>
                  <Group id="4" x="50" y="25" w="50" h="20">
                    <Image id="5" x="50" y="50" w="fill" h="50"/>
                    <Image id="9" x="10" y="10" w="10" h="fill" tid="3"/>
                    <Label id="6" x="50" y="50" w="100" h="50" text="Hi" hexc="ff0000" color="0,1,0,1"/>
                  </Group>
                  <Label id="7" x="10" y="10" w="10" h="5" text="A\\nB" color="0,1,0,0.5"/>
                </Group>
                """);
        HeadlessDevice.start(dir.getRoot());
        LinkedHashMap<Integer, TextureInfo> infos = new LinkedHashMap<>();
        // Region 7 is 200x100, the 2:1 ratio that the ar widths use; tid 3 has no entry here.
        infos.put(7, new TextureInfo(0, 0, 200, 100));
        loader = new LayoutLoader(800, 1280, new BitmapFont(), new LinkedHashMap(), infos);
        root = (ScalableGroup) loader.load("test.xml");
    }

    @After
    public void stop() {
        HeadlessDevice.stop();
    }

    private static void assertBounds(Actor a, float x, float y, float w, float h) {
        assertArrayEquals(new float[] {x, y, w, h},
                new float[] {a.getX(), a.getY(), a.getWidth(), a.getHeight()}, 0.001f);
    }

    @Test
    public void boundsAreCentresAndSizesInPercentOfParentOrScreen() {
        // x and y give the centre in percent, for example the root's centre (400, 640) minus half
        // its size (200, 320) gives 200, 320.
        assertBounds(root, 200, 320, 400, 640);                  // of the screen
        // Group 4: 50% of 400 = 200 wide and 20% of 640 = 128 high, with centre (200, 160), so its
        // corner is at 100, 96.
        assertBounds(root.findById(4), 100, 96, 200, 128);       // of the root
        assertBounds(root.findById(5), 0, 32, 200, 64);          // fill: the parent's width
        // Image 9: 10% of 200 = 20 wide, fill height 128, centre (20, 12.8), so the corner is at
        // 10, -51.2.
        assertBounds(root.findById(9), 10, -51.2f, 20, 128);     // fill: the parent's height
        // Image 2: 50% of 400 = 200 wide and 200 / 2 = 100 high, centre (100, 320), so the corner
        // is at 0, 270.
        assertBounds(root.findById(2), 0, 270, 200, 100);        // ar: height from region 7 (2:1)
        // Image 3: 25% of 400 = 100 wide and 100 / 4 = 25 high, centre (200, 64), so the corner is
        // at 150, 51.5.
        assertBounds(root.findById(3), 150, 51.5f, 100, 25);     // ar with ratio 4 overrides the region
    }

    @Test
    public void labelsTakeHexcOverColorAndIdsAreFoundInTheTree() {
        FitLabel hex = (FitLabel) root.findById(6);
        // Label 6 sets both hexc and color, and the hexc red wins.
        assertEquals(Color.valueOf("ff0000"), hex.getStyle().fontColor);
        assertEquals("Hi", hex.getText().toString());
        FitLabel plain = (FitLabel) root.findById(7);
        assertEquals(new Color(0, 1, 0, 0.5f), plain.getStyle().fontColor);
        // The XML holds a backslash followed by n, and the label shows a real line break.
        assertEquals("A\nB", plain.getText().toString());
        assertSame(root, root.findById(1));
        assertSame(root.findById(4), root.findById(5).getParent());
        // An id that is not in the tree gives null.
        assertNull(root.findById(99));
    }

    @Test
    public void attachRegionsFillsOnlyNonZeroTids() {
        TextureRegion blank = ((CarActor) root.findById(5)).getRegion();
        PixmapTextureData data = (PixmapTextureData) blank.getTexture().getTextureData();
        // Actor 5 has no tid, so it gets a blank region whose pixmap must already be disposed once
        // uploaded.
        assertTrue("the blank region's pixmap is released once uploaded", data.consumePixmap().isDisposed());
        // Both new regions reuse the blank texture; only their identity is checked.
        TextureRegion r7 = new TextureRegion(blank.getTexture()), r3 = new TextureRegion(blank.getTexture());
        LinkedHashMap<Integer, TextureRegion> regions = new LinkedHashMap<>();
        regions.put(7, r7);
        regions.put(3, r3);
        loader.attachRegions(new LinkedHashMap(), regions);
        assertSame(r7, ((CarActor) root.findById(2)).getRegion());
        assertSame(r7, ((CarActor) root.findById(3)).getRegion());
        assertSame(r3, ((CarActor) root.findById(9)).getRegion());
        // Actor 5's tid is zero, so attachRegions leaves its blank region in place.
        assertSame(blank, ((CarActor) root.findById(5)).getRegion());
    }
}
