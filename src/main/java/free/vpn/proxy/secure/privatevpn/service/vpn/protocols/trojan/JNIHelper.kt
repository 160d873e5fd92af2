/*
 * Loads the jni-helper native library and exposes native calls to start trojan, poll its status,
 * stop it and update its password.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

object JNIHelper {
    external fun trojan(config: String)

    external fun status(): Int

    external fun stop()

    external fun update(password: String)

    init {
        System.loadLibrary("jni-helper")
    }
}
