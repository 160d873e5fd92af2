/*
 * Defines a billing contract for fetching sellable items, starting a purchase from an Activity,
 * and checking or refreshing past purchases.
 */
package free.vpn.proxy.secure.privatevpn.data.api

import android.app.Activity
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Sku

interface BillingApi {
    val popularProduct: String
    suspend fun querySkuDetails(): List<Sku>
    fun launchBillingFlow(activity: Activity, sku: Sku): Int
    fun isPurchased(orders: List<PurchasedOrder>?): Boolean
    fun updatePurchases()

    /**
     * Keeps the numeric result code both as a field and as the exception message.
     */
    class BillingResultException(val code: Int) : RuntimeException(code.toString())
}
