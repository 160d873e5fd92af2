/*
 * Shows the VPN server list and stores the user's choice in VpnServersViewModel. A click sets the
 * auto-select flag and the current server id, then the screen closes after a short pause. The list
 * is regrouped whenever either the server data or the purchase list changes. The shared
 * ItemViewHolder selection is cleared when the view is torn down.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.databinding.FragmentVpnServersBinding
import free.vpn.proxy.secure.privatevpn.ui.initToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class VpnServersFragment : Hilt_VpnServersFragment() {

    private val viewModel: VpnServersViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentVpnServersBinding.inflate(inflater, container, false)
        initToolbar(binding.appBar.toolbar, R.string.servers_title).apply {
            setNavigationIcon(R.drawable.ic_baseline_close)
        }
        val adapter = VpnServersListAdapter(viewModel) { vpnServer ->
            // A null server means automatic server selection
            if (vpnServer == null) {
                viewModel.updateAutoSelect(true)
                viewModel.updateCurrentVpnServerId(null)
            } else {
                viewModel.updateAutoSelect(false)
                viewModel.updateCurrentVpnServerId(vpnServer.id)
            }
            // This runs in the fragment's lifecycleScope, so destroying the fragment during the
            // 300 ms pause cancels the navigateUp.
            lifecycleScope.launch {
                delay(300)
                withContext(Dispatchers.Main) {
                    findNavController().navigateUp()
                }
            }
        }
        binding.list.adapter = adapter
        // Both observers rebuild the whole list from the latest value of the other source, so the
        // result is the same whichever emits first.
        viewModel.servers.observe(viewLifecycleOwner, Observer { resource ->
            adapter.groupAndSubmitList(resource.data, viewModel.isPurchased(viewModel.purchaseList.value), viewModel.currentId)
        })
        viewModel.purchaseList.observe(viewLifecycleOwner, Observer {
            // If the purchase list emits before any server data has arrived, this passes null
            // data.
            adapter.groupAndSubmitList(viewModel.servers.value?.data, viewModel.isPurchased(it), viewModel.currentId)
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared checked radio would otherwise keep this screen's views alive.
        ItemViewHolder.latestSelected = null
    }
}
