/*
 * Static native calls that start, stop, reconfigure and query a running instance using
 * ClashStartOptions.
 */
package clash;

import go.Seq;

/**
 * Touch the package to initialize the go runtime.
 */
public abstract class Clash {
    public static native void applyRawConfig(ClashStartOptions options);
    public static native boolean isRunning();
    public static native void start(ClashStartOptions options);
    public static native void stop();

    private Clash() {}
    /**
     * Has no body; calling it only forces class initialization, which runs the static block.
     */
    public static void touch() {}
    private static native void _init();

    static { Seq.touch(); _init(); }
}
