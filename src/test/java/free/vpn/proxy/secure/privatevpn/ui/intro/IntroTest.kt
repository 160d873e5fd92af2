/*
 * Walks through a first run's intro. Because boot leaves the intro flag as it is, launchMain lands
 * on the intro, whose ViewPager holds three info pages plus a premium page while the user is
 * unpaid. Helpers find the pager, the current page and the nav destination, and tap clicks a view
 * and then calls waitUntil. The tests check titles and prices, leave through the premium page or
 * past it, and confirm that isShowIntro turns false so the next launch goes straight home. A
 * purchase in the store shrinks the pager to three pages, including one that arrives while the
 * premium page is shown and the activity is paused.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.navController
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * The intro of a first run: three pages, the premium page while unpaid, then home for good.
 */
@RunWith(RobolectricTestRunner::class)
class IntroTest {
    @Before
    fun boot() {
        Device.boot()
        Backend.start()
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    private fun intro(activity: MainActivity) = currentFragment(activity) as IntroFragment

    private fun pager(activity: MainActivity): ViewPager = intro(activity).requireView().findViewById(R.id.viewpager)

    /**
     * Asks the pager's adapter for the item at the current position.
     */
    private fun page(activity: MainActivity) = pager(activity).let { it.adapter!!.instantiateItem(it, it.currentItem) }

    private fun destination(activity: MainActivity) = navController(activity).currentDestination?.id

    private fun tap(view: View) {
        view.performClick()
        waitUntil { true }
    }

    private fun next(activity: MainActivity) = tap(intro(activity).requireView().findViewById(R.id.next_card_view))

    private fun showIntro() = SettingsRepository(RuntimeEnvironment.getApplication()).isShowIntro()

    /** Gives the store a purchase; home's first refresh (100 ms after it starts) stores it. */
    private fun purchaseInStore() = BillingClient.addPurchase(Purchase(
        """{"orderId":"GPA.3","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":1,"purchaseTime":1600000000000,""" +
            """"purchaseToken":"pt","acknowledged":true,"autoRenewing":true,"skus":["vpn_sub_month"]}""", "sig"))

    /** What reached the main thread's uncaught-exception handler, which on a device ends the app. */
    private fun crashesDuring(block: () -> Unit): List<Throwable> {
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            block()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        return crashes
    }

    @Test
    fun firstLaunchWalksThePagesToThePremiumPageWhoseCloseOpensHomeForGood() {
        val activity = launchMain()
        assertEquals(R.id.intro_fragment, destination(activity))
        // Four pages mean the premium page is included, as it is for an unpaid user.
        waitUntil { pager(activity).adapter?.count == 4 }
        val titles = (0..2).map {
            assertEquals(it, pager(activity).currentItem)
            val page = (page(activity) as IntroPageFragment).requireView()
            // The title is read before next moves the pager on.
            page.findViewById<TextView>(R.id.title).text.toString().also { next(activity) }
        }
        assertEquals(listOf("Private", "Fast", "Simple"), titles)
        assertEquals(3, pager(activity).currentItem)

        val premium = (page(activity) as IntroPremiumFragment).binding
        // The premium page fills its product cards once the prices load; the visible week card
        // shows they have loaded.
        waitUntil { premium.weekSkuCardView.visibility == View.VISIBLE }
        assertEquals("\$1.99 / week", premium.weekSkuTextView.text.toString())
        assertEquals("\$4.99 / month", premium.monthSkuTextView.text.toString())
        assertEquals("7 days free, then \$29.99 / year", premium.optionTips.text.toString())
        assertEquals("Try it free", intro(activity).requireView().findViewById<TextView>(R.id.next_text_view).text.toString())

        // Choosing the monthly card switches the tip line to the monthly price.
        tap(premium.monthSkuCardView)
        assertEquals("\$4.99 / month", premium.optionTips.text.toString())
        // Next on the premium page stays on page 3, and the intro is still due on the next launch.
        next(activity)
        assertEquals(R.id.intro_fragment, destination(activity))
        assertEquals(3, pager(activity).currentItem)
        assertTrue(showIntro())

        // Close goes home and clears the intro flag, so a fresh launch starts on home.
        tap(premium.close)
        assertEquals(R.id.nav_home, destination(activity))
        assertFalse(showIntro())
        assertEquals(R.id.nav_home, destination(launchMain()))
    }

    @Test
    fun withThePopularProductNotLoadedThePremiumPagesButtonSkipsToHome() {
        val activity = launchMain()
        waitUntil { pager(activity).adapter?.count == 4 }
        repeat(3) { next(activity) }
        (intro(activity).purchaseViewModel.skuDetailsList as MutableLiveData).value = Resource.Loading()
        next(activity)
        assertEquals(R.id.nav_home, destination(activity))
        assertFalse(showIntro())
    }

    @Test
    fun forAPurchaserTheThirdPageIsTheLastAndOpensHome() {
        purchaseInStore()
        val activity = launchMain()
        // 200 ms of clock time cover the 100 ms delay before the first refresh stores the
        // purchase.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // With a purchase, the pager holds three pages and has no premium page.
        waitUntil { pager(activity).adapter?.count == 3 }
        next(activity)
        next(activity)
        next(activity)
        assertEquals(R.id.nav_home, destination(activity))
        assertFalse(showIntro())
    }

    @Test
    fun aPurchaseMadeFromThePremiumPageDropsThatPageWithoutACrash() {
        // The activity controller is kept so that the activity can be paused and resumed.
        val launch = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = launch.get()
        waitUntil { destination(activity) != null }
        waitUntil { pager(activity).adapter?.count == 4 }
        repeat(3) { next(activity) }
        // The store's purchase screen covers the app while the purchase arrives.
        launch.pause()
        val crashes = crashesDuring {
            purchaseInStore()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
            // Five minutes of clock time bring the refresh that finds the purchase, and the
            // premium page is dropped while the activity is paused.
            waitUntil { pager(activity).adapter?.count == 3 }
        }
        launch.resume()
        assertEquals(emptyList<Throwable>(), crashes)
        // With the premium page gone, the pager is left on index 2, the last remaining page.
        assertEquals(2, pager(activity).currentItem)
        next(activity)
        assertEquals(R.id.nav_home, destination(activity))
        assertFalse(showIntro())
    }
}
