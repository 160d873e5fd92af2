package free.vpn.proxy.secure.privatevpn

/**
 * Application configuration constants
 */
object AppConfig {
    // Token management
    const val TOKEN_AHEAD_TIME = 3 * 60 * 1000L // 3 minutes
    /**
     * Checked every 5 minutes while the token margin is 3 minutes, so a token can expire between
     * two checks.
     */
    const val TOKEN_CHECK_INTERVAL = 5 * 60 * 1000L // 5 minutes
    
    // Purchases
    const val PURCHASE_UPDATE_INTERVAL = 5 * 60 * 1000L // 5 minutes
}
