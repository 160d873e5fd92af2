package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Rows are the same item when their ids match, and unchanged when they are equal.
 */
class PurchaseDataItemDiffCallback : DiffUtil.ItemCallback<DataItem>() {
    /**
     * With equal ids, DiffUtil treats a row as moved or changed rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem.id == newItem.id

    /**
     * Content equality is DataItem's own equals; the lint warning is suppressed.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: DataItem, newItem: DataItem) = oldItem == newItem
}
