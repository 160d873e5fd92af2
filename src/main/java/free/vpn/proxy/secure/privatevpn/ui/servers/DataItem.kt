/*
 * Describes the row types of the server list: two fixed singleton rows, group headers and server
 * rows, each carrying a string id.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer

/**
 * Model to display on view.
 */
sealed class DataItem {
    abstract val id: String

    object AutoSelect : DataItem() {
        override val id = "AutoSelect"
    }

    object PurchaseVip : DataItem() {
        override val id = "PurchaseVip"
    }

    data class Group(
        override val id: String,
        val textRes: Int
    ) : DataItem()

    data class ServerItem(
        val server: VpnServer,
        val selected: Boolean,
        val viewModel: VpnServersViewModel
    ) : DataItem() {
        /**
         * Because selection is part of the id, server "x" gives "x-true" when selected and
         * "x-false" when not.
         */
        override val id = "${server.id}-${selected}"
    }
}
