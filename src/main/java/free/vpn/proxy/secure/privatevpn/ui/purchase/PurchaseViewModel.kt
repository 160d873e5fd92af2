package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.app.Activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import com.google.firebase.analytics.FirebaseAnalytics

import free.vpn.proxy.secure.privatevpn.data.BillingRepository
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.Sku

/**
 * View Model for the purchase screen.
 */
class PurchaseViewModel(
    private val billingRepository: BillingRepository,
    val analytics: FirebaseAnalytics
) : ViewModel() {

    /**
     * SKU details list represented as a LiveData.
     */
    val skuDetailsList: LiveData<Resource<List<Sku>>> = billingRepository.getSkuDetailsList().asLiveData()

    /**
     * Purchased products represented as LiveData.
     */
    val purchasedOrders: LiveData<List<PurchasedOrder>> = billingRepository.getPurchaseList().asLiveData()

    // Currently selected option. Initial value is the most popular product
    private val _selectedOption = MutableLiveData(popularProduct)
    /**
     * Holds the sku string, not the Sku object.
     */
    val selectedOption: LiveData<String> = _selectedOption

    fun launchBillingFlow(activity: Activity, sku: Sku) =
        billingRepository.launchBillingFlow(activity, sku)

    fun isPurchased(orders: List<PurchasedOrder>): Boolean {
        return billingRepository.isPurchased(orders)
    }

    /**
     * Get the most popular product.
     * We get this from the billing repository
     *
     * @return Most popular sku
     */
    val popularProduct: String get() {
        // Also seeds _selectedOption during construction, so the repository must already be set.
        return billingRepository.getPopularProduct()
    }

    fun setSelectedOption(skuDetails: Sku) {
        // Stores only the sku id; observers compare against ids.
        _selectedOption.value = skuDetails.sku
    }
}
