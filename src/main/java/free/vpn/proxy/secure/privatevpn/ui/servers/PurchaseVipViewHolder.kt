/*
 * Inflates the VIP purchase row, which has no bind step and whose card opens the purchase screen.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersPurchaseVipBinding

class PurchaseVipViewHolder(val binding: FragmentVpnServersPurchaseVipBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): PurchaseVipViewHolder {
            val binding = FragmentVpnServersPurchaseVipBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            // The listener is set once at inflation because the row has no per-item data; it finds
            // the NavController from the list's parent view and follows the action to the purchase
            // destination.
            binding.card.setOnClickListener {
                parent.findNavController().navigate(R.id.action_nav_vpn_servers_to_nav_purchase)
            }
            return PurchaseVipViewHolder(binding)
        }
    }
}
