package free.vpn.proxy.secure.privatevpn

import dagger.hilt.android.HiltAndroidApp

/**
 * Application class with Hilt dependency injection support
 */
@HiltAndroidApp
class MainApplication : Hilt_MainApplication()
