/*
 * Shows the main settings list from an XML preference resource and gives the toolbar its settings
 * title. The row keyed "about" moves to the About screen through the navigation controller.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.ui.initToolbar

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    companion object {
        private const val KEY_ABOUT = "about"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
            ?.also { view ->
                view.findViewById<MaterialToolbar?>(R.id.toolbar)?.apply {
                    initToolbar(this, R.string.settings_title)
                }
            }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // A preference with no fragment set returns false, so the click counts as not handled
        // here.
        if (preference?.fragment == null) return false

        when (preference?.key) {
            // Only the "about" key navigates. Any other preference that has a fragment set is
            // still reported as handled, but nothing happens.
            KEY_ABOUT -> findNavController().navigate(R.id.action_nav_settings_to_nav_about)
        }

        return true
    }

}
