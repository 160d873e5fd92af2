/*
 * Walks home, then settings, then about under Robolectric. Each preference list is read as one
 * string per row, and rows are pressed by their leading text. tap and up idle the main looper
 * after clicking, so the stored value or the new screen is in place before the next assertion. The
 * single test toggles the auto-connection switch and checks the stored value, then checks the two
 * web-page intents from about. It goes back up twice and finally launches a second activity while
 * the switch is still on. Only the database is reset afterwards, since no purchases are added.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import free.vpn.proxy.secure.privatevpn.Backend
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.currentFragment
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.launchMain
import free.vpn.proxy.secure.privatevpn.resetDatabase
import free.vpn.proxy.secure.privatevpn.ui.home.HomeFragment
import free.vpn.proxy.secure.privatevpn.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * Home -> settings -> about and back: the auto-connection switch, the version, the web pages.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val settings = SettingsRepository(RuntimeEnvironment.getApplication())

    @Before
    fun boot() {
        Device.boot()
        Backend.start()
        settings.updateShowIntro(false)
    }

    @After
    fun reset() = resetDatabase()

    private fun toolbar(fragment: Fragment) = fragment.requireView().findViewById<MaterialToolbar>(R.id.toolbar)

    /** The preference rows as "title[: summary][ on|off]". */
    private fun rows(fragment: Fragment): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val summary = row.findViewById<TextView>(android.R.id.summary).takeIf { it.visibility == View.VISIBLE }
            val switch = row.findViewById<SwitchCompat?>(R.id.switchWidget)
            row.findViewById<TextView>(android.R.id.title).text.toString() +
                (summary?.let { ": ${it.text}" } ?: "") + (switch?.let { if (it.isChecked) " on" else " off" } ?: "")
        }
    }

    /**
     * Matches by prefix, so "Terms" finds "Terms of service". idle() runs only what is already due
     * and does not move the clock.
     */
    private fun tap(activity: MainActivity, title: String) {
        val list = currentFragment(activity)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.getChildAt(rows(currentFragment(activity)!!).indexOfFirst { it.startsWith(title) }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun up(activity: MainActivity) {
        val toolbar = toolbar(currentFragment(activity)!!)
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSwitchIsStoredAboutShowsTheVersionAndItsPagesAndUpReturns() {
        val activity = launchMain()
        currentFragment(activity)!!.requireView().findViewById<View>(R.id.btn_settings).performClick()
        waitUntil { currentFragment(activity) is SettingsFragment }
        val settingsScreen = currentFragment(activity)!!
        assertEquals("Settings", toolbar(settingsScreen).title)
        // The first run shows the switch off and Notifications on.
        assertEquals(listOf("Connect on start off", "Notifications on", "About"), rows(settingsScreen))

        tap(activity, "Connect on start")
        assertTrue(settings.isEnableAutoConnection())
        assertEquals("Connect on start on", rows(settingsScreen)[0])

        tap(activity, "About")
        waitUntil { currentFragment(activity) is AboutFragment }
        val about = currentFragment(activity)!!
        assertEquals("About", toolbar(about).title)
        assertEquals(listOf("Version: 1.4.4", "Terms of service", "Privacy policy"), rows(about))
        for ((title, url) in listOf("Terms" to "https://www.example.com/terms", "Privacy" to "https://www.example.com/privacy")) {
            tap(activity, title)
            // Each call removes the intent it returns, so each page's tap is checked against its
            // own intent, and none is left for the next.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(Uri.parse(url), opened.data)
        }
        // Opening the pages starts other activities but leaves about as the current fragment.
        assertEquals(about, currentFragment(activity))

        up(activity)
        assertTrue(currentFragment(activity) is SettingsFragment)
        up(activity)
        assertTrue(currentFragment(activity) is HomeFragment)

        // Home reads the switch on its next start: it connects by itself, and asks for the VPN
        // permission once it has a server and a token.
        val next = launchMain()
        // Drains the recorded intents until null. A plain startActivity goes through
        // startActivityForResult with code -1, so this waits for an activity that was started for
        // a result.
        waitUntil { generateSequence { shadowOf(next).nextStartedActivityForResult }.any { it.requestCode != -1 } }
    }
}
