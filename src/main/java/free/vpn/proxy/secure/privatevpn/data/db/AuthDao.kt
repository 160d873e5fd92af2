/*
 * Room DAO for server tokens keyed by a server type number. getToken returns null when no row
 * matches, and insertToken overwrites a row whose key conflicts.
 */
package free.vpn.proxy.secure.privatevpn.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken

@Dao
interface AuthDao {

    @Query("SELECT * FROM vpn_server_token WHERE serverTyp=:serverTyp")
    suspend fun getToken(serverTyp: Int): VpnServerToken?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertToken(token: VpnServerToken)

    @Query("DELETE FROM vpn_server_token WHERE serverTyp=:serverTyp")
    suspend fun deleteTokenByTyp(serverTyp: Int)
}
