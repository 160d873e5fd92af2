/*
 * Wraps the Play billing client for subscriptions. querySkuDetails connects on demand and turns
 * the SKU_IDS into Sku values, and launchBillingFlow starts a purchase from a stored Sku's JSON.
 * Purchase results come back through onPurchasesUpdated. A success or an already-owned result
 * triggers updatePurchases, which queries the subscriptions again in the background, acknowledges
 * purchased but unacknowledged ones and writes every returned purchase through BillingDao. One
 * billingClient, with this object as its listener, is shared by all calls, and connect must
 * succeed before any query.
 */
package free.vpn.proxy.secure.privatevpn.data.api.impl

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import dagger.hilt.android.qualifiers.ApplicationContext
import free.vpn.proxy.secure.privatevpn.data.AuthRepository
import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.data.api.BillingApi
import free.vpn.proxy.secure.privatevpn.data.db.BillingDao
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * BillingApi over the Play billing library: the subscriptions in SKU_IDS, the user's purchases
 * stored through BillingDao.
 */
@Singleton
class PlayBillingApi @Inject constructor(
    @ApplicationContext context: Context,
    authRepository: AuthRepository,
    private val billingDao: BillingDao,
    private val analytics: FirebaseAnalytics
) : BillingApi, PurchasesUpdatedListener {

    companion object {
        const val TAG = "PlayBillingApi"

        /** The subscription options the purchase screen lays out: a week, a month, a year. */
        val SKU_IDS = listOf("vpn_sub_week", "vpn_sub_month", "vpn_sub_year")
    }

    /**
     * Pending purchases are enabled, so a purchase can arrive unfinished. storePurchases
     * acknowledges only those in the PURCHASED state.
     */
    private val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Same id as the last entry of SKU_IDS.
     */
    override val popularProduct: String = "vpn_sub_year"

    /**
     * Suspends until startConnection reports back, and a client that is already ready returns at
     * once. Any code other than OK becomes BillingResultException, so callers stop before
     * querying.
     */
    private suspend fun connect() {
        if (billingClient.isReady) return
        val result = suspendCancellableCoroutine<BillingResult> { continuation ->
            billingClient.startConnection { continuation.resume(it) }
        }
        if (result.responseCode != BillingResponseCode.OK) {
            throw BillingApi.BillingResultException(result.responseCode)
        }
    }

    override suspend fun querySkuDetails(): List<Sku> {
        connect()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(SKU_IDS)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        // Turns the callback into a suspending call. The library may hand back null details, which
        // orEmpty turns into an empty list.
        val (result, details) = suspendCancellableCoroutine<Pair<BillingResult, List<SkuDetails>?>> { continuation ->
            billingClient.querySkuDetailsAsync(params) { result, details ->
                continuation.resume(Pair(result, details))
            }
        }
        if (result.responseCode != BillingResponseCode.OK) {
            throw BillingApi.BillingResultException(result.responseCode)
        }
        return details.orEmpty().map { Sku.create(it) }
    }

    override fun launchBillingFlow(activity: Activity, sku: Sku): Int {
        val params = BillingFlowParams.newBuilder()
            .setSkuDetails(SkuDetails(sku.originalJson))
            .build()
        // Only the launch's own code is returned; the purchase outcome arrives later in
        // onPurchasesUpdated.
        return billingClient.launchBillingFlow(activity, params).responseCode
    }

    override fun isPurchased(orders: List<PurchasedOrder>?): Boolean {
        // A null or empty list gives false. One order in the PURCHASED state is enough, and
        // pending orders don't count.
        return orders?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } ?: false
    }

    override fun updatePurchases() {
        // Runs in the IO scope and returns at once. A failed connection is only logged, and a
        // query answer other than OK stores nothing, so the saved orders stay as they were.
        CoroutineScopes.ioScope.launch {
            try {
                connect()
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { result, purchases ->
                    if (result.responseCode == BillingResponseCode.OK) {
                        storePurchases(purchases)
                    }
                }
            } catch (e: BillingApi.BillingResultException) {
                Log.e(TAG, "updatePurchases failed", e)
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Only the first purchase's first SKU goes into the event; with no purchases the SKU is
        // empty.
        val sku = purchases?.firstOrNull()?.skus?.firstOrNull() ?: ""
        if (result.responseCode == BillingResponseCode.OK) {
            analytics.logEvent(AppAnalytics.Event.IAP_RET_TRUE) { param(AppAnalytics.Param.SKU, sku) }
            updatePurchases()
            return
        }
        // Known codes map to named errors. Any other code, for example 6, is logged as the text
        // "6" under ERROR, as well as under CODE.
        val error = when (result.responseCode) {
            BillingResponseCode.USER_CANCELED -> AppAnalytics.PurchaseError.USER_CANCELED
            BillingResponseCode.DEVELOPER_ERROR -> AppAnalytics.PurchaseError.DEVELOPER_ERROR
            BillingResponseCode.ITEM_UNAVAILABLE -> AppAnalytics.PurchaseError.ITEM_UNAVAILABLE
            BillingResponseCode.ITEM_ALREADY_OWNED -> AppAnalytics.PurchaseError.ITEM_ALREADY_OWNED
            else -> result.responseCode.toString()
        }
        analytics.logEvent(AppAnalytics.Event.IAP_RET_FALSE) {
            param(AppAnalytics.Param.ERROR, error)
            param(AppAnalytics.Param.CODE, result.responseCode.toString())
        }
        // An owned item means the local purchases are stale.
        if (result.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            updatePurchases()
        }
    }

    private fun storePurchases(purchases: List<Purchase>) {
        // Only purchased, unacknowledged subscriptions are acknowledged, and each result is only
        // logged. Pending purchases are skipped here but are still stored below.
        purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
            .forEach { purchase ->
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient.acknowledgePurchase(params) {
                    Log.d(TAG, "acknowledgePurchase: ${it.responseCode}")
                }
            }
        // Every purchase is stored whatever its state. Flags become 1 or 0, a purchase with no
        // SKUs gets an empty sku, and each row is typed SUBS. The acknowledged flag is read before
        // the acknowledgements above complete.
        val orders = purchases.map { purchase ->
            PurchasedOrder(
                purchase.orderId,
                purchase.packageName,
                purchase.purchaseState,
                purchase.purchaseTime,
                purchase.purchaseToken,
                purchase.signature,
                if (purchase.isAcknowledged) 1 else 0,
                if (purchase.isAutoRenewing) 1 else 0,
                purchase.skus.firstOrNull() ?: "",
                BillingClient.SkuType.SUBS
            )
        }
        // The write goes to the IO scope, so the callback thread never waits on the database.
        CoroutineScopes.ioScope.launch { billingDao.updatePurchasedOrders(orders) }
    }
}
