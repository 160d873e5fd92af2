/*
 * Room row holding one token per server type, which is its primary key.
 */
package free.vpn.proxy.secure.privatevpn.data.vo

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "vpn_server_token")
data class VpnServerToken(

    @PrimaryKey
    @VpnServer.Typ.Def
    val serverTyp: Int,

    val token: String,

    val expireTime: Int,
) {

    /**
     * expireTime is compared in epoch seconds, so the current milliseconds are divided by 1000.
     */
    val isValid: Boolean
        get() = expireTime > System.currentTimeMillis() / 1000
}
