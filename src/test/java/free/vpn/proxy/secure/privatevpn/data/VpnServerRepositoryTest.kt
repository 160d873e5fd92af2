/*
 * Runs VpnServerRepository.getServers() against an in-memory server table and a scripted
 * FunctionsApi. None of these flows completes, so each is collected for a fixed time and its
 * emissions are checked by position: Loading first, then cached data, then fetched data or an
 * Error. ShadowSystemClock moves the clock past the hour between fetches.
 */
package free.vpn.proxy.secure.privatevpn.data

import androidx.room.Room
import free.vpn.proxy.secure.privatevpn.collectFor
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

/**
 * NetworkBoundResource's branches through the server repository: cache, fetch, failed fetch.
 */
@RunWith(RobolectricTestRunner::class)
class VpnServerRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val server = VpnServer("a", "127.0.0.1", "127.0.0.1", 443, 0, "US", "A", "", 1, 0)

    /**
     * Counts calls; a null list makes each call throw IOException, as it would offline.
     */
    private class Api(var servers: List<VpnServer>?) : FunctionsApi {
        var calls = 0
        override suspend fun getServers(): List<VpnServer> {
            calls++
            return servers ?: throw IOException("offline")
        }

        override suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken =
            throw UnsupportedOperationException()
    }

    @After
    fun close() = db.close()

    @Test
    fun validCacheIsServedAndFetchedAgainAtMostOnceAnHour() {
        runBlocking { db.vpnServerDao().updateServers(listOf(server)) }
        val fresh = server.copy(name = "B")
        val api = Api(listOf(fresh))
        val repository = VpnServerRepository(api, db.vpnServerDao())

        val first = repository.getServers().collectFor(1000)
        assertTrue(first[0] is Resource.Loading)
        // The cached row is served before the fetch result replaces it.
        assertEquals(listOf(server), first[1].data)
        assertEquals(listOf(fresh), first.last().data)
        assertEquals(1, api.calls)

        // Same repository within the hour: drop(1) skips Loading, and only the stored fresh list
        // follows, with no new call.
        assertEquals(listOf(listOf(fresh)), repository.getServers().collectFor(500).drop(1).map { it.data })
        assertEquals(1, api.calls)

        // Past the hour the same repository fetches again, which makes the second call.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(61))
        repository.getServers().collectFor(500)
        assertEquals(2, api.calls)
    }

    @Test
    fun emptyCacheFetchesAndStores() {
        val api = Api(listOf(server))
        val emissions = VpnServerRepository(api, db.vpnServerDao()).getServers().collectFor(1000)
        // Index 0 is Loading; the empty table is served first, then the fetched list.
        assertEquals(emptyList<VpnServer>(), emissions[1].data)
        assertEquals(listOf(server), emissions[2].data)
        // The fetched list is also written to the table.
        assertEquals(listOf(server), runBlocking { db.vpnServerDao().getServers().first() })
    }

    @Test
    fun failedFetchClearsTheCacheAndReportsTheError() {
        runBlocking { db.vpnServerDao().updateServers(listOf(server)) }
        val api = Api(null)
        val emissions = VpnServerRepository(api, db.vpnServerDao()).getServers().collectFor(1000)

        assertEquals(listOf(server), emissions[1].data)
        assertTrue(emissions[2] is Resource.Error)
        // The cleared cache is served empty and fetched again at once, since the limiter was reset.
        assertEquals(emptyList<VpnServer>(), emissions[3].data)
        // The second fetch fails too, and no third follows: five emissions and two calls in all.
        assertTrue(emissions[4] is Resource.Error)
        assertEquals(5, emissions.size)
        assertEquals(2, api.calls)
    }
}
