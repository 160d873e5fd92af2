// Stand-in for the gomobile-built freeport package, which no registry serves.
package freeport;

import java.net.InetAddress;
import java.net.ServerSocket;

public abstract class Freeport {
    /** A TCP port that is free on the loopback address right now. */
    public static long getFreePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }
}
