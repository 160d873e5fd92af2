/*
 * Row model for the purchase list: one header object plus one item per SKU, each carrying an id.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import free.vpn.proxy.secure.privatevpn.data.vo.Sku

sealed class DataItem {
    abstract val id: String

    data class SkuDetailsItem(val skuDetails: Sku) : DataItem() {
        /**
         * Two items with the same SKU string get the same id.
         */
        override val id = skuDetails.sku
    }

    object Header : DataItem() {
        override val id = "Header"
    }
}
