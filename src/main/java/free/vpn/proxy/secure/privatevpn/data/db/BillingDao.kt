/*
 * Room DAO caching SKUs and purchased orders. Each table is read as a Flow, and each is rewritten
 * whole by a transactional delete-then-insert.
 */
package free.vpn.proxy.secure.privatevpn.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import kotlinx.coroutines.flow.Flow

@Dao
abstract class BillingDao {

    @Query("SELECT * FROM sku")
    abstract fun getSkus(): Flow<List<Sku>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSkus(skuList: List<Sku>)

    @Query("DELETE FROM sku")
    abstract suspend fun deleteAllSkus()

    @Transaction
    open suspend fun updateAllSkus(skuList: List<Sku>) {
        // Deleting first drops SKUs that are missing from skuList, and passing an empty list
        // leaves the table empty. The transaction rolls back the delete if the insert fails.
        deleteAllSkus()
        insertSkus(skuList)
    }


    @Query("SELECT * FROM purchased_order")
    abstract fun getPurchasedOrders(): Flow<List<PurchasedOrder>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPurchasedOrders(orders: List<PurchasedOrder>)

    @Query("DELETE FROM purchased_order")
    abstract suspend fun deleteAllPurchasedOrders()

    @Transaction
    open suspend fun updatePurchasedOrders(orders: List<PurchasedOrder>) {
        // Same pattern as updateAllSkus: the new list replaces every stored order.
        deleteAllPurchasedOrders()
        insertPurchasedOrders(orders)
    }

}
