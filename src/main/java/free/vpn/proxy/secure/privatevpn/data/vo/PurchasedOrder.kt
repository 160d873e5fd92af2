package free.vpn.proxy.secure.privatevpn.data.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase as the store reports it; acknowledged and autoRenewing are stored as 0 or 1.
 */
@Entity(tableName = "purchased_order")
data class PurchasedOrder(
    @PrimaryKey
    val orderId: String,
    val packageName: String,
    val purchaseState: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    val signature: String,
    val acknowledged: Int,
    val autoRenewing: Int,
    val sku: String,
    val skuType: String
)
