/*
 * Builds PlayBillingApi and BillingRepository on one in-memory database, with a FunctionsApi that
 * throws on any call. The tests check which order states count as purchased and how
 * updatePurchases mirrors BillingClient's purchases into the order table. They also check how the
 * repository pairs the stored order with its SKU. close() clears BillingClient's purchases so that
 * they do not carry into the next test.
 */
package free.vpn.proxy.secure.privatevpn.data

import androidx.room.Room
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import free.vpn.proxy.secure.privatevpn.data.api.impl.PlayBillingApi
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vpnhost.Device

/**
 * PlayBillingApi over the billing stand-in, and BillingRepository's pairing of orders and SKUs.
 */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so Device is booted
     * before PlayBillingApi is built below.
     */
    init {
        Device.boot()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
    private val api = PlayBillingApi(context, AuthRepository(NoFunctions, db.authDao()), db.billingDao(), Firebase.analytics)
    private val repository = BillingRepository(api, db.billingDao())

    /**
     * Throws on any call, so these tests pass only if the paths they drive never ask the functions
     * API for a token.
     */
    private object NoFunctions : free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi {
        override suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?) = throw UnsupportedOperationException()
        override suspend fun getServers() = throw UnsupportedOperationException()
    }

    private fun order(state: Int, sku: String = "vpn_sub_month") =
        PurchasedOrder("GPA.1", "free.vpn.proxy.secure.privatevpn", state, 1_600_000_000_000, "token", "sig", 1, 1, sku, "subs")

    private fun orders() = runBlocking { db.billingDao().getPurchasedOrders().first() }

    @After
    fun close() {
        BillingClient.clearPurchases()
        db.close()
    }

    @Test
    fun onlyAnOrderInThePurchasedStateCounts() {
        // State 1 counts and state 2 does not; one order in state 1 is enough, even among others.
        assertTrue(api.isPurchased(listOf(order(2), order(1))))
        assertFalse(api.isPurchased(listOf(order(2))))
        assertFalse(api.isPurchased(emptyList()))
        assertFalse(api.isPurchased(null))
    }

    @Test
    fun updatePurchasesStoresTheStoresPurchasesAndAcknowledgesThem() {
        BillingClient.addPurchase(Purchase(
            """{"orderId":"GPA.7","packageName":"free.vpn.proxy.secure.privatevpn","purchaseState":1,""" +
                """"purchaseTime":1600000000000,"purchaseToken":"pt","acknowledged":false,"autoRenewing":true,"skus":["vpn_sub_year"]}""",
            "sig"))
        api.updatePurchases()
        waitUntil { orders().isNotEmpty() }
        // The stored row takes acknowledged 0 from the JSON's false, autoRenewing 1 from true, the
        // first entry of skus as its sku, and "subs" as its type.
        assertEquals(PurchasedOrder("GPA.7", "free.vpn.proxy.secure.privatevpn", 1, 1_600_000_000_000, "pt", "sig", 0, 1, "vpn_sub_year", "subs"), orders().single())

        api.updatePurchases()
        // A second update for the same purchase must leave the stored row acknowledged.
        waitUntil { orders().single().acknowledged == 1 }

        BillingClient.clearPurchases()
        api.updatePurchases()
        // When BillingClient reports no purchases, the update empties the order table.
        waitUntil { orders().isEmpty() }
    }

    @Test
    fun ordersArePairedWithTheirSku() = runBlocking {
        // Skips Loading emissions and takes the first Success; the three SKUs come back with the
        // shortest period first.
        val skus = repository.getSkuDetailsList().first { it is Resource.Success }.data!!
        assertEquals(listOf("vpn_sub_week", "vpn_sub_month", "vpn_sub_year"), skus.map { it.sku })

        db.billingDao().updatePurchasedOrders(listOf(order(1)))
        // The stored order's sku "vpn_sub_month" is matched to the SKU with that id, and the pair
        // exposes that SKU's period.
        val paired = repository.getPurchasedOrdersWithSku().first()!!
        assertEquals("vpn_sub_month", paired.sku.sku)
        assertEquals("P1M", paired.subscriptionPeriod)

        db.billingDao().updatePurchasedOrders(listOf(order(1, sku = "unknown")))
        // An order whose sku matches no SKU gives null, and so does an empty table.
        assertNull(repository.getPurchasedOrdersWithSku().first())
        db.billingDao().updatePurchasedOrders(emptyList())
        assertNull(repository.getPurchasedOrdersWithSku().first())
    }
}
