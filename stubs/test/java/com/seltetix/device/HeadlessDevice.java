// Test stand-in for the device under plain JUnit (test scope only, not part of the game): a libGDX
// headless application on the desktop natives and the do-nothing GL, whose internal files and
// preferences are read from a folder the test chooses.
package com.seltetix.device;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.Texture;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.function.Function;

public final class HeadlessDevice {
    private HeadlessDevice() {}
    private static HeadlessApplication app;

    /** Gdx.files.internal(p) reads dir/p when that file exists (else the usual places); preferences are files in dir. */
    public static void start(File dir) {
        app = new HeadlessApplication(new ApplicationAdapter() {}); // loads the natives, sets Gdx.app, files, ...
        Gdx.gl = Gdx.gl20 = FakeGL.gl20();
        Files files = Gdx.files;
        Gdx.files = redirect(Files.class, files, "internal", a -> {
            File f = new File(dir, (String) a[0]);
            return f.exists() ? files.absolute(f.getPath()) : files.internal((String) a[0]);
        });
        Gdx.app = redirect(Application.class, Gdx.app, "getPreferences",
                a -> new HeadlessPreferences(files.absolute(new File(dir, (String) a[0]).getPath())));
    }

    /** Stops the application and clears the Gdx statics, so the next test starts clean. */
    public static void stop() {
        Texture.clearAllTextures(Gdx.app);
        app.exit();
        app = null;
        Gdx.app = null;
        Gdx.files = null;
        Gdx.graphics = null;
        Gdx.audio = null;
        Gdx.input = null;
        Gdx.net = null;
        Gdx.gl = Gdx.gl20 = null;
    }

    private static <T> T redirect(Class<T> type, T real, String method, Function<Object[], Object> to) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getName().equals(method)) return to.apply(a);
            try {
                return m.invoke(real, a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }));
    }
}
