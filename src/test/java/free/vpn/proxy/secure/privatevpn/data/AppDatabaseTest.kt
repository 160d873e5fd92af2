/*
 * Checks the Room DAOs on an in-memory database, then the upgrade of an on-disk version 1
 * database. The first test shows that server and order updates replace whole tables, while token
 * inserts replace rows by server type. The second test writes the version 1 schema by hand under
 * the name AppDatabase.getInstance opens. It then checks what the migration keeps, drops and adds.
 */
package free.vpn.proxy.secure.privatevpn.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import free.vpn.proxy.secure.privatevpn.resetDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val server = VpnServer("a", "a.example", "127.0.0.1", 443, 1, "JP", "A", "", 1, 0)

    /**
     * Clears the AppDatabase singleton so that the next test does not receive the instance this
     * test closed.
     */
    @After
    fun reset() = resetDatabase()

    @Test
    fun daosStoreReplaceAndDeleteRows() = runBlocking {
        // An in-memory database separate from the AppDatabase singleton, so this test touches no
        // file.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val servers = db.vpnServerDao()
        servers.updateServers(listOf(server, server.copy(id = "b")))
        // The second update replaces the table rather than merging into it: row "b" is gone and
        // "a" carries the new name.
        servers.updateServers(listOf(server.copy(name = "A2")))
        assertEquals(listOf(server.copy(name = "A2")), servers.getServers().first())

        val auth = db.authDao()
        auth.insertToken(VpnServerToken(0, "free", 10))
        auth.insertToken(VpnServerToken(1, "vip", 20))
        // Same serverTyp 1 as the row before it; serverTyp is the primary key, so this row
        // replaces "vip".
        auth.insertToken(VpnServerToken(1, "vip2", 30))
        assertEquals(VpnServerToken(1, "vip2", 30), auth.getToken(1))
        // Deletes type 1 only; the type 0 token stays.
        auth.deleteTokenByTyp(1)
        assertNull(auth.getToken(1))
        assertEquals("free", auth.getToken(0)?.token)

        val billing = db.billingDao()
        val sku = Sku("s", "subs", "$1", 1_000_000, "USD", "$1", null, "t", "d", "P1M", "", "", null, "", null, "", "{}")
        billing.updateAllSkus(listOf(sku))
        assertEquals(listOf(sku), billing.getSkus().first())
        val order = PurchasedOrder("o", "p", 1, 5L, "token", "sig", 0, 1, "s", "subs")
        billing.updatePurchasedOrders(listOf(order))
        // As with servers, "o" is removed because the new list holds only "o2".
        billing.updatePurchasedOrders(listOf(order.copy(orderId = "o2")))
        assertEquals(listOf(order.copy(orderId = "o2")), billing.getPurchasedOrders().first())
        db.close()
    }

    @Test
    fun versionOneDatabaseMigratesDroppingCachedServersAndAddingIp() = runBlocking {
        // Creates the parent directory so that SQLite can create the file; the name must match
        // what AppDatabase.getInstance opens, or no migration runs on it.
        val file = context.getDatabasePath("trek-vpn-db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE `vpn_server` (`id` TEXT NOT NULL, `address` TEXT NOT NULL, `port` INTEGER NOT NULL, `typ` INTEGER NOT NULL, `country` TEXT NOT NULL, `name` TEXT NOT NULL, `group` TEXT NOT NULL, `status` INTEGER NOT NULL, `protocol` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            v1.execSQL("CREATE TABLE `vpn_server_token` (`serverTyp` INTEGER NOT NULL, `token` TEXT NOT NULL, `expireTime` INTEGER NOT NULL, PRIMARY KEY(`serverTyp`))")
            v1.execSQL("CREATE TABLE `sku` (`sku` TEXT NOT NULL, `skuType` TEXT NOT NULL, `price` TEXT NOT NULL, `priceAmountMicros` INTEGER, `priceCurrencyCode` TEXT NOT NULL, `originalPrice` TEXT NOT NULL, `originalPriceAmountMicros` INTEGER, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `subscriptionPeriod` TEXT NOT NULL, `freeTrialPeriod` TEXT NOT NULL, `introductoryPrice` TEXT NOT NULL, `introductoryPriceAmountMicros` INTEGER, `introductoryPricePeriod` TEXT NOT NULL, `introductoryPriceCycles` INTEGER, `iconUrl` TEXT NOT NULL, `originalJson` TEXT NOT NULL, PRIMARY KEY(`sku`))")
            v1.execSQL("CREATE TABLE `purchased_order` (`orderId` TEXT NOT NULL, `packageName` TEXT NOT NULL, `purchaseState` INTEGER NOT NULL, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `signature` TEXT NOT NULL, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `sku` TEXT NOT NULL, `skuType` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
            // A cached server row in the old layout, which has no ip column; the migration is
            // expected to drop it.
            v1.execSQL("INSERT INTO vpn_server VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", arrayOf("old", "old.example", 443, 0, "US", "Old", "", 1, 0))
            v1.execSQL("INSERT INTO vpn_server_token VALUES (?, ?, ?)", arrayOf(0, "kept", 99))
            // Sets SQLite's user_version, so Room treats the file as version 1 and migrates it
            // when opened.
            v1.version = 1
        }

        val db = AppDatabase.getInstance(context)
        assertEquals(emptyList<VpnServer>(), db.vpnServerDao().getServers().first())
        assertEquals("kept", db.authDao().getToken(0)?.token)
        db.vpnServerDao().updateServers(listOf(server))
        // A row written after the migration stores the new ip column and returns it.
        assertEquals("127.0.0.1", db.vpnServerDao().getServers().first().single().ip)
        db.close()
    }
}
