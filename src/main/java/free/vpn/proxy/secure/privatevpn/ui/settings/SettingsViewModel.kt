/*
 * Holds one LiveData string, which starts with a fixed text value and is exposed to observers only
 * in read-only form.
 */
package free.vpn.proxy.secure.privatevpn.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SettingsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is settings Fragment"
    }
    val text: LiveData<String> = _text
}
