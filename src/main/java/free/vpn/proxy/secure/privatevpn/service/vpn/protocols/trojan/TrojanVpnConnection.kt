/*
 * Sets up a VPN that sends device traffic through a trojan client running in-process on a local
 * port. connect writes the trojan config, builds and establishes the tun interface, picks a local
 * port, starts trojan over JNI, then polls its status on the main coroutine scope. When trojan is
 * ready, tun2socks takes the tun file descriptor and forwards packets to trojan's local SOCKS5
 * port. mStep is shared by the poll loop, startTun2socks and disconnect, and tells disconnect
 * whether tun2socks must be stopped. Error statuses go to mOnErrorListener, and an established
 * tunnel goes to mOnEstablishListener.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log

import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.service.vpn.AbstractVpnConnection

import freeport.Freeport

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import tun2socks.Tun2socks
import tun2socks.Tun2socksStartOptions

class TrojanVpnConnection(mConnectionConfig: AbstractVpnConnection.Config) : AbstractVpnConnection(mConnectionConfig) {
    /**
     * Set only when establish succeeds, and read by disconnect, which may run on a different
     * thread than connect.
     */
    private val mConnection = AtomicReference<ParcelFileDescriptor>()

    private val mCaCertPath: String
    private val mConfigPath: String

    /**
     * Cancelled before a new poll loop is launched and again on disconnect, so this instance runs
     * only one loop at a time.
     */
    private var mStartTun2socksJob: Job? = null

    object Step {
        const val INIT_TROJAN = 0
        const val INIT_TUN2 = 1
        const val CLOSING = 2
    }

    /**
     * Set to INIT_TUN2 just before tun2socks starts and to CLOSING by disconnect.
     */
    private var mStep: Int = Step.INIT_TROJAN

    init {
        mCaCertPath = Paths.get(mConnectionConfig.service.cacheDir.absolutePath, "cacert.pem")
        mConfigPath = Paths.get(mConnectionConfig.service.filesDir.absolutePath, "config.json")
    }

    /**
     * The server name is used both as the remote address and as the SNI, and certificate checks
     * run against the CA file in the cache directory.
     */
    private fun initConfig() {
        val trojanConfigInstance = TrojanConfig()
        trojanConfigInstance.remoteAddr = mConnectionConfig.serverName
        trojanConfigInstance.remoteIp = mConnectionConfig.serverIp
        trojanConfigInstance.remotePort = mConnectionConfig.serverPort
        trojanConfigInstance.password = mConnectionConfig.sharedSecret
        trojanConfigInstance.sni = mConnectionConfig.serverName
        trojanConfigInstance.verifyCert = true
        trojanConfigInstance.caCertPath = mCaCertPath
        TrojanHelper.WriteTrojanConfig(trojanConfigInstance, mConfigPath)
    }

    public override fun connect() {
        initConfig()

        // initConfig must run first, because the builder settings below read enable_ipv6 back from
        // the file it wrote.
        val builder = mConnectionConfig.service.Builder()
        applyApplicationOrientedRule(builder)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            /*
              Sets whether the VPN interface is metered.
              A metered interface is one on which the user might be charged for their usage.
             */
            builder.setMetered(false)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //Sets the underlying networks used by the VPN for its upstream connections.
            val connectivityManager =
                mConnectionConfig.service
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManager.activeNetwork?.let { builder.setUnderlyingNetworks(arrayOf(it)) }
        }

        // The !! throws if the config can't be read back, which ends connect before any interface
        // is established.
        val trojanConfigInstance: TrojanConfig = TrojanHelper.readTrojanConfig(mConfigPath)!!

        Log.d(tag, "ProxyService trojanConfigInstance: $trojanConfigInstance")

        val enableIpv6: Boolean = trojanConfigInstance.enableIpv6
        Log.d(tag, "enable_ipv6: $enableIpv6")

        // 设置VPN名称
        builder.setSession(mConnectionConfig.serverName)

        // 设置MTU
        builder.setMtu(VPN_MTU)

        // IPv4设置
        builder.addAddress(PRIVATE_VLAN4_CLIENT, 30)
        if (enableIpv6) {
            // IPv6设置
            builder.addAddress(PRIVATE_VLAN6_CLIENT, 126)
        }

        // 全局代理路由
        builder.addRoute(TUN2SOCKS5_SERVER_HOST_ANY_v4, 0)
        if (enableIpv6) {
            // ::/0 == IPv6的0.0.0.0/0
            builder.addRoute("::", 0)
        }

        builder.addDnsServer("8.8.8.8")
        builder.addDnsServer("8.8.4.4")
        builder.addDnsServer("1.1.1.1")
        builder.addDnsServer("1.0.0.1")
        if (enableIpv6) {
            // Google: 2001:4860:4860::8888
            // Google: 2001:4860:4860::8844
            builder.addDnsServer("2001:4860:4860::8888")
            builder.addDnsServer("2001:4860:4860::8844")
        }

        // establish returns null if the VPN hasn't been prepared or permission was revoked;
        // connect then tears down and returns.
        val connection = builder.establish()
        Log.i(tag, "pfd established")

        if (connection == null) {
            disconnect()
            return
        }

        mConnection.set(connection)
        var trojanPort = 1081L

        // Falls back to port 1081 when no free port can be obtained
        try {
            trojanPort = Freeport.getFreePort()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.i(tag, "trojan port is $trojanPort")

        TrojanHelper.ChangeListenPort(mConfigPath, trojanPort)
        TrojanHelper.ShowConfig(mConfigPath)

        // Readiness is learned only by polling JNIHelper.status below.
        JNIHelper.trojan(mConfigPath)


        mStartTun2socksJob?.cancel()
        mStartTun2socksJob = CoroutineScopes.mainScope.launch {
            delay(1000)
            // Polls once per second. Success starts tun2socks and stops polling. Any negative
            // status stops polling, and the three error statuses also report and disconnect. A
            // positive status keeps waiting until CLOSING.
            while (true) {
                val status = JNIHelper.status()
                when (status) {
                    Status.SUCCESS -> startTun2socks(trojanPort, enableIpv6, connection)
                    Status.ERR_INVALID, Status.ERR_CONNECT, Status.ERR_PASSWORD -> {
                        // The listener receives the raw status code before teardown starts.
                        mOnErrorListener?.invoke(status)
                        disconnect()
                    }
                }
                if (status <= 0) {
                    break
                }
                // disconnect sets CLOSING, which ends a loop that still sees positive statuses.
                if (mStep == Step.CLOSING) {
                    break
                }
                delay(1000)
            }
        }
    }

    private fun startTun2socks(trojanPort: Long, enableIpv6: Boolean, pfd: ParcelFileDescriptor) {
        // If the descriptor reports that it can detect errors, tun2socks is not started and mStep
        // stays unchanged.
        if (pfd.canDetectErrors()) return
        mStep = Step.INIT_TUN2
        Log.i(tag, "tun2socks port is $trojanPort")
        val vpnInterfaceAddress = "$TUN2SOCKS5_SERVER_HOST_LOOPBACK_v4:$trojanPort"
        val vpnOptions = Tun2socksStartOptions()
        // detachFd gives the raw fd to tun2socks, and the ParcelFileDescriptor no longer owns it.
        // Closing mConnection in disconnect therefore leaves the tun fd open.
        vpnOptions.tunFd = pfd.detachFd()

        vpnOptions.socks5Server = vpnInterfaceAddress
        vpnOptions.enableIPv6 = enableIpv6
        vpnOptions.allowLan = false
        vpnOptions.mtu = VPN_MTU

        Tun2socks.setLoglevel("none")
        vpnOptions.fakeIPRange = ""

        Log.i(tag, vpnOptions.toString())
        Tun2socks.start(vpnOptions)
        mOnEstablishListener?.invoke(pfd)
    }

    private fun applyApplicationOrientedRule(builder: VpnService.Builder) {
        // Excluding the app's own package keeps trojan's upstream connection out of the tunnel, so
        // it doesn't loop back into itself.
        val blacklist = HashSet<String>()
        // Exclude the app itself from the VPN
        blacklist.add(mConnectionConfig.service.packageName)

        for (packageName in blacklist) {
            try {
                builder.addDisallowedApplication(packageName)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    override fun disconnect() {
        // The previous step is saved before it is overwritten, because it decides below whether
        // tun2socks is running.
        val step: Int = mStep
        mStep = Step.CLOSING
        Log.d(tag, "disconnect $step")
        // stop is called at every step, even when establish failed before trojan was started.
        JNIHelper.stop()
        mStartTun2socksJob?.cancel()
        if (step == Step.INIT_TUN2) {
            Tun2socks.stop()
        }
        mConnection.get()?.close()
        Log.d(tag, "disconnect")
    }

    override fun updateToken(token: String) {
        // The token is passed to JNIHelper.update as the trojan password.
        JNIHelper.update(token)
    }

    companion object {
        /**
         * The tun interface and tun2socks both use this MTU, so they agree on packet size.
         */
        private const val VPN_MTU: Int = 1500
        private const val PRIVATE_VLAN4_CLIENT = "172.19.0.1"
        private const val TUN2SOCKS5_SERVER_HOST_ANY_v4 = "0.0.0.0"
        private const val TUN2SOCKS5_SERVER_HOST_LOOPBACK_v4 = "127.0.0.1"

        private const val PRIVATE_VLAN6_CLIENT = "fdfe:dcba:9876::1"
    }
}
