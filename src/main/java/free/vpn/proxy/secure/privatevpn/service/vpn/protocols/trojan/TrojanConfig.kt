package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

/**
 * The trojan client's settings; TrojanHelper stores them as trojan's client JSON.
 */
class TrojanConfig {
    /**
     * Local listener defaults: loopback address on port 1081.
     */
    var localAddr: String = "127.0.0.1"
    var localPort: Int = 1081
    var remoteAddr: String = ""
    /**
     * Empty by default. readTrojanConfig fills it from remoteAddr when the file has no remote_ip.
     */
    var remoteIp: String = ""
    var remotePort: Int = 443
    var password: String = ""
    var sni: String = ""
    var verifyCert: Boolean = true
    var caCertPath: String = ""
    var enableIpv6: Boolean = false

    // Leaves the password out, since the config is logged.
    override fun toString(): String =
        "TrojanConfig(local=$localAddr:$localPort, remote=$remoteAddr ($remoteIp):$remotePort, " +
            "sni=$sni, verifyCert=$verifyCert, caCertPath=$caCertPath, enableIpv6=$enableIpv6)"
}
