/*
 * Serves billing data by pairing a remote billing API with a local DAO. SKU details go through a
 * NetworkBoundResource that caches them in the DAO, purchased orders are read only from the DAO,
 * and purchase checks, updates and billing launches go straight to the API.
 * getPurchasedOrdersWithSku joins the SKU flow with the purchased-order flow. One rate limiter,
 * keyed by KEY_SKUS, is shared by every SKU request on this singleton.
 */
package free.vpn.proxy.secure.privatevpn.data

import android.app.Activity
import free.vpn.proxy.secure.privatevpn.data.api.BillingApi
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao
import free.vpn.proxy.secure.privatevpn.data.util.RateLimiter
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrderWithSku
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter

@Singleton
class BillingRepository @Inject constructor(
    private val billingApi: BillingApi,
    private val billingDao: BillingDao
) {
    private val rateLimit = RateLimiter<String>(1, TimeUnit.HOURS)

    fun getSkuDetailsList(): Flow<Resource<List<Sku>>> {
        return object : NetworkBoundResource<List<Sku>, List<Sku>>() {
            override fun shouldFetch(data: List<Sku>?): Boolean {
                // A null or empty cache always triggers a fetch; otherwise the limiter entry for
                // KEY_SKUS decides.
                return data.isNullOrEmpty() || rateLimit.shouldFetch(KEY_SKUS)
            }

            override suspend fun createCall(): List<Sku> {
                return billingApi.querySkuDetails()
            }

            override suspend fun saveCallResult(item: List<Sku>) {
                billingDao.updateAllSkus(item)
            }

            override suspend fun loadFromDb(): Flow<List<Sku>> {
                return billingDao.getSkus()
            }

            override fun processResponse(response: List<Sku>): List<Sku> {
                return response
            }

            override fun isValidDbData(data: List<Sku>): Boolean {
                return data.isNotEmpty()
            }

            override suspend fun onFetchFailed(dbData: List<Sku>) {
                // A failed call resets the limiter entry for KEY_SKUS before clearing the cache.
                rateLimit.reset(KEY_SKUS)

                // Delete cached data if any
                if (dbData.isNotEmpty()) {
                    billingDao.deleteAllSkus()
                }
            }
        }.flow()
    }

    fun getPurchaseList(): Flow<List<PurchasedOrder>> {
        return billingDao.getPurchasedOrders()
    }

    fun isPurchased(orders: List<PurchasedOrder>?): Boolean {
        return billingApi.isPurchased(orders)
    }

    fun updatePurchases() {
        return billingApi.updatePurchases()
    }

    fun getPurchasedOrdersWithSku(): Flow<PurchasedOrderWithSku?> {
        val skuDetailsListFlow = getSkuDetailsList()
        // Non-success resources are dropped before combining, so nothing is emitted until SKU
        // loading succeeds. After that, combine re-emits whenever either flow changes.
        return skuDetailsListFlow.filter { it is Resource.Success }.combine(
            billingDao.getPurchasedOrders()
        ) { skuDetailsList: Resource<List<Sku>>, purchasedOrdersList: List<PurchasedOrder> ->

            val skuList = skuDetailsList.data ?: return@combine null
            // Either list being empty yields a null emission rather than an error.
            if (skuList.isEmpty() || purchasedOrdersList.isEmpty()) {
                return@combine null
            }

            // Only the first purchased order is matched against the sku list
            val purchasedOrder = purchasedOrdersList[0]
            // For example, orders [A, B] and SKUs containing only B give null, because only A is
            // looked up.
            val sku = skuList.firstOrNull { it.sku == purchasedOrder.sku }
            sku?.let { PurchasedOrderWithSku(sku, purchasedOrder) }
        }
    }

    suspend fun deleteAllPurchasedOrders() {
        billingDao.deleteAllPurchasedOrders()
    }

    fun launchBillingFlow(activity: Activity, sku: Sku): Int {
        return billingApi.launchBillingFlow(activity, sku)
    }

    fun getPopularProduct(): String {
        return billingApi.popularProduct
    }

    companion object {
        const val KEY_SKUS = "KeySkus"
        const val KEY_PURCHASES = "KeyPurchases"
    }
}
