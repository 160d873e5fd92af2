/*
 * Drives the main activity under Robolectric to check the purchase details screen that home leads
 * to. Before each test Device.boot and Backend.start run and the intro is turned off. The test
 * seeds one order through BillingClient.addPurchase before launching. It then waits for home's
 * button to change its text, taps it, and reads every text in the details screen's view tree. The
 * After step clears the seeded orders and the database, so no test sees another's purchase.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased

import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.navController
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import java.util.Date
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * With a purchase in the store, home's button reads "My purchase" and opens the order's details.
 */
@RunWith(RobolectricTestRunner::class)
class MyPurchasedTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun boot() {
        // Device.boot gives the app its ANDROID_ID, its manifest's content providers and the VPN
        // service binding, so it has to run before launchMain.
        Device.boot()
        Backend.start()
        SettingsRepository(app).updateShowIntro(false)
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    /**
     * Walks the tree depth first and keeps child order. A TextView or any subclass, such as a
     * button, gives its own text; other leaf views give nothing. Visibility is not checked, so
     * hidden texts count too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeOpensTheOrderWithItsSkuDetails() {
        // Not auto-renewing: for an active auto-renewing order home hides the button.
        BillingClient.addPurchase(Purchase(
            """{"orderId":"GPA.5","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":1,""" +
                """"purchaseTime":1600000000000,"purchaseToken":"pt","acknowledged":true,"autoRenewing":false,"skus":["vpn_sub_month"]}""",
            "sig"))
        val activity = launchMain()
        // Advances the main looper's clock by 200 ms and runs what launch posted, so the fragment
        // and its button exist before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val button = currentFragment(activity)!!.requireView().findViewById<TextView>(R.id.btn_purchase)
        // The button shows my_purchased_title only once the seeded order has been read. Before
        // that it can carry another text, so an immediate assert could fail.
        waitUntil { button.text.toString() == app.getString(R.string.my_purchased_title) }
        button.performClick()
        waitUntil { navController(activity).currentDestination?.id == R.id.nav_my_purchased_fragment }

        val screen = currentFragment(activity)!!.requireView()
        // The date is formatted with the app's own date format for purchaseTime 1600000000000 ms.
        // The expected text then matches whatever pattern the test locale gives.
        val date = DateFormat.getDateFormat(app).format(Date(1_600_000_000_000))
        // The details arrive after navigation, so the test waits on the title and then checks
        // everything else against a single snapshot.
        waitUntil { "Premium (month)" in texts(screen) }
        val shown = texts(screen)
        // "\$" keeps Kotlin from reading $4 as a string template; each item must equal one whole
        // TextView text.
        for (text in listOf("1 month", "\$4.99", "Active", date, "Subscribe again")) {
            assertTrue("$text not in $shown", text in shown)
        }
    }
}
