// Stand-in for the gomobile-built tun2socks packet forwarder: it forwards no packets and only
// records the options it was started with.
package tun2socks;

public abstract class Tun2socks {
    private static Tun2socksStartOptions running;

    public static synchronized void start(Tun2socksStartOptions options) {
        running = options;
    }

    public static synchronized void stop() {
        running = null;
    }

    public static void setLoglevel(String level) {
        // The stand-in logs nothing.
    }

    /** The options of the running forwarder, or null when stopped. */
    public static synchronized Tun2socksStartOptions getRunning() {
        return running;
    }
}
