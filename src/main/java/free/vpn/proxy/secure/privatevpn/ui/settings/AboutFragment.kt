/*
 * Builds the About screen as a preference list loaded from an XML resource, with a toolbar title
 * and a version row. Clicks on the terms and privacy rows open their address strings in whatever
 * app handles a view intent.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.preference.Preference

import com.google.android.material.appbar.MaterialToolbar

import dagger.hilt.android.AndroidEntryPoint

import free.vpn.proxy.secure.privatevpn.BuildConfig
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.ui.initToolbar

@AndroidEntryPoint
class AboutFragment : Hilt_AboutFragment() {

    companion object {
        const val KEY_VERSION = "version"

        const val KEY_TERMS = "terms"

        const val KEY_PRIVACY = "privacy"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The toolbar is looked up inside the view the superclass inflates. If that layout has no
        // view with this id, the lookup yields null and the title step is skipped.
        return super.onCreateView(inflater, container, savedInstanceState)
                    ?.also { view ->
                        view.findViewById<MaterialToolbar?>(R.id.toolbar)?.apply {
                                initToolbar(this, R.string.settings_about_title)
                        }
                    }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_about, rootKey)
        // If the loaded XML has no preference with the key "version", nothing is shown and no
        // error occurs.
        findPreference<Preference>(KEY_VERSION)?.apply {
            summary = BuildConfig.VERSION_NAME
        }
    }

    /**
     * Every click is reported as handled, including those on rows other than terms and privacy and
     * a null preference.
     */
    override fun onPreferenceTreeClick(pref: Preference?): Boolean {
        when (pref?.key) {
            KEY_TERMS -> openWebPage(R.string.settings_about_terms_url)
            KEY_PRIVACY -> openWebPage(R.string.settings_about_privacy_url)
        }

        return true
    }

    /**
     * Any exception while parsing or launching is caught and dropped, for example when no
     * installed app can view the address. The click then has no visible effect.
     */
    private fun openWebPage(@StringRes urlId: Int) {
        try {
            val uri = Uri.parse(this.getString(urlId))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

}
