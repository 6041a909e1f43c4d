/*
 * Hands out one shared EGL, built as a dynamic proxy over EGL10, that answers the calls made at
 * start-up with fixed values. getEGL is the only way to reach it; every method not named in the
 * switch returns true if it returns boolean and null otherwise.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

/**
 * Test stand-in ahead of android-all, whose EGL loads native code: an EGL that offers one
 * config and reports no error, so libGDX's GL ES 2.0 check passes.
 */
public abstract class EGLContext {
    /**
     * The proxy answers by method name alone and ignores every argument except num_config.
     */
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetError":
                        // Every eglGetError call gives this code, so an error check after any call
                        // sees no error.
                        return 0x3000;
                    case "eglGetDisplay":
                        return EGL10.EGL_NO_DISPLAY;
                    case "eglGetCurrentContext":
                        return EGL10.EGL_NO_CONTEXT;
                    default:
                        // Beyond the names above, only methods returning boolean or an object can
                        // be called, because null cannot be unboxed into any other primitive.
                        return method.getReturnType() == boolean.class ? true : null;
                }
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract javax.microedition.khronos.opengles.GL getGL();
}
