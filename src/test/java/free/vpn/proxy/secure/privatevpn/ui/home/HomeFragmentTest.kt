/*
 * Checks how home renders what the service and billing report. screen flattens the connection
 * button, the status line and the auto flag into one " | "-joined string, so each expectation is a
 * single comparison. awaitScreen polls that string while advancing the clock. One test pushes each
 * state straight into the service with updateState. Another waits for the five-minute purchase
 * refresh. A third opens home in a forbidden country and catches the process exit that the
 * dialog's only button requests, through a temporary SecurityManager.
 */
package free.vpn.proxy.secure.privatevpn.ui.home

import android.content.ComponentName
import android.content.DialogInterface
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.security.Permission
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vpnhost.Device

/**
 * Home's rendering of the service's connection states, its purchase button, and the policy dialog
 * in a forbidden country.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        SettingsRepository(app).updateShowIntro(false)
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    private fun <T : View> HomeFragment.view(id: Int): T = requireView().findViewById(id)

    /**
     * A null resource id gives null, which screen prints as "null".
     */
    private fun name(resId: Int?) = resId?.let { app.resources.getResourceEntryName(it) }

    /**
     * Maps each resolved colour value back to its resource, so colours print by name. Any other
     * value prints in hex. If two resources resolved to the same value, associateBy would keep the
     * last one.
     */
    private val colors = listOf(R.color.primary, R.color.secondary, R.color.muted_text)
        .associateBy { ContextCompat.getColor(app, it) }

    private fun color(value: Int) = colors[value]?.let(::name) ?: Integer.toHexString(value)

    /** The connection button's text, icon, text and outline colour; the status text and colour; the auto flag. */
    private fun screen(home: HomeFragment): String {
        val button = home.view<MaterialButton>(R.id.btn_connection)
        val status = home.view<TextView>(R.id.text_connection_status)
        val flag = home.view<ImageView>(R.id.img_auto_flag).drawable
        return listOf(
            button.text, name(shadowOf(button.icon).createdFromResId), color(button.currentTextColor),
            color(button.strokeColor.defaultColor), status.text, color(status.currentTextColor),
            name(flag?.let { shadowOf(it).createdFromResId })
        ).joinToString(" | ")
    }

    /**
     * Polls in 20 ms clock steps. If waitUntil gives up with an IllegalStateException,
     * assertEquals reports the expected and actual strings instead of a bare timeout.
     */
    private fun awaitScreen(home: HomeFragment, expected: String) {
        try {
            waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); screen(home) == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, screen(home))
        }
    }

    @Test
    fun eachConnectionStateTheServiceReportsIsRendered() {
        val home = currentFragment(launchMain()) as HomeFragment
        // Past home's first purchase refresh, which would stop a connection an unpaid user has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        awaitScreen(home, "Connect | ic_power_settings | secondary | secondary | Not connected | muted_text | null")
        // With auto-select, a connected home shows the flag of the server the tunnel runs through.
        SettingsRepository(app).updateCurrentVpnServerId("free-nl-1")
        // The server must be loaded in the view model before any connected state is pushed, or the
        // flag would not be resolved.
        waitUntil { home.viewModel.currentVpnServer.value?.id == "free-nl-1" }

        val service = Device.service(ComponentName(app, TrekVpnService::class.java)) as TrekVpnService
        // These prefixes leave out the trailing fields, which each case appends: the status and
        // flag for stopped, the flag for waiting.
        val waiting = "Please wait | ic_blank | secondary | secondary | Connecting… | secondary"
        val stopped = "Connect | ic_power_settings | secondary | secondary"
        // Each state is applied on top of the previous one. State 3 after state 2 keeps the nld
        // flag, while the stopped states show none.
        for ((state, expected) in listOf(
            (5 to 1) to "$stopped | Not connected | muted_text | null",
            (1 to null) to "$waiting | null",
            (2 to null) to "Stop | ic_stop | primary | primary | Connected | primary | ic_flag_nld",
            (3 to null) to "$waiting | ic_flag_nld",
            (5 to 0) to "$stopped | No network connection | muted_text | null",
            (4 to null) to "$stopped | Not connected | muted_text | null",
            (5 to 2) to "$stopped | Connection stopped | muted_text | null",
        )) {
            service.updateState(state.first, state.second)
            awaitScreen(home, expected)
        }
    }

    @Test
    fun thePurchaseButtonNamesThePurchaseOnceThereIsOne() {
        val home = currentFragment(launchMain()) as HomeFragment
        val button = home.view<MaterialButton>(R.id.btn_purchase)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Home's first refresh must finish before the button reads "Go premium"; a null value
        // means no refresh has happened yet.
        waitUntil { home.viewModel.purchasedOrders.value != null }
        assertEquals("Go premium", button.text)

        // Home refreshes the purchases every five minutes.
        BillingClient.addPurchase(Purchase(
            """{"orderId":"GPA.1","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":1,""" +
                """"purchaseTime":1600000000000,"purchaseToken":"pt","acknowledged":true,"skus":["vpn_sub_year"]}""",
            "sig"))
        // Five minutes of clock time trigger the next refresh, which finds the purchase just
        // added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitUntil { button.text == "My purchase" }
    }

    /**
     * Carries the status passed to System.exit out of checkExit.
     */
    private class Exit(val status: Int) : SecurityException()

    /** Clicks the button, catching the process exit the click asks for. */
    private fun clickCatchingExit(button: View): Int? {
        val previous = System.getSecurityManager()
        /**
         * Every other permission check is a no-op, which also lets the finally block put the
         * previous manager back.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            // System.exit calls checkExit before ending the JVM, so throwing here stops the exit;
            // the exception surfaces through performClick or idle.
            override fun checkExit(status: Int) = throw Exit(status)
        })
        return try {
            button.performClick()
            // Runs any work the click posted, in case the exit is requested from there.
            shadowOf(Looper.getMainLooper()).idle()
            null
        } catch (e: Exit) {
            e.status
        } finally {
            // Restored even if the click throws something other than Exit.
            System.setSecurityManager(previous)
        }
    }

    @Test
    fun inAForbiddenCountryOnlyThePolicyDialogsExitButtonIsLeft() {
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        // Control case: in "us", home opens with no dialog.
        telephony.setNetworkCountryIso("us")
        launchMain()
        assertNull(ShadowDialog.getLatestDialog())

        telephony.setNetworkCountryIso("cn")
        val activity = launchMain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog cannot be dismissed, which leaves only the exit button.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals("Service unavailable", dialog.findViewById<TextView>(R.id.alertTitle)!!.text)
        for (other in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)) {
            assertEquals(View.GONE, dialog.getButton(other).visibility)
        }
        val exit = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Exit", exit.text)
        // Exit status 0. Because the exception stopped the click at the exit call, the finishing
        // activity shows that finish ran before it.
        assertEquals(0, clickCatchingExit(exit))
        assertTrue(activity.isFinishing)
    }
}
