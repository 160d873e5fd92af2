/*
 * Inflates and binds a group header row that shows one label taken from a string resource.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersGroupBinding

class GroupViewHolder(val binding: FragmentVpnServersGroupBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(group: DataItem.Group) {
        // textRes is passed to setText(Int), so it must be a valid string resource id, or the
        // lookup throws.
        binding.groupName.setText(group.textRes)
    }

    companion object {
        fun from(parent: ViewGroup): GroupViewHolder {
            val binding = FragmentVpnServersGroupBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return GroupViewHolder(binding)
        }
    }
}
