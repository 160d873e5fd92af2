/*
 * Calls RestFunctionsApi against the backend that Backend.start() launches where rest.api.host
 * points. The server list and a type 0 token must come back. A type 1 token requested with a
 * purchase token the backend cannot verify must fail with CODE_AUTH_NO_SUB.
 */
package free.vpn.proxy.secure.privatevpn.data

import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.api.impl.RestFunctionsApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vpnhost.Device

@RunWith(RobolectricTestRunner::class)
class RestFunctionsApiTest {
    /**
     * Built when the test instance is created, before start() runs; the calls come only after the
     * backend is up.
     */
    private val api = RestFunctionsApi(RuntimeEnvironment.getApplication())

    @Before
    fun start() {
        Device.boot()
        Backend.start()
    }

    @Test
    fun serversAndAFreeTokenComeFromTheBackend() = runBlocking {
        val servers = api.getServers()
        assertEquals(listOf(0, 0, 1, 1), servers.map { it.typ })
        assertEquals("free-us-1", servers[0].id)
        assertEquals("127.0.0.1", servers[0].ip)

        val token = api.getToken(0, null, null)
        assertEquals(0, token.serverTyp)
        assertTrue(token.isValid)
    }

    @Test
    fun aPurchasedServerTokenNeedsAPurchaseTheBackendCanVerify() = runBlocking {
        try {
            // Type 1 with a sku and an unverifiable purchase token; the call must not return
            // normally.
            api.getToken(1, "vpn_sub_month", "unverifiable")
            fail()
        } catch (e: FunctionsApi.FunctionException) {
            assertEquals(FunctionsApi.CODE_AUTH_NO_SUB, e.code)
        }
    }
}
