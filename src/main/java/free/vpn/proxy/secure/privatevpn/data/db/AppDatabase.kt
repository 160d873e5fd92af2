/*
 * Stores VPN servers, server tokens, SKUs and purchased orders in one Room database and hands out
 * a DAO for each area. getInstance builds the database on its first call and returns that same
 * instance afterwards. The builder registers the step from schema version 1 to 2, so an older
 * installed database is upgraded instead of failing to open.
 */
package free.vpn.proxy.secure.privatevpn.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken

@Database(
    entities = [VpnServer::class, VpnServerToken::class, Sku::class, PurchasedOrder::class],
    version = 2,
    exportSchema = true
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun vpnServerDao(): VpnServerDao
    abstract fun authDao(): AuthDao
    abstract fun billingDao(): BillingDao

    companion object {

        private const val DATABASE_NAME = "trek-vpn-db"

        @Volatile private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the first read skips the lock once the instance is set. The
         * second check inside synchronized stops two threads from each building a database.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }

        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
                .addMigrations(object: Migration(1, 2) {
                    // Drops the cached servers and adds the ip column
                    override fun migrate(database: SupportSQLiteDatabase) {
                        database.execSQL("DELETE FROM vpn_server")
                        // SQLite needs a default when it adds a NOT NULL column, so the
                        // empty-string default keeps this statement valid.
                        database.execSQL("ALTER TABLE vpn_server ADD COLUMN ip TEXT NOT NULL DEFAULT ''")
                    }
                })
                .build()
        }
    }
}
