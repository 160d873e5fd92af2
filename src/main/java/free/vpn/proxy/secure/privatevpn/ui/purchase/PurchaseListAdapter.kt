/*
 * Builds the purchase screen list: a header row, then one row per SKU. addHeaderAndSubmitList
 * wraps SKUs into DataItems on a background coroutine and submits them on the main thread.
 * getItemViewType maps each item to a view type, onCreateViewHolder picks the matching holder, and
 * onBindViewHolder binds only SKU rows.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import free.vpn.proxy.secure.privatevpn.data.vo.Sku

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter showing a header followed by one row per [Sku].
 */
class PurchaseListAdapter(private val clickListener: (Sku) -> Unit) :
    ListAdapter<DataItem, RecyclerView.ViewHolder>(PurchaseDataItemDiffCallback()) {

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private const val ITEM_VIEW_TYPE_ITEM = 1

        /**
         * Lives in the companion, so every adapter instance shares it.
         */
        private val adapterScope = CoroutineScope(Dispatchers.Default)
    }

    init {
        // Shows the header alone until SKUs arrive.
        addHeaderAndSubmitList(null)
    }

    fun addHeaderAndSubmitList(list: List<Sku>?) {
        adapterScope.launch {
            val items = when (list) {
                // Null gives [Header], and three SKUs give four items with the header first.
                null -> listOf(DataItem.Header)
                else -> listOf(DataItem.Header) + list.map { DataItem.SkuDetailsItem(it) }
            }

            withContext(Dispatchers.Main) {
                // submitList is called on the main thread.
                submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> HeaderViewHolder.from(parent)
            ITEM_VIEW_TYPE_ITEM -> ItemViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header holders need no binding, so they are skipped.
        when (holder) {
            is ItemViewHolder -> {
                // The cast holds because only SkuDetailsItem positions get the item view type.
                val skuDetailsItem = getItem(position) as DataItem.SkuDetailsItem
                holder.bind(skuDetailsItem.skuDetails, clickListener)
            }
        }
    }

    /**
     * The sealed class makes this when exhaustive without an else branch.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is DataItem.Header -> ITEM_VIEW_TYPE_HEADER
        is DataItem.SkuDetailsItem -> ITEM_VIEW_TYPE_ITEM
    }
}
