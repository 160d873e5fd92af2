/*
 * Exposes the repository's stream of purchased orders paired with their SKU to the UI as
 * lifecycle-aware LiveData.
 */
package free.vpn.proxy.secure.privatevpn.ui.mypurchased

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import free.vpn.proxy.secure.privatevpn.data.BillingRepository
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku

class MyPurchasedViewModel(private val billingRepository: BillingRepository) : ViewModel() {

    /**
     * Values may be null, so observers must handle an absent order.
     */
    val purchasedOrdersWithSku: LiveData<PurchasedOrderWithSku?> =
        billingRepository.getPurchasedOrdersWithSku().asLiveData()
}
