// Stand-in for the device's VPN interface. Under Robolectric, VpnService.Builder.establish() gets
// null from a VPN manager that is not there, add(Dis)allowedApplication asks a package manager
// service that is not there, and the String overloads of addAddress, addRoute and addDnsServer
// call libcore's InetAddress.parseNumericAddress, which the JVM lacks. This shadow parses those
// addresses with the JDK, checks packages with the application's PackageManager, and establish()
// hands back a TunDescriptor.
package vpnhost;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {
    @RealObject private VpnService.Builder builder;

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) throws UnknownHostException {
        return builder.addAddress(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) throws UnknownHostException {
        return builder.addRoute(parseNumericAddress(address), prefixLength);
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) throws UnknownHostException {
        return builder.addDnsServer(parseNumericAddress(address));
    }

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Always returns a descriptor, unlike Android, which gives null when the app has not been
        // prepared as the VPN.
        return new TunDescriptor();
    }

    /**
     * One end of a pipe: like a tun descriptor it cannot detect errors. On the JVM the real
     * detachFd() fails (libcore's FileDescriptor.getOwnerId$ is missing), so this one hands out
     * the descriptor number and keeps the file, which close() still releases.
     */
    public static final class TunDescriptor extends ParcelFileDescriptor {
        TunDescriptor() throws IOException {
            this(ParcelFileDescriptor.createPipe());
        }

        private TunDescriptor(ParcelFileDescriptor[] pipe) throws IOException {
            super(pipe[0]);
            pipe[1].close();
        }

        @Override
        public int detachFd() {
            return getFd();
        }
    }

    /** Like Android's, takes IP literals only (getByName would look a name up). */
    private static InetAddress parseNumericAddress(String address) throws UnknownHostException {
        if (!address.matches("[0-9.]+|[0-9a-fA-F.]*:[0-9a-fA-F:.]*")) {
            throw new IllegalArgumentException("Not a numeric address: " + address);
        }
        return InetAddress.getByName(address);
    }
}
