/*
 * Tests drive TrekVpnService through a bound Messenger, the way its clients do. boot registers a
 * client Handler on the main looper, and that handler records each reply as a pair of state and
 * error code in heard. setParams sends SET_PARAMS for a fixed local server with a token expiry set
 * relative to now. start fires an action intent and advances the main looper's clock until heard
 * holds a given number of messages. The tests then assert the exact sequence of pairs, and whether
 * a Tun2socks tunnel is left running.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.telephony.TelephonyManager
import androidx.preference.PreferenceManager
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService.MSG
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tun2socks.Tun2socks
import vpnhost.Device

/**
 * TrekVpnService as its clients see it: over its Messenger, with start and stop intents.
 */
@RunWith(RobolectricTestRunner::class)
class TrekVpnServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /** UPDATE_STATE messages heard: state to error code (null when none). */
    private val heard = mutableListOf<Pair<Int, Int?>>()
    /**
     * Assigned only in onServiceConnected; boot waits for the first reply, so this is set before
     * any test sends a message.
     */
    private lateinit var service: Messenger

    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        val client = Messenger(Handler(Looper.getMainLooper()) {
            // get(...) as Int? is used instead of getInt, so a missing error code reads as null
            // rather than 0; error code 0 is the no-network refusal, and getInt would make the two
            // indistinguishable.
            heard += it.data.getInt(MSG.OUT.KEY_VPN_STATE) to it.data.get(MSG.OUT.KEY_ERROR_CODE) as Int?
            true
        })
        app.bindService(Intent(app, TrekVpnService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) {
                service = Messenger(binder)
                service.send(Message.obtain(null, MSG.IN.REGISTER_CLIENT).apply { replyTo = client })
            }
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
        // Registration is answered at once with the current state, 4 with no error. Every later
        // count and expected list starts from this one message.
        waitUntil { heard == listOf(4 to null) }
    }

    private fun setParams(serverTyp: Int, secondsLeft: Long) = service.send(Message.obtain(null, MSG.IN.SET_PARAMS).apply {
        data = Bundle().apply {
            putString(MSG.IN.KEY_PARAMS_ID, "free-us-1")
            putString(MSG.IN.KEY_PARAMS_ADDRESS, "127.0.0.1")
            putString(MSG.IN.KEY_PARAMS_IP, "127.0.0.1")
            putInt(MSG.IN.KEY_PARAMS_PORT, 443)
            putString(MSG.IN.KEY_PARAMS_TOKEN, "first")
            // Expiry is in epoch seconds stored as Int, for example now + 3600 for an hour ahead,
            // or now − 10 for a token that ran out ten seconds ago.
            putInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, (System.currentTimeMillis() / 1000 + secondsLeft).toInt())
            putInt(MSG.IN.KEY_PARAMS_SERVER_TYP, serverTyp)
        }
    })

    /** Sends the intent and waits, with the main looper's clock running, until count messages were heard. */
    private fun start(action: String, count: Int) {
        app.startService(Intent(app, TrekVpnService::class.java).setAction(action))
        waitUntil {
            // Each poll advances the clock by 200 ms so that delayed work posted by the service
            // runs. The count includes the message heard at boot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            heard.size >= count
        }
    }

    @Test
    fun refusesToConnectWithoutParamsWithAnExpiredTokenWithoutNetworkOrInAForbiddenCountry() {
        // Connect before any SET_PARAMS: a count of 2 means one new message, expected to be state
        // 5 with error 1.
        start(TrekVpnService.ACTION_CONNECT, 2)
        // A token that expired 10 s ago is refused the same way as missing params: state 5 with
        // error 1.
        setParams(0, -10)
        start(TrekVpnService.ACTION_CONNECT, 3)
        setParams(0, 3600)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The current network info is kept so it can be restored before the country check.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        start(TrekVpnService.ACTION_CONNECT, 4)
        connectivity.setActiveNetworkInfo(network)
        // With the network back, country ISO "cn" makes the connect fail with error 3.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("cn")
        start(TrekVpnService.ACTION_CONNECT, 5)
        // Each refused connect publishes a single state 5 message, with no state 1 before it.
        assertEquals(listOf(4 to null, 5 to 1, 5 to 1, 5 to 0, 5 to 3), heard)
        assertNull(Tun2socks.getRunning())
    }

    @Test
    fun renewsTheTokenBeforeItExpiresAndDisconnectsWhenTheBackendRefuses() {
        setParams(0, 200)
        // Count 3 is the boot reply plus states 1 and 2. A 200 s expiry leaves the connection up
        // long enough to reach renewal.
        start(TrekVpnService.ACTION_CONNECT, 3)
        assertEquals(listOf(1 to null, 2 to null), heard.drop(1))
        // Renewal is due 3 minutes before expiry, 20 s from now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        // The service writes the renewed token to the default preferences under the same key that
        // SET_PARAMS uses. The loop waits until that token is no longer "first".
        waitUntil { prefs.getString(MSG.IN.KEY_PARAMS_TOKEN, null) != "first" }
        // The new expiry must lie more than 3000 s ahead, so this is a fresh token and not the old
        // expiry carried over.
        assertTrue(prefs.getInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, 0) > System.currentTimeMillis() / 1000 + 3000)
        // Renewal publishes no state message; the count is still 3.
        assertEquals(3, heard.size)
        // Disconnect adds two messages, state 3 and then state 4, for a total of 5.
        start(TrekVpnService.ACTION_DISCONNECT, 5)

        // The backend gives no purchased server's token to an unpaid device.
        setParams(1, 100)
        // With 100 s left, already inside the three-minute margin, renewal is due at once. The
        // connection reaches states 1 and 2, and the backend's refusal then stops it with state 5
        // and error 4, for a total of 8.
        start(TrekVpnService.ACTION_CONNECT, 8)
        assertEquals(listOf(3 to null, 4 to null, 1 to null, 2 to null, 5 to 4), heard.drop(3))
        // The tunnel's stop is awaited on its own, apart from the state messages.
        waitUntil { Tun2socks.getRunning() == null }
    }
}
