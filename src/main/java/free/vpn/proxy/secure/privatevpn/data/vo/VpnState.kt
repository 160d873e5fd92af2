/*
 * Int codes for the VPN connection lifecycle, with an IntDef that lets lint check state values,
 * plus separate error reasons.
 */
package free.vpn.proxy.secure.privatevpn.data.vo

import androidx.annotation.IntDef

object VpnState {
    const val UNKNOWN = 0
    const val STARTING = 1
    const val STARTED = 2
    const val STOPPING = 3
    const val STOPPED = 4
    const val ERROR = 5

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(UNKNOWN, STARTING, STARTED, STOPPING, STOPPED, ERROR)
    annotation class Def

    /**
     * ErrorCode has no IntDef, so values passed as these codes are plain Ints with no lint check.
     */
    object ErrorCode {
        const val NO_NETWORK = 0
        const val PARAMS_NOT_VALID = 1
        const val CONNECTION_STOPPED = 2
        const val FORBIDDEN = 3
        const val TOKEN_INVALID = 4
    }
}
