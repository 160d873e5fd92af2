/*
 * Checks RateLimiter with a one-hour timeout per string key, timed by Robolectric's system clock.
 * A key fetches on first use, not again within the hour, again after the hour, and at once after
 * reset. Keys are counted separately.
 */
package free.vpn.proxy.secure.privatevpn.data

import free.vpn.proxy.secure.privatevpn.data.util.RateLimiter
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class RateLimiterTest {
    @Test
    fun fetchesFirstThenAfterTheTimeoutOrAReset() {
        val limiter = RateLimiter<String>(1, TimeUnit.HOURS)
        assertTrue(limiter.shouldFetch("a"))
        assertFalse(limiter.shouldFetch("a"))
        assertTrue(limiter.shouldFetch("b"))

        ShadowSystemClock.advanceBy(Duration.ofMinutes(59))
        assertFalse(limiter.shouldFetch("a"))
        // 59 plus 2 makes 61 minutes since "a" was last fetched, past the hour.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2))
        assertTrue(limiter.shouldFetch("a"))

        limiter.reset("a")
        assertTrue(limiter.shouldFetch("a"))
    }
}
