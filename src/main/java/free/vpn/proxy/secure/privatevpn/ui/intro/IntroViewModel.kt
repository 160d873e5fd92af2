/*
 * Exposes purchase state, the analytics instance and one settings write to the intro screen.
 */
package free.vpn.proxy.secure.privatevpn.ui.intro

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import free.vpn.proxy.secure.privatevpn.data.BillingRepository
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import kotlinx.coroutines.flow.map

class IntroViewModel(
    billingRepository: BillingRepository,
    firebaseAnalytics: FirebaseAnalytics,
    private val settingsRepository:SettingsRepository
) : ViewModel() {

    /**
     * isPurchased reduces each emitted purchase list to one Boolean; as LiveData, the flow is
     * collected only while it is observed.
     */
    val hasPurchased: LiveData<Boolean> = billingRepository.getPurchaseList()
        .map { billingRepository.isPurchased(it) }
        .asLiveData()

    val analytics = firebaseAnalytics

    /**
     * Writes false to the show-intro setting.
     */
    fun setNoShowIntroNextTime() {
        settingsRepository.updateShowIntro(false)
    }
}
