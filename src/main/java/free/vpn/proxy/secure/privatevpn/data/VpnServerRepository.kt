/*
 * Supplies the VPN server list as a NetworkBoundResource flow that reads cached servers from the
 * DAO and calls FunctionsApi when the cache is empty or the KEY_SERVICES rate limiter allows. A
 * fetched list replaces the stored servers. A failed fetch resets the limiter and clears the
 * cache. The repository also pings server addresses concurrently on the IO dispatcher to measure
 * latency.
 */
package free.vpn.proxy.secure.privatevpn.data

import android.util.Log
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.db.VpnServerDao
import free.vpn.proxy.secure.privatevpn.data.util.RateLimiter
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import java.io.IOException
import java.net.InetAddress
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.jvm.Throws
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import org.json.JSONException

@Singleton
class VpnServerRepository @Inject constructor(
        private val functionsApi: FunctionsApi,
        private val vpnServerDao: VpnServerDao
) {
    /**
     * The limiter is keyed by string with a one-hour window, and only KEY_SERVICES is used, so
     * every server refetch shares this one entry.
     */
    private val rateLimit = RateLimiter<String>(1, TimeUnit.HOURS)

    fun getServers(): Flow<Resource<List<VpnServer>>> {
        return object : NetworkBoundResource<List<VpnServer>, List<VpnServer>>() {
            override fun processResponse(response: List<VpnServer>): List<VpnServer> = response

            override suspend fun saveCallResult(item: List<VpnServer>) {
                vpnServerDao.updateServers(item)
            }

            /**
             * A missing or empty cache always triggers a fetch; otherwise the hourly limiter
             * decides.
             */
            override fun shouldFetch(data: List<VpnServer>?): Boolean {
                return data.isNullOrEmpty() || rateLimit.shouldFetch(KEY_SERVICES)
            }

            override suspend fun loadFromDb(): Flow<List<VpnServer>> = vpnServerDao.getServers()

            @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
            override suspend fun createCall(): List<VpnServer> {
                return functionsApi.getServers()
            }

            /**
             * Resetting the limiter lets the next collection fetch again at once. Deleting the
             * stored servers leaves an empty cache, which also forces a fetch.
             */
            override suspend fun onFetchFailed(dbData: List<VpnServer>) {
                rateLimit.reset(KEY_SERVICES)
                if (dbData.isNotEmpty()) {
                    vpnServerDao.deleteAllServers()
                }
            }

        }.flow()
    }

    companion object {
        private const val KEY_SERVICES = "KeyServices"
        private const val TAG = "VpnServerRepository"
        private const val PING_TIMEOUT = 3000

        // Returns the round-trip time in ms, or the timeout when the host isn't reachable
        fun ping(server: String, timeout: Int): Long {
            Log.d(TAG, "ping $server")
            // Timing starts before name resolution, so the result includes the DNS lookup as well
            // as the reachability check.
            val startTime = System.currentTimeMillis()
            try {
                val reachable = InetAddress.getByName(server).isReachable(timeout)
                if (reachable) {
                    return System.currentTimeMillis() - startTime
                }
            } catch (t: Throwable) {
                Log.e(TAG, "ping $server get ex: $t", t)
            }
            // An unreachable host and a thrown exception both report the full timeout.
            return timeout.toLong()
        }
    }

    suspend fun getServersSpeed(
            servers: List<VpnServer>,
            timeout: Int = PING_TIMEOUT
    ): List<Pair<VpnServer, Deferred<Long>>> {
        // withContext waits for all its child async blocks, so every returned Deferred is already
        // complete when this returns, while the pings still run in parallel.
        return withContext(Dispatchers.IO) {
            servers.map {
                Pair(it, async {
                    getServerSpeed(it, timeout)
                })
            }
        }
    }


    fun getServerSpeed(
            server: VpnServer,
            timeout: Int = PING_TIMEOUT
    ): Long {
        return ping(server.address, timeout)
    }
}
