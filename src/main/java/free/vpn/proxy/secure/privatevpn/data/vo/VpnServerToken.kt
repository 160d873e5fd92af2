package free.vpn.proxy.secure.privatevpn.data.vo

data class VpnServerToken(

    @VpnServer.Typ.Def
    val serverTyp: Int,

    val token: String,

    val expireTime: Int,
) {

    /**
     * expireTime is in epoch seconds, so millis are divided by 1000; a token expiring exactly now
     * counts as invalid.
     */
    val isValid: Boolean
        get() = expireTime > System.currentTimeMillis() / 1000
}
