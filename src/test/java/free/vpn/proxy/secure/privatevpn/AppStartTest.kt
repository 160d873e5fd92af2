/*
 * Launches MainActivity twice under Robolectric with real injection. The first launch must land on
 * the intro. After the intro flag is turned off, the next launch must land on home with
 * HomeFragment's view built. The test then reads private repository fields from two ViewModels by
 * reflection and requires each pair to be the same instance.
 */
package free.vpn.proxy.secure.privatevpn

import androidx.lifecycle.ViewModelProvider
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.ui.home.HomeFragment
import free.vpn.proxy.secure.privatevpn.ui.home.HomeViewModel
import free.vpn.proxy.secure.privatevpn.ui.servers.VpnServersViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vpnhost.Device

/**
 * The app starts through Hilt: the first run lands on the intro, later runs on home, and the
 * screens' ViewModels share the singleton repositories.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun boot() {
        Device.boot()
        Backend.start()
    }

    @After
    fun reset() = resetDatabase()

    /**
     * Reads a private field through reflection; the cast to T is unchecked, so a wrong type would
     * fail only where the value is used.
     */
    private fun <T> field(owner: Any, name: String): T =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

    @Test
    fun firstRunShowsTheIntroAndLaterRunsShowHomeWithSharedRepositories() {
        assertEquals(R.id.intro_fragment, navController(launchMain()).currentDestination?.id)

        // A separate SettingsRepository on the same application persists the flag, and the second
        // launch reads it.
        SettingsRepository(RuntimeEnvironment.getApplication()).updateShowIntro(false)
        val activity = launchMain()
        assertEquals(R.id.nav_home, navController(activity).currentDestination?.id)
        val home = currentFragment(activity) as HomeFragment
        assertNotNull(home.view)

        val homeViewModel: HomeViewModel = home.viewModel
        // ViewModelProvider(home) uses home's default factory and scopes this ViewModel to home.
        val serversViewModel = ViewModelProvider(home).get(VpnServersViewModel::class.java)
        for (name in listOf("vpnServerRepository", "billingRepository", "settingsRepository")) {
            // The field name is the assertion message, so a failure shows which repository
            // differs.
            assertSame(name, field<Any>(homeViewModel, name), field<Any>(serversViewModel, name))
        }
    }
}
