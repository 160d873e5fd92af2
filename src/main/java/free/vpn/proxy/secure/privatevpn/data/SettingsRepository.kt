/*
 * Stores app settings in the default SharedPreferences: whether the intro shows, auto connection,
 * notifications, server auto-select and the current server id. Getters return the stored value or
 * a fixed default, and each update method writes one key and commits it. Two methods turn a key
 * into a Flow that emits the stored value on collection, then re-emits it whenever a change
 * listener reports that key. The listener is removed when the collector stops.
 */
package free.vpn.proxy.secure.privatevpn.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Singleton
class SettingsRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val sharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        const val KEY_SHOW_INTRO = "show_intro"
        const val KEY_CONNECTION_AUTO = "connection_auto"
        const val KEY_NOTIFICATIONS = "notifications"
        const val KEY_VPN_SERVER_AUTO_SELECT = "vpn_server_auto_select"
        const val KEY_VPN_SERVER_CURRENT_SERVER_ID = "vpn_server_current_server_id"

        const val TAG = "SettingsRepository"
    }

   fun isShowIntro(): Boolean {
        // Defaults to true, so the intro shows until updateShowIntro(false) has been stored.
        return sharedPreferences.getBoolean(KEY_SHOW_INTRO, true)
    }

    fun isEnableAutoConnection(): Boolean {
        return sharedPreferences.getBoolean(KEY_CONNECTION_AUTO, false)
    }

    fun isEnableNotifications(): Boolean {
        return sharedPreferences.getBoolean(KEY_NOTIFICATIONS, true)
    }

    fun getCurrentVpnServerIdValue(): String? {
        // Returns null until a server id is written; storing null through updateCurrentVpnServerId
        // removes the key.
        return sharedPreferences.getString(KEY_VPN_SERVER_CURRENT_SERVER_ID, null)
    }

    fun getCurrentVpnServerId(): Flow<String?> = callbackFlow {
        // Emits the stored value first, so a collector gets the current id before any change
        // occurs.
        offer(getCurrentVpnServerIdValue())

        val changeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
                if (KEY_VPN_SERVER_CURRENT_SERVER_ID == key) {
                    offer(getCurrentVpnServerIdValue())
                }
            }

        sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener)

        // Suspends until the collector cancels, then unregisters the listener so it no longer
        // receives changes.
        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    fun updateCurrentVpnServerId(value: String?) {
        sharedPreferences.edit {
            putString(KEY_VPN_SERVER_CURRENT_SERVER_ID, value)
            commit()
        }
    }

    fun isVpnServerAutoSelect(): Boolean {
        // Defaults to true, so servers are picked automatically until false is stored.
        return sharedPreferences.getBoolean(KEY_VPN_SERVER_AUTO_SELECT, true)
    }

    fun isVpnServerAutoSelectFlow(): Flow<Boolean> = callbackFlow {
        Log.d(TAG, "isVpnServerAutoSelectFlow init: ${isVpnServerAutoSelect()}")
        offer(isVpnServerAutoSelect())

        val changeListener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                if (KEY_VPN_SERVER_AUTO_SELECT == key) {
                    Log.d(TAG, "isVpnServerAutoSelectFlow update: ${isVpnServerAutoSelect()}")
                    offer(isVpnServerAutoSelect())
                }
            }

        sharedPreferences.registerOnSharedPreferenceChangeListener(changeListener)

        awaitClose {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(changeListener)
        }
    }

    fun updateVpnServerAutoSelect(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(KEY_VPN_SERVER_AUTO_SELECT, value)
            commit()
        }
    }

    fun updateShowIntro(value: Boolean) {
        sharedPreferences.edit {
            putBoolean(KEY_SHOW_INTRO, value)
            commit()
        }
    }
}
