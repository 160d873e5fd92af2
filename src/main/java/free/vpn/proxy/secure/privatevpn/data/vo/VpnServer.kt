/*
 * Defines the Room row for table vpn_server, one row per server keyed by its string id. The type,
 * status and protocol fields are plain Ints restricted to the constants of the nested objects
 * through their IntDef annotations. The countryFlagRes getter turns the country code into a flag
 * drawable through the private COUNTRY_FLAGS table.
 */
package free.vpn.proxy.secure.privatevpn.data.vo

import androidx.annotation.IntDef
import androidx.room.Entity
import androidx.room.PrimaryKey
import free.vpn.proxy.secure.privatevpn.R

@Entity(tableName = "vpn_server")
data class VpnServer(
    @PrimaryKey
    val id: String,

    val address: String,

    val ip: String,

    val port: Int,

    @Typ.Def
    val typ: Int,

    val country: String,

    val name: String,

    val group: String,

    @Status.Def
    val status: Int,

    @Protocol.Def
    val protocol: Int,
) {

    /**
     * The lookup is exact and case-sensitive, so an unlisted code such as "IT", or a lowercase
     * "us", falls back to the global flag.
     */
    val countryFlagRes: Int get() {
        return COUNTRY_FLAGS[country] ?: R.drawable.ic_flag_global
    }

    object Typ {

        /**
         * Free VPN server
         */
        const val FREE = 0

        /**
         * Purchased VPN server
         */
        const val PURCHASED = 1

        /**
         * SOURCE retention means the IntDef check exists only for lint at compile time; at runtime
         * typ is a plain Int and any value can be stored.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(FREE, PURCHASED)
        annotation class Def
    }

    object Status {
        const val ERROR = 0
        const val OK = 1

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(ERROR, OK)
        annotation class Def
    }

    object Protocol {
        const val TROJAN = 0
        const val SHADOW_SOCKS = 1
        const val SHADOW_SOCKS_R = 2
        const val V2RAY = 3
        const val L2TP = 4
        const val PPTP = 5
        const val OPEN_VPN = 6

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(TROJAN, SHADOW_SOCKS, SHADOW_SOCKS_R, V2RAY, L2TP, PPTP, OPEN_VPN)
        annotation class Def
    }

    companion object {
        private val COUNTRY_FLAGS = mapOf(
            "US" to R.drawable.ic_flag_usa,
            "NL" to R.drawable.ic_flag_nld,
            "GB" to R.drawable.ic_flag_gbr,
            "DE" to R.drawable.ic_flag_deu,
            "AU" to R.drawable.ic_flag_aus,
            "CA" to R.drawable.ic_flag_can,
            "FR" to R.drawable.ic_flag_fra,
            "JP" to R.drawable.ic_flag_jpn,
            "KR" to R.drawable.ic_flag_kor,
            "SG" to R.drawable.ic_flag_sgp
        )
    }
}
