/*
 * Holds the home screen's state for a VPN client and exposes repository flows as LiveData. A loop
 * started at construction refreshes purchases on the IO dispatcher until the scope is cancelled.
 * The current server comes from combining the loaded server list with the stored server id.
 * Auto-selection writes the fastest server's id back to settings. Token requests go through the
 * auth repository, and a FunctionException clears stored purchased orders before it is rethrown.
 */
package free.vpn.proxy.secure.privatevpn.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics

import free.vpn.proxy.secure.privatevpn.data.AuthRepository
import free.vpn.proxy.secure.privatevpn.data.BillingRepository
import free.vpn.proxy.secure.privatevpn.data.SettingsRepository
import free.vpn.proxy.secure.privatevpn.data.VpnServerRepository
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.vo.PurchasedOrder
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import free.vpn.proxy.secure.privatevpn.data.vo.VpnState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filter

class HomeViewModel(
    private val vpnServerRepository: VpnServerRepository,
    private val billingRepository: BillingRepository,
    private val authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
    firebaseAnalytics: FirebaseAnalytics
) : ViewModel() {
    companion object {
        const val TAG = "HomeViewModel"
    }

    init {
        // Refresh purchases every five minutes while the scope is active
        viewModelScope.launch {
            delay(100)

            while (isActive) {
                withContext(Dispatchers.IO) {
                    billingRepository.updatePurchases()
                }

                delay(1000 * 60 * 5)
            }
        }
    }

    val needShowIntro: Boolean = settingsRepository.isShowIntro()

    private val mCurrentVpnServerId = settingsRepository.getCurrentVpnServerId()
    private val mVpnServers = vpnServerRepository.getServers()

    /**
     * Read once at construction, so unlike currentVpnServer it does not follow later id updates.
     */
    var latestVpnServerId: String? = settingsRepository.getCurrentVpnServerIdValue()
    /**
     * Pairs a VpnState value with an optional second number, starting as UNKNOWN with null.
     */
    val currentVpnState = MutableLiveData<Pair<Int, Int?>>(VpnState.UNKNOWN to null)
    /**
     * Loading emissions are dropped, so lookups only run against a settled list; a missing list or
     * an unmatched id yields null.
     */
    val currentVpnServer = mVpnServers.filter { it !is Resource.Loading }.combine(mCurrentVpnServerId) { servers, serverId ->
        servers.data?.find { it.id == serverId }
    }.asLiveData()

    fun updateCurrentVpnServerId(value: String?) {
        settingsRepository.updateCurrentVpnServerId(value)
    }

    val purchasedOrders = billingRepository.getPurchaseList().asLiveData()

    fun isPurchased(orders: List<PurchasedOrder>?): Boolean {
        return billingRepository.isPurchased(orders)
    }

    val isVpnServerAutoSelect: Boolean
        get() = settingsRepository.isVpnServerAutoSelect()

    /**
     * Suspends until the server list stops loading and returns null if it has no data. Unpurchased
     * users only get typ 0 servers.
     */
    suspend fun refreshCurrentVpnServerIdAndGet(purchased: Boolean): VpnServer? {
        val servers = mVpnServers.filter { it !is Resource.Loading }.first()

        val allServers = servers.data ?: return null
        val availableServers = if (!purchased) {
            allServers.filter { inst ->
                inst.typ == 0
            }
        } else {
            allServers
        }

        val serverSpeeds = vpnServerRepository.getServersSpeed(availableServers, 2000)

        // A speed of -1 means the server did not respond, so it ranks last
        val targetServer = serverSpeeds.minByOrNull { pair ->
            pair.second.await().let { speed ->
                if (speed == -1L) {
                    // Each speed is awaited in turn. For example, speeds 120, -1 and 80 pick the
                    // 80 server. If every server gives -1, all rank equal and the first pair is
                    // chosen.
                    Long.MAX_VALUE
                } else {
                    speed
                }
            }
        }

        // Only a found server is persisted; an empty candidate list returns null and leaves
        // settings unchanged.
        return targetServer?.first?.also {
            settingsRepository.updateCurrentVpnServerId(it.id)
        }
    }

    val skuDetailsList = billingRepository.getSkuDetailsList()

    var deferredStart = false

    suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken {
        try {
            return authRepository.getToken(serverTyp, sku, purchaseToken)
        } catch (e: Throwable) {
            // Only this exception type wipes the stored purchases, and every error is rethrown to
            // the caller.
            if (e is FunctionsApi.FunctionException) {
                billingRepository.deleteAllPurchasedOrders()
            }

            throw e
        }
    }

    suspend fun deleteToken() {
        // Returns without deleting when no current server is known, which includes the time before
        // the LiveData has an active observer.
        authRepository.deleteTokenByTyp(currentVpnServer.value?.typ ?: return)
    }

    var isNeedAutoConnection = settingsRepository.isEnableAutoConnection()

    var retryTimes = 0

    var isNavToServers = false

    val analytics = firebaseAnalytics

}
