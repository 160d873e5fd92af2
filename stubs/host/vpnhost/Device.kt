/*
 * Stand-in for what the device's system does for an installed app and Robolectric, the host
 * here, leaves out: it gives the app an ANDROID_ID, starts the content providers its manifest
 * declares (FirebaseInitProvider among them), creates TrekVpnService when a client binds it and
 * hands every client its binder, and delivers the intents the app starts services with.
 */
package vpnhost

import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object Device {
    private val services = HashMap<String, Service>()
    private var startId = 0

    fun boot() {
        services.clear()
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60")
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        val vpnIntent = Intent(app, TrekVpnService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            vpnIntent, vpnIntent.component, service(vpnIntent.component!!).onBind(vpnIntent)
        )
    }

    /** The running instance of the service, created on first use. */
    fun service(component: ComponentName): Service = services.getOrPut(component.className) {
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(component.className) as Class<Service>).create().get()
    }

    /**
     * Hands the intents the app started services with to those services, in order. Robolectric
     * also records every bindService intent as started; the app binds with a plain intent and
     * starts with an action, so intents without one are bindings and are skipped.
     */
    fun deliverStartedServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.action == null) continue
            service(intent.component!!).onStartCommand(intent, 0, ++startId)
        }
    }
}
