/*
 * Gives the server screen the repositories' server list and purchases as LiveData, the current
 * server id and auto-select flag, and setters that write them to settings. The id and flag are
 * read once when the view model is built, so writes through the setters leave these properties
 * unchanged. getSpeed caches each speed by server id in _serversSpeed, so only the first request
 * per id reaches the repository.
 */
package free.vpn.proxy.secure.privatevpn.ui.servers

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import free.vpn.proxy.secure.privatevpn.data.BillingRepository
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer

class VpnServersViewModel(
    private val vpnServerRepository: VpnServerRepository,
    private val billingRepository: BillingRepository,
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    private val _serversSpeed = HashMap<String, Long>()

    val servers: LiveData<Resource<List<VpnServer>>> = vpnServerRepository.getServers().asLiveData()

    val currentId = settingsRepository.getCurrentVpnServerIdValue()

    fun updateCurrentVpnServerId(value: String?) {
        settingsRepository.updateCurrentVpnServerId(value)
    }

    val purchaseList: LiveData<List<PurchasedOrder>> = billingRepository.getPurchaseList().asLiveData()

    fun isPurchased(orders: List<PurchasedOrder>?) =
        billingRepository.isPurchased(orders)

    val autoSelect = settingsRepository.isVpnServerAutoSelect()

    /**
     * Held as a function value, so it can be passed straight to code expecting a (Boolean) ->
     * Unit.
     */
    val updateAutoSelect: (value: Boolean) -> Unit =
        { value -> settingsRepository.updateVpnServerAutoSelect(value) }

    fun getSpeed(server: VpnServer): Long {
        return _serversSpeed[server.id] ?: vpnServerRepository.getServerSpeed(server).also {
            _serversSpeed[server.id] = it
        }
    }
}
