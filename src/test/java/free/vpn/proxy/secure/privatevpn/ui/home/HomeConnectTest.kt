/*
 * Exercises home's connect button against the real TrekVpnService. boot turns the intro off, boots
 * Device, starts Backend and registers a second Messenger client whose handler appends each
 * published state to states. Each test launches MainActivity (usually after the server list is
 * stored), clicks, and advances the main looper's clock with runUntil. It then checks the button
 * and status texts, the preferences and trojan config the service writes, and the Tun2socks
 * tunnel. reset clears purchases and the database after every test, so no test sees another's
 * orders or servers.
 */
package free.vpn.proxy.secure.privatevpn.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.navController
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService
import free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan.TrojanHelper
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowVpnService
import tun2socks.Tun2socks
import vpnhost.Device

/**
 * Home's connect button through the real TrekVpnService, the billing and backend stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConnectTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /** The states the service publishes, heard as a second client beside home. */
    private val states = mutableListOf<Int>()

    @Before
    fun boot() {
        SettingsRepository(app).updateShowIntro(false)
        Device.boot()
        Backend.start()
        // Only the state is recorded; error codes are ignored in this class.
        val client = Messenger(Handler(Looper.getMainLooper()) { states += it.data.getInt(TrekVpnService.MSG.OUT.KEY_VPN_STATE); true })
        app.bindService(Intent(app, TrekVpnService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) =
                Messenger(binder).send(Message.obtain(null, TrekVpnService.MSG.IN.REGISTER_CLIENT).apply { replyTo = client })
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    /** Waits with the main looper's clock running, for the trojan status poll. */
    private fun runUntil(condition: () -> Boolean) = waitUntil(30_000) {
        // Each poll advances the clock by 200 ms, up to the 30_000 limit passed to waitUntil.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        condition()
    }

    /**
     * Launches home and waits for the server list it fetches on start: until it is stored, the
     * list reads empty and a tap finds no free server.
     */
    private fun launchHome() = launchMain().also {
        // first() takes the current emission of the servers flow, and runBlocking makes that read
        // synchronous inside the poll.
        waitUntil { runBlocking { AppDatabase.getInstance(app).vpnServerDao().getServers().first() }.isNotEmpty() }
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun connectAsksForVpnPermissionConnectsToAFreeServerAndStops() {
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        var ask: ShadowActivity.IntentForResult? = null
        // The click asks for VPN permission through startActivityForResult; the request is
        // captured and then answered with RESULT_OK, as if the user had granted it.
        runUntil { ask = shadowOf(activity).nextStartedActivityForResult; ask != null }
        shadowOf(activity).receiveResult(ask!!.intent, Activity.RESULT_OK, null)

        runUntil { activity.text(R.id.btn_connection) == app.getString(R.string.home_btn_connect_stop) }
        assertEquals(app.getString(R.string.home_text_connection_status_connected), activity.text(R.id.text_connection_status))
        // Server type 0 is stored, so the service was given a free server.
        assertEquals(0, prefs.getInt(TrekVpnService.MSG.IN.KEY_PARAMS_SERVER_TYP, -1))
        // The service wrote config.json into filesDir. Its remote address and password must match
        // the address and token stored in the preferences.
        val config = TrojanHelper.readTrojanConfig(File(app.filesDir, "config.json").path)!!
        assertEquals(prefs.getString(TrekVpnService.MSG.IN.KEY_PARAMS_ADDRESS, null), config.remoteAddr)
        assertEquals(prefs.getString(TrekVpnService.MSG.IN.KEY_PARAMS_TOKEN, null), config.password)
        // Tun2socks's SOCKS5 target is the trojan config's local port on loopback, which ties the
        // tunnel to that config.
        assertEquals("127.0.0.1:${config.localPort}", Tun2socks.getRunning().socks5Server)

        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        runUntil { activity.text(R.id.btn_connection) == app.getString(R.string.home_btn_connect_start) }
        // 4 is the registration reply, 1 and 2 lead up to connected, and 3 and 4 come from the
        // stop.
        assertEquals(listOf(4, 1, 2, 3, 4), states)
        assertNull(Tun2socks.getRunning())
    }

    @Test
    fun connectingToAVipServerUnpaidOpensThePurchaseScreen() {
        // Auto-select is turned off and "vip-jp-1" is pinned, so home uses that server instead of
        // picking one. The wait for "Japan" makes sure it has loaded before the tap.
        SettingsRepository(app).run { updateVpnServerAutoSelect(false); updateCurrentVpnServerId("vip-jp-1") }
        val activity = launchHome()
        runUntil { activity.text(R.id.btn_change_server) == "Japan" }
        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        runUntil { navController(activity).currentDestination?.id == R.id.nav_purchase }
        // Only the registration reply was heard, so the service was never asked to connect.
        assertEquals(listOf(4), states)
    }

    @Test
    fun connectingToAVipServerWithAPendingOrderOpensThePurchases() {
        // purchaseState 2 is Play Billing's pending state, so the order exists but is not paid.
        BillingClient.addPurchase(Purchase(
            """{"orderId":"GPA.4","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":2,"purchaseTime":1600000000000,""" +
                """"purchaseToken":"pt","acknowledged":false,"autoRenewing":true,"skus":["vpn_sub_month"]}""", "sig"))
        SettingsRepository(app).run { updateVpnServerAutoSelect(false); updateCurrentVpnServerId("vip-jp-1") }
        val activity = launchHome()
        val home = currentFragment(activity) as HomeFragment
        // The tap must come after the orders have loaded; otherwise home would act as if the user
        // had no order.
        runUntil { activity.text(R.id.btn_change_server) == "Japan" && home.viewModel.purchasedOrders.value?.isNotEmpty() == true }
        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        runUntil { navController(activity).currentDestination?.id == R.id.nav_my_purchased_fragment }
        assertEquals(listOf(4), states)
    }

    @Test
    fun withoutNetworkNoServiceStarts() {
        // No server-list wait here. The expected outcome is the no-network status, with the
        // service never started.
        val activity = launchMain()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        runUntil { activity.text(R.id.text_connection_status) == app.getString(R.string.home_text_connection_status_no_network) }
        assertEquals(app.getString(R.string.home_btn_connect_start), activity.text(R.id.btn_connection))
        assertEquals(listOf(4), states)
    }

    @Test
    fun aRefusedTokenIsDeletedAndRetriedThreeTimesThenShown() {
        // A null prepare result means VpnService.prepare needs no permission dialog, so the click
        // goes straight to connecting.
        ShadowVpnService.setPrepareResult(null)
        // The service instance is fetched from Device so that the test can call updateState and
        // disconnect on it directly.
        val service = Device.service(ComponentName(app, TrekVpnService::class.java)) as TrekVpnService
        val activity = launchHome()
        activity.findViewById<TextView>(R.id.btn_connection).performClick()
        // Connected: the registration reply, then states 1 and 2.
        runUntil { states == listOf(4, 1, 2) }
        repeat(3) {
            val token = prefs.getString(TrekVpnService.MSG.IN.KEY_PARAMS_TOKEN, null)
            // What the service does when the backend refuses to renew the token.
            service.updateState(5, 4)
            service.disconnect()
            // Each refusal adds 5, 1 and 2 (refused, reconnecting, connected), so states grows
            // from 3 to 6, 9 and then 12 for it = 0, 1, 2.
            runUntil { states.size == 6 + 3 * it }
            assertEquals(listOf(5, 1, 2), states.takeLast(3))
            // Each retry uses a token different from the refused one.
            assertNotEquals(token, prefs.getString(TrekVpnService.MSG.IN.KEY_PARAMS_TOKEN, null))
        }
        // A fourth refusal after three retries is not retried; home shows the token-invalid status
        // instead.
        service.updateState(5, 4)
        service.disconnect()
        runUntil { activity.text(R.id.text_connection_status) == app.getString(R.string.home_text_connection_status_token_invalid) }
        assertEquals(app.getString(R.string.home_btn_connect_start), activity.text(R.id.btn_connection))
        // 12 states from the three rounds, plus the final state 5.
        assertEquals(13, states.size)
    }
}
