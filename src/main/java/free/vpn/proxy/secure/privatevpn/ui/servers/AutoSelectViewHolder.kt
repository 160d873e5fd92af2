/*
 * Binds the auto-select row of the server list, whose radio button is checked when automatic
 * selection is active. It shares ItemViewHolder.latestSelected with the server rows, so one
 * checked radio button is tracked across both row types.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersAutoSelectBinding
import androidx.recyclerview.widget.RecyclerView

class AutoSelectViewHolder(val binding: FragmentVpnServersAutoSelectBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(autoSelect: Boolean, clickListener: (VpnServer?) -> Unit) {
        binding.selectedRadio.isChecked = autoSelect
        if (autoSelect) {
            // When bound as selected, this row's radio becomes the tracked one, so a later server
            // click can uncheck it.
            ItemViewHolder.latestSelected = binding.selectedRadio
        }

        binding.serverRow.setOnClickListener {
            // A click on a row already bound as auto-selected does nothing; otherwise null is
            // reported, meaning no specific server.
            if (!autoSelect) {
                clickListener.invoke(null)
                // The previously checked radio is unchecked by hand before this one is checked and
                // stored.
                ItemViewHolder.latestSelected?.isChecked = false
                binding.selectedRadio.isChecked = true
                ItemViewHolder.latestSelected = binding.selectedRadio
            }
        }
    }

    companion object {
        fun from(parent: ViewGroup): AutoSelectViewHolder {
            val binding = FragmentVpnServersAutoSelectBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return AutoSelectViewHolder(binding)
        }
    }
}
