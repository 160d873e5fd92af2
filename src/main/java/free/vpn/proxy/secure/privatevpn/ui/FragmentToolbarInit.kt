/*
 * Titles a toolbar from a string resource and makes its navigation icon navigate up through the
 * NavController found from the clicked view.
 */
package free.vpn.proxy.secure.privatevpn.ui

import androidx.navigation.findNavController
import com.google.android.material.appbar.MaterialToolbar

fun initToolbar(toolbar: MaterialToolbar, title: Int): MaterialToolbar {
    toolbar.setTitle(title)
    toolbar.setNavigationOnClickListener {
        it.findNavController().navigateUp()
    }
    return toolbar
}
