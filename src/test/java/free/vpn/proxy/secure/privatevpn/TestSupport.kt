package free.vpn.proxy.secure.privatevpn

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import backend.BackendServer
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import java.net.URI
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vpnhost.Device

/**
 * Starts the backend stand-in once, where the setting rest.api.host points.
 */
object Backend {
    const val TOKEN_SECONDS = 3600L

    private val server: BackendServer by lazy {
        // The port comes from the rest.api.host URI. The lazy delegate starts the server at most
        // once per process.
        BackendServer.start(URI(System.getProperty("rest.api.host")).port, TOKEN_SECONDS)
    }

    fun start() {
        // Reading the lazy value is what starts the server.
        server
    }
}

/**
 * Runs the main looper until the condition holds, for work that other threads post back to it.
 */
fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Each round runs the tasks posted to the main looper and delivers the services started
        // meanwhile.
        shadowOf(Looper.getMainLooper()).idle()
        Device.deliverStartedServices()
        if (condition()) return
        // The condition gets one more check after the deadline passes, and then this throws
        // IllegalStateException.
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

/**
 * Forgets the database the previous test's application opened: AppDatabase keeps one instance
 * per process.
 */
fun resetDatabase() {
    // A null receiver sets the static field.
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * Collects a flow that never completes for a while, and returns what it emitted.
 */
fun <T> Flow<T>.collectFor(millis: Long): List<T> = runBlocking {
    val items = Collections.synchronizedList(mutableListOf<T>())
    // On timeout, collection is cancelled and null is returned instead of an exception.
    withTimeoutOrNull(millis) { collect { items += it } }
    // Copied so the result can't change if the flow is still emitting.
    items.toList()
}

/**
 * Launches MainActivity, as the launcher does, and lets its first screen settle.
 */
fun launchMain(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // The first screen has settled once navigation has a current destination.
    waitUntil { navController(activity).currentDestination != null }
    return activity
}

fun navHost(activity: MainActivity) =
    activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

fun navController(activity: MainActivity): NavController = navHost(activity).navController

/** The fragment the navigation host shows now. */
fun currentFragment(activity: MainActivity): Fragment? =
    navHost(activity).childFragmentManager.primaryNavigationFragment
