/*
 * Room DAO for the cached server list. It exposes the table as a Flow and replaces all rows
 * atomically through updateServers.
 */
package free.vpn.proxy.secure.privatevpn.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import kotlinx.coroutines.flow.Flow

@Dao
abstract class VpnServerDao {

    @Query("SELECT * FROM vpn_server")
    abstract fun getServers(): Flow<List<VpnServer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertServers(servers: List<VpnServer>)

    @Query("DELETE FROM vpn_server")
    abstract suspend fun deleteAllServers()

    @Transaction
    open suspend fun updateServers(servers: List<VpnServer>) {
        // Both steps share one transaction, so Flow collectors never see the table empty between
        // the delete and the insert.
        deleteAllServers()
        insertServers(servers)
    }

}
