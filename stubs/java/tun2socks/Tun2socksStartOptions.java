// Stand-in for the options of the gomobile-built tun2socks packet forwarder.
package tun2socks;

public class Tun2socksStartOptions {
    public int tunFd;
    public String socks5Server;
    public boolean enableIPv6;
    public boolean allowLan;
    public int mtu;
    public String fakeIPRange;

    @Override
    public String toString() {
        return "Tun2socksStartOptions{tunFd=" + tunFd + ", socks5Server=" + socks5Server
                + ", enableIPv6=" + enableIPv6 + ", allowLan=" + allowLan + ", mtu=" + mtu
                + ", fakeIPRange=" + fakeIPRange + "}";
    }
}
