package free.vpn.proxy.secure.privatevpn.data.vo

/**
 * A purchased order with the details of its sku, as the my-purchase screen binds them.
 */
data class PurchasedOrderWithSku(val sku: Sku, val purchasedOrder: PurchasedOrder) {
    /**
     * These getters have no backing field. They read the wrapped sku and order on every access.
     */
    val title get() = sku.title
    val price get() = sku.price
    val subscriptionPeriod get() = sku.subscriptionPeriod
    val purchaseState get() = purchasedOrder.purchaseState
    val purchaseTime get() = purchasedOrder.purchaseTime
    val autoRenewing get() = purchasedOrder.autoRenewing
}
