package free.vpn.proxy.secure.privatevpn.service.vpn

import android.app.PendingIntent
import android.net.VpnService
import android.os.ParcelFileDescriptor

/**
 * Base class of vpn connection.
 */
abstract class AbstractVpnConnection(protected val mConnectionConfig: Config) {
    /**
     * Tag example: a subclass named Foo with connectionId 3 logs as "Foo[3]".
     */
    protected val tag = "${this::class.simpleName}[${mConnectionConfig.connectionId}]"
    /**
     * Null until onEstablish is called; subclasses must check before invoking.
     */
    protected var mOnEstablishListener: ((ParcelFileDescriptor) -> Unit)? = null
    /**
     * Receives a Status error code, such as ERR_CONNECT, when establishing fails.
     */
    protected var mOnErrorListener: ((Int) -> Unit)? = null

    object Status {
        /**
         * Indicate connection is successfully.
         */
        const val SUCCESS = 0

        /**
         * Indicate connection is establishing.
         */
        const val IN_CONNECT = 1

        /**
         * Indicate Connection is establish, and ready to receive/send data.
         */
        const val IN_RECEIVE = 2

        /**
         * Indicate connection is failed.
         */
        const val ERR_INVALID = -1
        /**
         * Indicate the connection could not be made.
         */
        const val ERR_CONNECT = -2

        /**
         * Indicate connection is failed.
         */
        const val ERR_PASSWORD = -3

    }

    /**
     * Starts a new connection.
     */
    abstract fun connect()

    /**
     * Closes the connection.
     */
    abstract fun disconnect()

    /**
     * Changes VPN's token.
     */
    abstract fun updateToken(token: String)

    /**
     * Sets the call-back, will be called when connection is established.
     */
    fun onEstablish(listener: (ParcelFileDescriptor) -> Unit): AbstractVpnConnection {
        // Replaces any earlier listener; only the last one set is kept. Returning this allows
        // chaining with onError.
        mOnEstablishListener = listener
        return this
    }

    /**
     * Sets the call-back, will be called when failed to establish connection.
     */
    fun onError(listener: (Int) -> Unit): AbstractVpnConnection {
        // Replaces any earlier listener; returning this allows chaining with onEstablish.
        mOnErrorListener = listener
        return this
    }

    /**
     * The defaults of an empty proxy host and port 0 are used when no proxy is given; allow with
     * an empty packages set applies no per-app filter.
     */
    data class Config(
        val connectionId: Int,
        val service: VpnService,
        val configureIntent: PendingIntent,
        val serverName: String,
        val serverIp: String,
        val serverPort: Int,
        val sharedSecret: String,
        val proxyHostName: String = "",
        val proxyHostPort: Int = 0,
        val allow: Boolean = true,
        val packages: Set<String> = setOf()
    )

}
