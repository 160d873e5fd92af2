package free.vpn.proxy.secure.privatevpn.data.util

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Tells whether data for a key should be fetched again: the first time, and once the timeout has
 * passed since the last fetch.
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = HashMap<KEY, Long>()
    /**
     * The timeout is converted to milliseconds once. For example, 10 minutes gives 600000.
     */
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        // Uptime stops during deep sleep, so time asleep does not count toward the timeout.
        val now = SystemClock.uptimeMillis()
        // The comparison is strict: exactly timeout milliseconds later still returns false.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    @Synchronized
    fun reset(key: KEY) {
        // After a reset, the next shouldFetch for this key returns true.
        timestamps.remove(key)
    }
}
