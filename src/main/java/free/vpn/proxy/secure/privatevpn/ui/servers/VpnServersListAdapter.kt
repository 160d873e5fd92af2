/*
 * Feeds a RecyclerView the server list as a flat run of typed rows: group headers, an auto-select
 * row, server rows and a purchase prompt. groupAndSubmitList turns servers into DataItem rows on a
 * background coroutine and hands them to ListAdapter on Main, where ServerDataItemDiffCallback
 * diffs them against the shown rows. getItemViewType maps each DataItem subtype to a view-type
 * constant, onCreateViewHolder maps the constant back to a holder class, and onBindViewHolder
 * casts the row to match the holder, so all three must stay in step.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VpnServersListAdapter(
    val viewModel: VpnServersViewModel,
    private val clickListener: ((server: VpnServer?) -> Unit)
) : androidx.recyclerview.widget.ListAdapter<DataItem, RecyclerView.ViewHolder>(ServerDataItemDiffCallback()) {

    /**
     * View-type codes returned by getItemViewType and read back by onCreateViewHolder, so each
     * must be distinct.
     */
    companion object {
        const val TAG = "VpnServersListAdapter"
        const val ITEM_VIEW_TYPE_GROUP = 0
        const val ITEM_VIEW_TYPE_ITEM = 1
        const val ITEM_VIEW_TYPE_PURCHASE_VIP = 2
        const val ITEM_VIEW_TYPE_AUTO_SELECT = 3
    }

    /**
     * Coroutine building the latest rows, kept so the next call can cancel it before it submits.
     */
    private var submitJob: Job? = null

    /**
     * Starts the adapter with an empty row list until real servers arrive.
     */
    init {
        groupAndSubmitList(null, false, null)
    }

    /**
     * Builds the rows off the main thread, then submits on Main; ListAdapter diffs and dispatches
     * updates there. A null list clears the adapter. Each call cancels the one before it, so the
     * last call's rows are the ones shown.
     */
    fun groupAndSubmitList(list: List<VpnServer>?, purchased: Boolean, currentId: String?) {
        submitJob?.cancel()
        submitJob = CoroutineScopes.defaultScope.launch {
            val items = if (list != null) {
                val free = list.filter { it.typ == VpnServer.Typ.FREE }
                val purchase = list.filter { it.typ == VpnServer.Typ.PURCHASED }

                // Row order, e.g. two free servers, one purchased and purchased false: auto
                // header, AutoSelect, free header, two servers, PurchaseVip, purchased header, one
                // server, 8 rows. Servers whose typ is neither FREE nor PURCHASED get no row.
                mutableListOf<DataItem>().apply {
                    add(DataItem.Group("_auto_", R.string.servers_group_auto))
                    add(DataItem.AutoSelect)
                    if (free.isNotEmpty()) {
                        add(DataItem.Group("_free_", R.string.servers_group_free))
                        addAll(free.map {
                            // A server is marked selected only while auto-select is off and its id
                            // equals currentId, so with auto-select on no server row is marked.
                            DataItem.ServerItem(
                                server = it,
                                selected = !viewModel.autoSelect && it.id == currentId,
                                viewModel = viewModel
                            )
                        })
                    }
                    if (purchase.isNotEmpty()) {
                        if (!purchased) {
                            add(DataItem.PurchaseVip)
                        }
                        add(DataItem.Group("_purchased_", R.string.servers_group_purchased))
                        addAll(purchase.map {
                            DataItem.ServerItem(
                                server = it,
                                selected = !viewModel.autoSelect && it.id == currentId,
                                viewModel = viewModel
                            )
                        })
                    }
                }
            } else {
                listOf()
            }
            withContext(Dispatchers.Main) {
                Log.d(TAG, "submitList $items")
                submitList(items)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_GROUP -> GroupViewHolder.from(parent)
            ITEM_VIEW_TYPE_PURCHASE_VIP -> PurchaseVipViewHolder.from(parent)
            ITEM_VIEW_TYPE_AUTO_SELECT -> AutoSelectViewHolder.from(parent)
            ITEM_VIEW_TYPE_ITEM -> ItemViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GroupViewHolder -> {
                val serverGroup = getItem(position) as DataItem.Group
                holder.bind(serverGroup)
            }
            is ItemViewHolder -> {
                val serverItem = getItem(position) as DataItem.ServerItem
                holder.bind(serverItem, clickListener)
            }
            is AutoSelectViewHolder -> {
                // The AutoSelect row carries no data, so it binds from the view model's flag;
                // PurchaseVip rows fall to the empty branch and are not bound.
                holder.bind(viewModel.autoSelect, clickListener)
            }
            else -> {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so a new DataItem subtype needs a branch here plus a matching
        // constant and holder above.
        return when (getItem(position)) {
            is DataItem.Group -> ITEM_VIEW_TYPE_GROUP
            is DataItem.ServerItem -> ITEM_VIEW_TYPE_ITEM
            is DataItem.PurchaseVip -> ITEM_VIEW_TYPE_PURCHASE_VIP
            is DataItem.AutoSelect -> ITEM_VIEW_TYPE_AUTO_SELECT
        }
    }
}
