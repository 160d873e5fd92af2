/*
 * Opens the server list from home under Robolectric and turns it into one string per row, so whole
 * lists can be compared with assertEquals. rows and name read list, which openServers sets each
 * time the list screen opens. choose taps a row by its leading text and follows the return to home
 * to read the server button. One test picks a server and then Auto and checks what
 * SettingsRepository stores. The other adds orders through BillingClient and advances the main
 * looper five minutes at a time to see when the VIP row goes away.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.material.button.MaterialButton
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.ui.home.HomeFragment
import free.vpn.proxy.secure.privatevpn.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * The server list from the backend stand-in: choosing a server or auto, and the VIP row.
 */
@RunWith(RobolectricTestRunner::class)
class VpnServersTest {
    /**
     * Reads the same stored settings the app writes, so the test can check what a choice saved.
     */
    private val settings = SettingsRepository(RuntimeEnvironment.getApplication())

    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        settings.updateShowIntro(false)
        // Tall enough for every row of the list to be laid out.
        RuntimeEnvironment.setQualifiers("+h1000dp")
    }

    @After
    fun reset() {
        BillingClient.clearPurchases()
        resetDatabase()
    }

    /**
     * Advances the main looper's fake clock by millis and runs everything due by then; no real
     * time passes.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Gives the resource entry name the drawable was made from, for example "ic_flag_nld". A
     * missing drawable gives null, which prints as "null" in a row. This reads list, so it must
     * not run before openServers has set it.
     */
    private fun name(view: ImageView) = view.drawable?.let { list.resources.getResourceEntryName(shadowOf(it).createdFromResId) }

    private lateinit var list: RecyclerView

    /** The list's rows as text: group titles, "Auto", "VIP", or a server's name, flag and speed icon; "*" if chosen. */
    private fun rows(): List<String> = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.map {
        // " *" only when the row has a radio button and it is checked. Rows without one get "",
        // and group and VIP rows never use the mark.
        val chosen = if (it.itemView.findViewById<RadioButton?>(R.id.selected_radio)?.isChecked == true) " *" else ""
        // Any holder that is not one of the three listed types is read as the Auto row.
        when (it) {
            is GroupViewHolder -> "[${it.binding.groupName.text}]"
            is PurchaseVipViewHolder -> "VIP"
            is ItemViewHolder -> "${it.binding.item!!.server.name} ${name(it.binding.countryFlag)} ${name(it.binding.imageSpeed)}$chosen"
            else -> "Auto$chosen"
        }
    }

    /**
     * If waitUntil ends with an IllegalStateException, the rows are compared once more with
     * assertEquals, so a failure prints the expected and actual lists.
     */
    private fun awaitRows(expected: List<String>) {
        try {
            // Idling 20 ms before each check lets list updates posted to the main looper land
            // between reads.
            waitUntil { idle(20); rows() == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, rows())
        }
    }

    private fun openServers(activity: MainActivity, expected: List<String>) {
        // Home must be the current fragment, since the button is looked up in its view.
        currentFragment(activity)!!.requireView().findViewById<View>(R.id.btn_change_server).performClick()
        waitUntil { currentFragment(activity) is VpnServersFragment }
        // Each visit creates a new fragment and list, so the field is replaced every time before
        // rows() is used.
        list = currentFragment(activity)!!.requireView().findViewById(R.id.list)
        awaitRows(expected)
    }

    /** Taps the row that starts with the text; home comes back showing the choice on its server button. */
    private fun choose(activity: MainActivity, row: String, shown: String, flag: Int) {
        // The row index equals the child index because rows() maps children in order. "Auto"
        // matches "Auto *" but not "[Auto]". With no match, indexOfFirst gives -1, getChildAt
        // gives null and the click throws.
        list.getChildAt(rows().indexOfFirst { it.startsWith(row) }).performClick()
        waitUntil { idle(50); currentFragment(activity) is HomeFragment }
        val button = currentFragment(activity)!!.requireView().findViewById<MaterialButton>(R.id.btn_change_server)
        waitUntil { idle(20); button.text == shown }
        // Compares the resource id the button's icon was created from with the expected flag.
        assertEquals(flag, shadowOf(button.icon).createdFromResId)
    }

    /**
     * Auto is chosen by default, and the VIP row sits between the free and VIP groups while
     * nothing is paid.
     */
    private val unpaidList = listOf(
        "[Auto]", "Auto *",
        "[Free servers]",
        "United States ic_flag_usa ic_baseline_signal_cellular_high",
        "Netherlands ic_flag_nld ic_baseline_signal_cellular_high",
        "VIP",
        "[VIP servers]",
        "Japan ic_flag_jpn ic_baseline_signal_cellular_high",
        "Germany ic_flag_deu ic_baseline_signal_cellular_high",
    )

    @Test
    fun choosingAServerShowsItOnHomeAndTheAutoRowTurnsAutoSelectBackOn() {
        val activity = launchMain()
        openServers(activity, unpaidList)
        choose(activity, "Netherlands", "Netherlands", R.drawable.ic_flag_nld)
        assertFalse(settings.isVpnServerAutoSelect())
        assertEquals("free-nl-1", settings.getCurrentVpnServerIdValue())

        // Moves the mark. For example, "Auto *" becomes "Auto", the Netherlands row gains " *",
        // and rows without the suffix are left as they are by removeSuffix.
        openServers(activity, unpaidList.map { if (it.startsWith("Netherlands")) "$it *" else it.removeSuffix(" *") })
        choose(activity, "Auto", "Auto", R.drawable.ic_flag_global)
        assertTrue(settings.isVpnServerAutoSelect())
    }

    /**
     * orderId and token carry the state, for example "GPA.2" and "pt2", so the two orders added in
     * one test differ.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.$state","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":$state,""" +
            """"purchaseTime":1600000000000,"purchaseToken":"pt$state","acknowledged":true,"skus":["vpn_sub_year"]}""",
        "sig"
    )

    @Test
    fun theVipRowIsShownUntilAPurchaseIsCompleted() {
        val activity = launchMain()
        openServers(activity, unpaidList)

        // Home refreshes the purchases every five minutes, also while the list is open.
        BillingClient.addPurchase(purchase(2))
        idle(300_000)
        // Returns the instance already kept in the fragment's ViewModelStore, the one the list
        // screen itself reads.
        val viewModel = ViewModelProvider(currentFragment(activity)!!).get(VpnServersViewModel::class.java)
        // One entry proves the state-2 order reached the list, so the checks below test its effect
        // and not its absence.
        waitUntil { viewModel.purchaseList.value?.size == 1 }
        // A pending purchase is not a purchase yet.
        repeat(10) {
            Thread.sleep(100)
            idle(100)
            assertEquals(unpaidList, rows())
        }

        // Clearing first leaves only the state-1 order for the next refresh, which the second
        // five-minute idle triggers.
        BillingClient.clearPurchases()
        BillingClient.addPurchase(purchase(1))
        idle(300_000)
        // Subtracting one element removes only the "VIP" row; "[VIP servers]" and its servers
        // stay.
        awaitRows(unpaidList - "VIP")
    }
}
