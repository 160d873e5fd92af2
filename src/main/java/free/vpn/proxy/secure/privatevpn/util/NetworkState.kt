package free.vpn.proxy.secure.privatevpn.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkState {
    /**
     * Countries where the service may not be offered, by ISO 3166 code.
     */
    private val FORBIDDEN_COUNTRIES = setOf("CN")

    /**
     * False when there is no active network.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * Returns whether the telephony country is forbidden, with that country's code.
     */
    fun isInForbiddenCountry(context: Context): Pair<Boolean, String> {
        // The network country is used first and the SIM country when that is empty. With neither,
        // the code is "", which is never forbidden. Uppercasing lets "cn" match "CN".
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val code = (telephonyManager?.networkCountryIso?.takeIf { it.isNotEmpty() }
            ?: telephonyManager?.simCountryIso ?: "").uppercase()
        return Pair(code in FORBIDDEN_COUNTRIES, code)
    }
}
