/*
 * Drives TrekTileService under Robolectric, with TrekVpnService reached by binding and Backend
 * started. With VPN permission and parameters, a click must turn the tile active and a second
 * click inactive. Without permission, a click opens MainActivity. With permission but no
 * parameters, the tile becomes unavailable and MainActivity opens as well.
 */
package free.vpn.proxy.secure.privatevpn.service.tile

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.service.quicksettings.Tile
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService.MSG
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVpnService
import vpnhost.Device

/**
 * The quick-settings tile follows TrekVpnService's state messages, and its click starts or stops
 * the service.
 */
@RunWith(RobolectricTestRunner::class)
class TrekTileServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var tile: TrekTileService

    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        // create() runs onCreate, and onStartListening() then lets the tile receive state as it
        // would while shown.
        tile = Robolectric.buildService(TrekTileService::class.java).create().get()
        tile.onStartListening()
    }

    /** Waits, with the main looper's clock running for the trojan status poll, for the tile's state. */
    private fun tileBecomes(state: Int) = waitUntil {
        // Each pass moves the main looper's clock on by 200 ms so that delayed posts run;
        // waitUntil repeats this for up to 15 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        tile.qsTile.state == state
    }

    /** Gives the service the params home would send. */
    private fun setParams() {
        // BIND_AUTO_CREATE creates the service if it is not running; the message goes out once the
        // binder arrives.
        app.bindService(Intent(app, TrekVpnService::class.java), object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, binder: IBinder) =
                Messenger(binder).send(Message.obtain(null, MSG.IN.SET_PARAMS).apply {
                    data = Bundle().apply {
                        // The id, address and ip all carry the loopback address.
                        for (key in listOf(MSG.IN.KEY_PARAMS_ID, MSG.IN.KEY_PARAMS_ADDRESS, MSG.IN.KEY_PARAMS_IP)) putString(key, "127.0.0.1")
                        putString(MSG.IN.KEY_PARAMS_TOKEN, "token")
                        // Expiry in epoch seconds, one hour from now.
                        putInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, (System.currentTimeMillis() / 1000 + 3600).toInt())
                    }
                })
            override fun onServiceDisconnected(name: ComponentName) {}
        }, Context.BIND_AUTO_CREATE)
    }

    @Test
    fun clickStartsAndStopsTheServiceAndTheTileFollowsItsState() {
        // A null prepare result means VpnService.prepare reports the permission as already
        // granted.
        ShadowVpnService.setPrepareResult(null)
        setParams()
        tile.onClick()
        tileBecomes(Tile.STATE_ACTIVE)
        tile.onClick()
        tileBecomes(Tile.STATE_INACTIVE)
    }

    @Test
    fun withoutVpnPermissionOrParamsAClickOpensTheApp() {
        // No prepare result is set yet, so the click opens MainActivity instead of starting the
        // VPN.
        tile.onClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        ShadowVpnService.setPrepareResult(null)
        tile.onClick()
        // With permission but no parameters, the tile becomes unavailable.
        tileBecomes(Tile.STATE_UNAVAILABLE)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
