/*
 * Binds one server row: its data binding item, its flag, a click handler that moves the single
 * checked radio to this row, and a speed icon filled in by a background lookup. The companion's
 * latestSelected is shared with AutoSelectViewHolder to track which radio button is checked.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemViewHolder(val binding: FragmentVpnServersItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Holds this holder's running speed lookup, so a rebind can cancel it.
     */
    private var speedJob: Job? = null

    fun bind(serverItem: DataItem.ServerItem, clickListener: (VpnServer) -> Unit) {
        // Storing the radio of a selected row lets the next click on any row uncheck it.
        if (serverItem.selected) {
            latestSelected = binding.selectedRadio
        }
        binding.item = serverItem
        binding.countryFlag.setImageResource(serverItem.server.countryFlagRes)

        // The clicked server is reported first, then the checked state moves from the stored radio
        // to this row's radio.
        binding.serverRow.setOnClickListener {
            clickListener.invoke(serverItem.server)
            latestSelected?.isChecked = false
            binding.selectedRadio.isChecked = true
            latestSelected = binding.selectedRadio
        }
        // The speed lookup runs off the main thread, and the icon update is posted back to Main
        // because views may only be touched there. A rebound row cancels the lookup for its
        // previous server, so a late result cannot reach the new row's icon.
        speedJob?.cancel()
        speedJob = CoroutineScopes.ioScope.launch {
            serverItem.viewModel.getSpeed(serverItem.server).let {
                withContext(Dispatchers.Main) {
                    // Speed values pick the icon: -1 gives no-internet, 0 to 500 high, 501 to 1000
                    // mid, and anything else, such as 1500 or a negative other than -1, low; 750
                    // gives mid.
                    binding.imageSpeed.setImageResource(when (it) {
                        -1L -> R.drawable.ic_baseline_signal_cellular_connected_no_internet
                        in 0L..500L -> R.drawable.ic_baseline_signal_cellular_high
                        in 501L..1000L -> R.drawable.ic_baseline_signal_cellular_mid
                        else -> R.drawable.ic_baseline_signal_cellular_low
                    })
                }
            }
        }
    }

    companion object {
        /**
         * A single radio button shared by every row holder, holding whichever radio was last bound
         * as selected or last clicked.
         */
        internal var latestSelected: RadioButton? = null

        fun from(parent: ViewGroup): ItemViewHolder {
            val binding = FragmentVpnServersItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }
    }
}
