/*
 * Test stand-in for the device's EGL, which the JVM under Robolectric lacks: Robolectric loads
 * javax.* from the plain android-all jar, whose EGL calls its native GL driver. Here every EGL10
 * call answers with nothing (no display, config, surface or context; false), as a device without
 * a GL driver would; ImageUtils2 then takes its fallback texture size.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
