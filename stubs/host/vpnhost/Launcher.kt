/*
 * Stand-in for the device's launcher: starts the backend stand-in, then the real MainApplication
 * and MainActivity under Robolectric, lets the first screen settle and prints what it shows.
 * Run through the README's start command; it asserts nothing.
 */
package vpnhost

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import free.vpn.proxy.secure.privatevpn.MainActivity
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val backend = BackendServer.start(URI(System.getProperty("rest.api.host")).port, 3600)
        Device.boot()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("=== ${activity.title} ===")
        printTexts(activity.window.decorView)
        backend.stop()
    }

    private fun printTexts(view: View) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
