package free.vpn.proxy.secure.privatevpn

import android.os.Looper
import backend.BackendServer
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import java.net.URI
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.robolectric.Shadows.shadowOf

/**
 * Starts the backend stand-in once, where the setting rest.api.host points.
 */
object Backend {
    const val TOKEN_SECONDS = 3600L

    private val server: BackendServer by lazy {
        BackendServer.start(URI(System.getProperty("rest.api.host")).port, TOKEN_SECONDS)
    }

    fun start() {
        server
    }
}

/**
 * Runs the main looper until the condition holds, for work that other threads post back to it.
 */
fun waitUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
        Thread.sleep(10)
    }
}

/**
 * Forgets the database the previous test's application opened: AppDatabase keeps one instance
 * per process.
 */
fun resetDatabase() {
    AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/**
 * Collects a flow that never completes for a while, and returns what it emitted.
 */
fun <T> Flow<T>.collectFor(millis: Long): List<T> = runBlocking {
    val items = Collections.synchronizedList(mutableListOf<T>())
    withTimeoutOrNull(millis) { collect { items += it } }
    items.toList()
}
