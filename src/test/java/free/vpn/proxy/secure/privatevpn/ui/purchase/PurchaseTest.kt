/*
 * Runs the main activity under Robolectric and goes from home's purchase button into the purchase
 * screen, with no order seeded at first. Both tests share openPurchase: it waits for the button's
 * listener, taps it, checks the destination and waits for the option cards. One test clicks the
 * option cards and the close button and reads the destination after each. The other adds an order
 * while the screen is open, then advances the main looper's clock so home's refresh picks it up.
 * After each test the seeded orders and the database are cleared.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.navController
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * Home's purchase button opens the purchase screen; unpaid, a chosen option leaves it open.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        SettingsRepository(RuntimeEnvironment.getApplication()).updateShowIntro(false)
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    private fun tap(view: View) {
        view.performClick()
        waitUntil { true }
    }

    /**
     * findViewById gives a platform type here, so an id missing from the layout fails with a
     * NullPointerException when .text is read.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Null when the controller has no current destination, which makes the assertEquals calls
     * below fail rather than throw.
     */
    private fun destination(activity: MainActivity) = navController(activity).currentDestination?.id

    /** Opens the purchase screen from home and returns its view once the options are shown. */
    private fun openPurchase(activity: MainActivity): View {
        val button = currentFragment(activity)!!.requireView().findViewById<TextView>(R.id.btn_purchase)
        // The listener is attached asynchronously; tapping earlier would do nothing. The "Go
        // premium" text also proves the app sees no purchase.
        waitUntil { button.hasOnClickListeners() }
        assertEquals("Go premium", button.text.toString())
        tap(button)
        // Checked straight after tap with no wait of its own, so the navigation must already have
        // happened within tap.
        assertEquals(R.id.nav_purchase, destination(activity))
        val screen = currentFragment(activity)!!.requireView()
        // The popular card turns visible only once the options are shown, which is the signal that
        // the price texts below are filled in.
        waitUntil { screen.findViewById<View>(R.id.popular_sku_card_view).visibility == View.VISIBLE }
        return screen
    }

    @Test
    fun purchaseScreenShowsTheOptionsStaysWhenUnpaidAndCloseReturnsHome() {
        val activity = launchMain()
        val screen = openPurchase(activity)
        assertEquals("\$1.99 / week", text(screen, R.id.week_sku_text_view))
        assertEquals("\$4.99 / month", text(screen, R.id.month_sku_text_view))
        assertEquals("Try it free", text(screen, R.id.popular_sku_text_view))
        assertEquals("7 days free, then \$29.99 / year", text(screen, R.id.option_tips))

        // Each card tap only rewrites option_tips. For example, week gives "$1.99 / week" and
        // popular goes back to the trial text, while the destination stays nav_purchase.
        tap(screen.findViewById(R.id.week_sku_card_view))
        assertEquals("\$1.99 / week", text(screen, R.id.option_tips))
        tap(screen.findViewById(R.id.popular_sku_card_view))
        assertEquals("7 days free, then \$29.99 / year", text(screen, R.id.option_tips))
        assertEquals(R.id.nav_purchase, destination(activity))

        // Close pops back to home, the screen openPurchase started from.
        tap(screen.findViewById(R.id.close))
        assertEquals(R.id.nav_home, destination(activity))
    }

    @Test
    fun aPurchaseArrivingWhileTheScreenIsOpenReturnsHomeOnce() {
        val activity = launchMain()
        openPurchase(activity)
        // Added after the screen is open, so only a later refresh of the purchases can bring it
        // in.
        BillingClient.addPurchase(Purchase(
            """{"orderId":"GPA.4","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":1,"purchaseTime":1600000000000,""" +
                """"purchaseToken":"pt","acknowledged":true,"autoRenewing":true,"skus":["vpn_sub_year"]}""", "sig"))
        // Home's periodic refresh of the purchases stores it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        // First waits for the purchase screen to be left. The extra waitUntil then gives any
        // second navigation a chance to happen before the assert, so a double pop or re-push would
        // show up as a destination other than nav_home.
        waitUntil { destination(activity) != R.id.nav_purchase }
        waitUntil { true }
        assertEquals(R.id.nav_home, destination(activity))
    }
}
