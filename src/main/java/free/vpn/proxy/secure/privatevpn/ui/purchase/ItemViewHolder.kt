/*
 * Holds one SKU row backed by a generated binding: from() inflates it, and bind() pushes the SKU
 * into the layout and routes row clicks to the adapter's callback.
 */
package free.vpn.proxy.secure.privatevpn.ui.purchase

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import free.vpn.proxy.secure.privatevpn.data.vo.Sku
import free.vpn.proxy.secure.privatevpn.databinding.FragmentPurchaseItemBinding

class ItemViewHolder(val binding: FragmentPurchaseItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(skuDetails: Sku, clickListener: (Sku) -> Unit) {
        binding.skuDetails = skuDetails
        // The listener is replaced on each bind, so a recycled holder reports the SKU it shows
        // now.
        binding.skuDetailsRow.setOnClickListener {
            clickListener(skuDetails)
        }
    }

    companion object {
        fun from(parent: ViewGroup): ItemViewHolder {
            val binding = FragmentPurchaseItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }
    }
}
