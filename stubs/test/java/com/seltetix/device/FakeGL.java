// Test stand-in for the device's GL (test scope only, not part of the game): libGDX code that makes
// textures, fonts and batches runs on it without a GPU.
package com.seltetix.device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/** Do-nothing GL: hands out ids, says every shader compiles and links, returns zeros otherwise. */
public final class FakeGL {
    private FakeGL() {}
    public static final AtomicInteger calls = new AtomicInteger();

    public static GL20 gl20() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] {GL20.class}, (p, m, a) -> {
            calls.incrementAndGet();
            String n = m.getName();
            switch (n) {
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return "FakeGL20";
                // Reports success for compile and link status whatever the shader source, where a
                // real GL driver reports the actual outcome; every other queried parameter reads
                // 0.
                case "glGetShaderiv": case "glGetProgramiv": {
                    int pname = (Integer) a[1];
                    IntBuffer b = (IntBuffer) a[2];
                    b.put(b.position(), (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ? 1 : 0);
                    return null;
                }
                case "glGetIntegerv": {
                    int pname = (Integer) a[0];
                    IntBuffer b = (IntBuffer) a[1];
                    // A fixed 4096 maximum texture size, where a real device reports its own
                    // limit.
                    b.put(b.position(), pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
                    return null;
                }
                // Every framebuffer reads as complete, where a real GL checks its attachments.
                case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glGetString":
                    return (Integer) a[0] == GL20.GL_VERSION ? "OpenGL ES 2.0 fake" : "";
                default:
                    if (n.startsWith("glGen") || n.startsWith("glCreate")) {
                        if (m.getReturnType() == int.class) return ids.getAndIncrement();
                        if (a != null && a.length == 2 && a[1] instanceof IntBuffer) { // glGenTextures(n, IntBuffer)
                            IntBuffer b = (IntBuffer) a[1];
                            for (int i = 0; i < (Integer) a[0]; i++) b.put(b.position() + i, ids.getAndIncrement());
                            return null;
                        }
                    }
                    Class<?> r = m.getReturnType();
                    if (r == String.class) return "";
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == float.class) return 0f;
                    if (r == long.class) return 0L;
                    return null;
            }
        });
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(FakeGL.class.getClassLoader(), new Class<?>[] {GL10.class}, (p, m, a) -> {
            switch (m.getName()) {
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return "FakeGL10";
                case "glGetString": return (Integer) a[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 fake" : "fake";
                default:
                    Class<?> r = m.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    return null;
            }
        });
    }
}
