/*
 * Drives the home screen of the VPN client. While the screen is visible it binds to
 * TrekVpnService, trades Messenger messages with it, and turns the state reports into button,
 * status-text and flag updates through the view model's currentVpnState LiveData. A connect
 * request logs analytics and checks the network, then posts STARTING. On an IO coroutine it then
 * waits for SKU data, picks a server, fetches a token and sends SET_PARAMS before it asks for VPN
 * permission and starts the service in the foreground. Server changes while connected,
 * invalid-token retries and auto-connection after binding are coordinated through flags kept in
 * the view model (deferredStart, retryTimes, isNeedAutoConnection, isNavToServers), so they
 * outlive the view itself.
 */
package free.vpn.proxy.secure.privatevpn.ui.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.logEvent

import dagger.hilt.android.AndroidEntryPoint

import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.data.api.BillingApi
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import free.vpn.proxy.secure.privatevpn.data.vo.VpnState
import free.vpn.proxy.secure.privatevpn.databinding.FragmentHomeBinding
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics
import free.vpn.proxy.secure.privatevpn.util.NetworkState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.system.exitProcess

/**
 * Screen controller whose lasting state lives in HomeViewModel; the fragment itself keeps only the
 * bound flag and the service connection object.
 */
@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * True only between a successful bindService in onStart and the matching unbindService in
     * onStop.
     */
    private var mVpnServiceBound = false

    internal val viewModel: HomeViewModel by viewModels()
    /**
     * Created once per fragment instance and reused for every bind; it also carries the Messenger
     * that SET_PARAMS goes through, so parameters can only reach the service while it is
     * connected.
     */
    private val mConnection = VpnServiceConnection(this)

    companion object {
        const val TAG = "HomeFragment"

        // vpn service error code -> status text
        private val STATUS_CODE_MAP = mapOf(
            Pair(VpnState.ErrorCode.NO_NETWORK, R.string.home_text_connection_status_no_network),
            Pair(VpnState.ErrorCode.CONNECTION_STOPPED, R.string.home_text_connection_status_connection_stopped),
            Pair(VpnState.ErrorCode.TOKEN_INVALID, R.string.home_text_connection_status_token_invalid),
        )

        // Turns a service error code into a string resource id; a null code or an unmapped code
        // gives null, which the state observer shows as the plain not-connected text.
        fun connectionStatusText(code: Int?) = STATUS_CODE_MAP[code]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the destination listener on the nav controller at creation, so each later
        // destination change logs a SCREEN_NAV event.
        setupScreenTracking()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // While the intro still has to be shown, navigation goes there and no view is returned, so
        // none of the observers or click listeners below are set up for this pass.
        if (viewModel.needShowIntro) {
            navigate(R.id.action_nav_home_to_intro_fragment)
            return null
        }
        val binding = FragmentHomeBinding.inflate(inflater, container, false)

        // Fires on every change of the selected server, including the one that follows a return
        // from the servers screen.
        viewModel.currentVpnServer.observe(viewLifecycleOwner) { vpnServer ->

            val server = if (viewModel.isVpnServerAutoSelect)
                null
            else
                vpnServer

            // In auto-select mode server is forced to null, so the button shows the auto label and
            // the global flag whatever concrete server is resolved.
            binding.btnChangeServer.apply {
                text = server?.name ?: getString(R.string.servers_group_auto)
                setIconResource(server?.countryFlagRes ?: R.drawable.ic_flag_global)
                // The tint follows the text colors only for the global flag; a country flag gets a
                // null tint and keeps its own colors.
                iconTint = if (server == null) textColors else null
            }
            // Only the first emission after returning from the servers screen counts as a user
            // choice; the flag is cleared at once, so later emissions cannot trigger another
            // disconnect.
            if (viewModel.isNavToServers) {
                viewModel.isNavToServers = false
                val currentVpnStateCode = viewModel.currentVpnState.value?.first
                // A reconnect is needed only when connected and the new id differs from the one
                // last seen; picking the same server, or changing while not connected, only
                // updates the button.
                if (currentVpnStateCode == VpnState.STARTED &&
                    viewModel.latestVpnServerId != vpnServer?.id
                ) {
                    // Switching to another server while connected stops the service first and
                    // sets deferredStart. The observer on currentVpnState reconnects once the
                    // stopped state arrives, so the new params are sent only after the old tunnel
                    // is down.
                    viewModel.deferredStart = true
                    disconnect(AppAnalytics.Event.SERVER_UPDATE_DISCONNECT)
                }
            }
            // Stored after the comparison, so the next emission is compared against this server;
            // disconnect also logs this id.
            viewModel.latestVpnServerId = vpnServer?.id
        }
        // Rebuilds the purchase button each time the order list changes; isPurchased decides
        // between the my-purchased and purchase targets.
        viewModel.purchasedOrders.observe(viewLifecycleOwner) { orders ->
            val purchased = viewModel.isPurchased(orders)
            binding.btnPurchase.apply {
                // Hidden only when purchased and the first order has autoRenewing 1 and
                // purchaseState 1; in every other case the button stays visible.
                val isGone = purchased && orders[0].autoRenewing == 1 && orders[0].purchaseState == 1
                visibility = if (isGone) View.GONE else View.VISIBLE
                text = if (purchased) {
                    context.getString(R.string.my_purchased_title)
                } else {
                    context.getString(R.string.purchase_btn)
                }
                setOnClickListener {
                    val targetFragmentId = if (purchased) {
                        R.id.action_nav_home_to_nav_my_purchased_fragment
                    } else {
                        R.id.action_nav_home_to_nav_purchase
                    }
                    navigate(targetFragmentId)
                }
            }
            // When isPurchased becomes false while the current state code equals 2, the service is
            // asked to disconnect with the purchase_expired_disconnect event.
            if (!purchased && viewModel.currentVpnState.value?.first == 2) {
                disconnect("purchase_expired_disconnect")
            }
        }
        // Destructures the (state code, text resource) pair posted by updateState;
        // binding.vpnState hands the raw code to the layout as well.
        viewModel.currentVpnState.observe(viewLifecycleOwner) { (vpnStateCode, textCode) ->
            binding.vpnState = vpnStateCode
            when (vpnStateCode) {
                // Both transitional states share the waiting look: waiting text, a blank icon and
                // the connecting status style.
                VpnState.STARTING,
                VpnState.STOPPING -> {
                    binding.btnConnection.apply {
                        text = context.getText(R.string.home_btn_connect_waiting)
                        setIconResource(R.drawable.ic_blank)
                    }
                    binding.textConnectionStatus.apply {
                        text = context.getText(R.string.home_text_connection_status_connecting)
                        setTextAppearance(R.style.TextAppearance_FragmentHome_Status_Connecting)
                    }
                }
                VpnState.STARTED -> {
                    binding.btnConnection.apply {
                        text = context.getText(R.string.home_btn_connect_stop)
                        setIconResource(R.drawable.ic_stop)
                    }
                    binding.textConnectionStatus.apply {
                        text = context.getText(R.string.home_text_connection_status_connected)
                        setTextAppearance(R.style.TextAppearance_FragmentHome_Status_Connected)
                    }
                    // In auto-select mode the concrete country flag appears only once connected,
                    // because the server is resolved during connect.
                    if (viewModel.isVpnServerAutoSelect) {
                        viewModel.currentVpnServer.value?.let {
                            binding.imgAutoFlag.setImageResource(it.countryFlagRes)
                        }
                    }
                }
                else -> {
                    Log.d(TAG, "vpnService state: $vpnStateCode, code: $textCode")
                    // Every non-connected state clears the auto flag; the null check skips
                    // resetting an image that is already empty.
                    if (binding.imgAutoFlag.drawable != null) {
                        binding.imgAutoFlag.setImageDrawable(null)
                    }
                    if (vpnStateCode == VpnState.STOPPED) {
                        // Dropping the auto-selected id on stop makes the next connect choose a
                        // server again through refreshCurrentVpnServerIdAndGet.
                        if (viewModel.isVpnServerAutoSelect) {
                            viewModel.updateCurrentVpnServerId(null)
                        }
                        // Clear the flag before calling connect so the reconnect after a server
                        // change runs only once, even if the stopped state is posted again.
                        if (viewModel.deferredStart) {
                            viewModel.deferredStart = false
                            connect(AppAnalytics.Event.SERVER_UPDATE_CONNECT)
                        }
                    }
                    binding.btnConnection.apply {
                        text = context.getText(R.string.home_btn_connect_start)
                        setIconResource(R.drawable.ic_power_settings)
                    }
                    binding.textConnectionStatus.apply {
                        // textCode is a string resource from updateState, such as
                        // home_text_user_cancel after a refused permission dialog; null falls back
                        // to the not-connected text.
                        text = if (textCode != null) {
                            context.resources.getText(textCode)
                        } else {
                            context.resources.getText(R.string.home_text_connection_status_not_connected)
                        }
                        setTextAppearance(R.style.TextAppearance_FragmentHome_Status_NotConnected)
                    }
                }
            }
        }
        binding.btnSettings.setOnClickListener {
            navigate(R.id.action_nav_home_to_nav_settings)
        }
        // isNavToServers is set before navigating, so the server observer treats the next emission
        // as the user's choice.
        binding.btnChangeServer.setOnClickListener {
            viewModel.isNavToServers = true
            navigate(R.id.action_nav_home_to_nav_vpn_servers)
        }
        binding.btnConnection.setOnClickListener { _ ->
            when (viewModel.currentVpnState.value?.first) {
                // Starting or started stops the connection. Unknown, stopped and error start one.
                // Any other state (such as stopping) ignores the tap.
                VpnState.STARTED, VpnState.STARTING -> disconnect(AppAnalytics.Event.BTN_CLK_DISCONNECT)
                VpnState.UNKNOWN, VpnState.STOPPED, VpnState.ERROR -> connect(AppAnalytics.Event.BTN_CLK_CONNECT)
                else -> {
                    // do nothing
                }
            }
        }

        // Checked on each view creation; the dialog cannot be dismissed and its only button exits
        // the app.
        if (isInForbiddenCountry()) {
            showPolicyDialog()
        }

        return binding.root
    }

    /**
     * Builds a new Intent on every read, so the setAction call made for one use does not carry
     * into another.
     */
    private val vpnServiceIntent: Intent
        get() = Intent(context, TrekVpnService::class.java)

    override fun onStart() {
        super.onStart()
        val intent = Intent(requireContext(), TrekVpnService::class.java)
        // BIND_AUTO_CREATE creates the service if it is not running; a null activity or a failed
        // bind leaves the flag false, and onStop then skips unbinding.
        mVpnServiceBound = activity?.bindService(intent, mConnection, Context.BIND_AUTO_CREATE) == true
    }

    override fun onStop() {
        super.onStop()
        // Unbind only if bindService succeeded. Unbinding a connection that is not bound throws.
        if (mVpnServiceBound) {
            activity?.unbindService(mConnection)
            mVpnServiceBound = false
        }
    }

    /**
     * Also called directly by connect when VpnService.prepare returns null, with request code 0
     * and RESULT_OK; the request code is never checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result other than OK, including the dialog being dismissed, becomes the error state
        // with the user-cancel text.
        if (resultCode != Activity.RESULT_OK) {
            // User disagreed with vpn connection
            updateState(VpnState.ERROR, R.string.home_text_user_cancel)
            // Returning here means the service is never started for this attempt.
            return
        }

        // Start VPN service
        context?.let {
            // Within connect, SET_PARAMS is sent before this point, and ACTION_CONNECT then tells
            // the started service to open the tunnel.
            ContextCompat.startForegroundService(
                it,
                vpnServiceIntent.setAction(TrekVpnService.ACTION_CONNECT)
            )
        }
    }

    /**
     * Runs once per need: after the state check passes, the flag is cleared before connecting, so
     * later bindings do not connect again.
     */
    private fun autoConnect() {
        if (!viewModel.isNeedAutoConnection) {
            return
        }
        // do auto connection
        if (viewModel.currentVpnState.value?.first != VpnState.UNKNOWN &&
            viewModel.currentVpnState.value?.first != VpnState.STOPPED
        ) {
            return
        }
        Log.d(TAG, "AutoConnection")
        viewModel.isNeedAutoConnection = false
        connect(AppAnalytics.Event.AUTO_CONNECT)
    }

    /**
     * Entry point for every connection attempt; the event string names the trigger for analytics
     * and also selects the retry-counter and auto-connect behavior.
     */
    internal fun connect(event: String) {
        viewModel.analytics.logEvent(event) {
            serverParam()
        }
        // Every connect except a token-invalid retry resets the retry counter, so the limit of 3
        // in the incoming handler counts only consecutive automatic retries after an invalid
        // token from the service.
        if (event != AppAnalytics.Event.TOKEN_INVALID_RETRY_CONNECT) {
            viewModel.retryTimes = 0
        }

        // With no network the attempt fails at once on the calling thread, without contacting the
        // service.
        if (!NetworkState.isConnected(requireContext())) {
            // no networks
            Log.d(TAG, "no networks found")
            // ERROR with the no-network text; the button then offers connect again, since ERROR
            // maps to connect.
            updateState(VpnState.ERROR, R.string.home_text_connection_status_no_network)
            viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam()
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.NO_NETWORK)
            }
            return
        } else {
            // STARTING is posted before the async work starts, so the button shows the waiting
            // look and a tap during setup disconnects, as STARTING maps to disconnect.
            updateState(VpnState.STARTING, null)
        }
        // Building the parameters suspends on the SKU and token lookups, so it runs on the IO
        // scope; a false result means the failure has already been reported.
        CoroutineScopes.ioScope.launch {
            // isAutoConnection is true only for AUTO_CONNECT; it stops an unfinished purchase from
            // opening the my-purchased screen.
            if (!updateVpnServiceParams(event == AppAnalytics.Event.AUTO_CONNECT)) {
                return@launch
            }

            // prepare returns an Intent while the user has not yet allowed this app's VPN; that
            // dialog's result comes back through onActivityResult.
            VpnService.prepare(context)?.also {
                // Permission not granted yet, ask the user
                startActivityForResult(it, 0)
            } ?: run {
                // Already granted, start service
                onActivityResult(0, Activity.RESULT_OK, null)
            }
        }
    }

    /**
     * Only logs and sends ACTION_DISCONNECT; the new state is not set here but comes later in an
     * UPDATE_STATE message from the service.
     */
    internal fun disconnect(event: String) {
        viewModel.analytics.logEvent(event) {
            // Logs the last server id seen by the server observer, or an empty string when none
            // has been seen.
            param(AppAnalytics.Param.SERVER, viewModel.latestVpnServerId ?: "")
        }
        activity?.startService(vpnServiceIntent.setAction(TrekVpnService.ACTION_DISCONNECT))
    }

    /**
     * Links the fragment to the bound service: one Messenger sends to the service, and another
     * wraps IncomingHandler to receive its replies.
     */
    private class VpnServiceConnection(val homeFragment: HomeFragment) : ServiceConnection {

        /**
         * Null before the first connection and after onServiceDisconnected; while it is null,
         * sends are skipped.
         */
        private var mVpnService: Messenger? = null
        /**
         * Created once, so the same reply target is registered again on every reconnection.
         */
        private val mHomeMessenger = Messenger(IncomingHandler(homeFragment))

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Wraps the binder so that Message objects can be sent to the service.
            mVpnService = Messenger(service)
            // register this fragment as a client of the service
            mVpnService?.run {
                Message.obtain().apply {
                    what = TrekVpnService.MSG.IN.REGISTER_CLIENT
                    replyTo = mHomeMessenger
                }.also { msg -> send(msg) }
            }
            CoroutineScopes.ioScope.launch {
                // The short delay lets the register message reach the service and its first state
                // reply arrive before autoConnect reads currentVpnState, which it requires to be
                // unknown or stopped.
                delay(50)
                homeFragment.autoConnect()
            }
        }

        override fun onServiceDisconnected(className: ComponentName) {
            // Called when the connection with the service is lost. The binding stays until
            // unbound, and the system reconnects it when the service restarts, so the bound flag
            // is kept.
            mVpnService = null
        }

        /**
         * Packs the chosen server and token into one SET_PARAMS Bundle whose keys must match the
         * ones TrekVpnService reads; nothing is sent while mVpnService is null.
         */
        fun sendSetParamsMsg(
            autoSelect: Boolean,
            id: String,
            address: String,
            ip: String,
            port: Int,
            token: String,
            tokenExpiredTime: Int,
            serverTyp: Int,
            sku: String?,
            purchaseToken: String?
        ) {
            mVpnService?.run {
                Message.obtain().apply {
                    what = TrekVpnService.MSG.IN.SET_PARAMS
                    data = Bundle().apply {
                        putBoolean("vpn_service_autoSelect", autoSelect)
                        putString("vpn_service_id", id)
                        putString("vpn_service_address", address)
                        putString("vpn_service_ip", ip)
                        putInt("vpn_service_port", port)
                        putString("vpn_service_token", token)
                        putInt("vpn_service_tokenExpired", tokenExpiredTime)
                        putInt("vpn_service_serverTyp", serverTyp)
                        // sku and purchaseToken are null when there is no purchased order.
                        putString("vpn_service_sku", sku)
                        putString("vpn_service_purchaseToken", purchaseToken)
                    }
                }.also { msg -> send(msg) }
            }
        }

        /**
         * Bound to the main looper, so state updates and toasts from service messages run on the
         * UI thread.
         */
        private class IncomingHandler(val homeFragment: HomeFragment) :
            Handler(Looper.getMainLooper()) { // Handler of incoming messages from the service.
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    TrekVpnService.MSG.OUT.UPDATE_STATE -> {
                        val vpnState = msg.data.getInt(TrekVpnService.MSG.OUT.KEY_VPN_STATE)
                        // The error code key is optional; when it is absent code is null, which
                        // means no specific status text.
                        val code: Int? = if (msg.data.containsKey(TrekVpnService.MSG.OUT.KEY_ERROR_CODE)) {
                            msg.data.getInt(TrekVpnService.MSG.OUT.KEY_ERROR_CODE)
                        } else {
                            null
                        }
                        Log.d(TAG, "IncomingHandler handleMessage, vpn state: $vpnState $code")
                        // An invalid token is retried quietly, with the token deleted and connect
                        // called again, up to 3 times before the state and its status text reach
                        // the screen. A retry keeps the counter because connect skips the reset
                        // for that event name.
                        if (code == VpnState.ErrorCode.TOKEN_INVALID &&
                            homeFragment.viewModel.retryTimes < 3
                        ) {
                            Log.d(TAG, "IncomingHandler handleMessage, reconnect: $code")
                            // Example: the first invalid-token report moves retryTimes from 0 to 1
                            // and reconnects; a fourth one in a row finds 3 and falls through to
                            // show the error.
                            homeFragment.viewModel.retryTimes++
                            CoroutineScopes.ioScope.launch {
                                // Runs on the IO scope, deleting the stored token before the retry
                                // connect.
                                homeFragment.viewModel.deleteToken()
                                homeFragment.connect(AppAnalytics.Event.TOKEN_INVALID_RETRY_CONNECT)
                            }
                        } else {
                            // The toast is chosen before updateState, because it compares against
                            // the state still held in currentVpnState.
                            toastState(vpnState)
                            // connectionStatusText turns the error code into text, for example
                            // NO_NETWORK into the no-network status; other codes give null.
                            homeFragment.updateState(vpnState, connectionStatusText(code))
                        }
                    }
                    else -> super.handleMessage(msg)
                }
            }

            private fun toastState(state: Int) {
                val oldState = homeFragment.viewModel.currentVpnState.value?.first
                // No toast for the first report after the unknown state, or when the state has not
                // changed. This keeps the initial state sync after binding from showing
                // "disconnected".
                if (oldState == VpnState.UNKNOWN || oldState == state) {
                    return
                }
                when (state) {
                    // Only the connected and disconnected transitions get a toast; intermediate
                    // and error states show none.
                    VpnState.STARTED -> R.string.connected
                    VpnState.STOPPED -> R.string.disconnected
                    else -> null
                }?.let { id ->
                    try {
                        // Errors are swallowed, so a fragment that is no longer attached, where
                        // requireContext throws, does not take the handler down.
                        Toast.makeText(homeFragment.requireContext(), id, Toast.LENGTH_SHORT).show()
                    } catch (_: Throwable) {}
                }
            }
        }
    }

    /**
     * Returns true only after sendSetParamsMsg has been called; every false path has already
     * logged CONNECT_ERROR and then set an error state, shown the policy dialog or navigated.
     */
    internal suspend fun updateVpnServiceParams(isAutoConnection: Boolean): Boolean {
        // Suspends until the SKU flow leaves Loading, then takes the first Error or Success it
        // emits.
        val skuResource = viewModel.skuDetailsList.filter {
            it !is Resource.Loading
        }.first()

        if (skuResource is Resource.Error) {
            viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam()
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.API_ERROR_BILLING)
            }
            // A BillingResultException with code 3 gets its own billing-unavailable text; any
            // other failure is shown as a network failure.
            val errorId = if (skuResource.ex is BillingApi.BillingResultException &&
                skuResource.ex.code == 3
            ) {
                R.string.home_text_billing_unavailable
            } else {
                R.string.home_text_connection_status_network_failed
            }
            // updateState uses postValue, so calling it from this IO coroutine is allowed.
            updateState(VpnState.ERROR, errorId)
            return false
        } else if (skuResource is Resource.Success &&
            skuResource.data.isNullOrEmpty()
        ) {
            // A successful but empty or null SKU list shows the policy dialog on the main thread
            // instead of setting an error state.
            viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam()
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.NO_SKUS)
            }
            withContext(Dispatchers.Main) {
                showPolicyDialog()
            }
            return false
        }

        // Snapshot of the orders at this moment; every purchase check below uses this same value.
        val purchasedOrders = viewModel.purchasedOrders.value

        // Local helper shared by three exits: it logs NO_PURCHASED, sets the no-purchased error
        // and opens the purchase screen, and always returns false so callers can return it
        // directly.
        fun noPurchased(): Boolean {
            viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam()
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.NO_PURCHASED)
            }
            // Navigation has to run on the main thread, not in the IO coroutine that calls this.
            CoroutineScopes.mainScope.launch {
                updateStateOnMain(VpnState.ERROR, R.string.home_text_no_purchased)
                navigate(R.id.action_nav_home_to_nav_purchase)
            }
            return false
        }

        val server: VpnServer?
        if (!viewModel.isVpnServerAutoSelect) {
            // Manual selection uses the server the user picked, which may be null.
            server = viewModel.currentVpnServer.value
        } else {
            // In auto mode the purchase status is passed to refreshCurrentVpnServerIdAndGet;
            // without a purchase, a null result is treated as no purchase rather than as no
            // server.
            if (viewModel.isPurchased(purchasedOrders)) {
                server = viewModel.refreshCurrentVpnServerIdAndGet(true)
            } else {
                server = viewModel.refreshCurrentVpnServerIdAndGet(false)
                if (server == null) {
                    return noPurchased()
                }
            }
        }

        // Null is possible here only for a manual selection or for an auto selection with a
        // purchase.
        if (server == null) {
            // no server available
            viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam()
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.SERVER_NOT_VALID)
            }
            updateStateOnMain(VpnState.ERROR, R.string.home_text_no_found_current_server)
            return false
        }

        // A server of type 0 gets its token without any sku or purchase token; every other type
        // needs the first purchased order.
        val token: VpnServerToken = if (server.typ == 0) {
            try {
                viewModel.getToken(server.typ, null, null)
            } catch (ex: Throwable) {
                Log.e(TAG, "get free token get  ex:", ex)
                viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                    serverParam()
                    param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.API_ERROR_FUNCTIONS)
                }
                updateStateOnMain(VpnState.ERROR, R.string.home_text_auth_failed)
                return false
            }
        } else {
            if (purchasedOrders.isNullOrEmpty()) {
                return noPurchased()
            }
            val order = purchasedOrders[0]
            // Any purchaseState other than 1 stops here; a manual connect also opens the
            // my-purchased screen, while an auto connect only shows the error.
            if (order.purchaseState != 1) {
                viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                    serverParam()
                    param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.PURCHASE_NOT_FINISHED)
                }
                updateStateOnMain(VpnState.ERROR, R.string.home_text_purchase_state_error)
                if (!isAutoConnection) {
                    withContext(Dispatchers.Main) { navigate(R.id.action_nav_home_to_nav_my_purchased_fragment) }
                }
                return false
            }
            try {
                viewModel.getToken(server.typ, order.sku, order.purchaseToken)
            } catch (ex: Throwable) {
                Log.e(TAG, "get purchased token get  ex:", ex)
                viewModel.analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                    serverParam()
                    param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.API_ERROR_FUNCTIONS)
                }
                updateStateOnMain(VpnState.ERROR, R.string.home_text_auth_failed)

                // A FunctionException also runs noPurchased, which logs NO_PURCHASED and opens the
                // purchase screen after the auth-failed state is posted.
                return if (ex is FunctionsApi.FunctionException) {
                    noPurchased()
                } else {
                    false
                }
            }
        }
        Log.d(TAG, "set params: ${server.address}:${server.port}")
        // The first order's sku and purchase token are sent for every server type, and are null
        // when there are no orders.
        mConnection.sendSetParamsMsg(
            viewModel.isVpnServerAutoSelect,
            server.id,
            server.address,
            server.ip,
            server.port,
            token.token,
            token.expireTime,
            server.typ,
            purchasedOrders?.firstOrNull()?.sku,
            purchasedOrders?.firstOrNull()?.purchaseToken
        )
        return true
    }

    /**
     * Ignores a state equal to the one currently held, even if the text differs: once ERROR with
     * the user-cancel text has been applied, a later ERROR with another text keeps the first text.
     */
    private fun updateState(vpnState: Int, textCode: Int?) {
        if (viewModel.currentVpnState.value?.first == vpnState) {
            return
        }
        // postValue lets callers on any thread use this; the value is applied later on the main
        // thread, so a read right after this call may still see the old state.
        viewModel.currentVpnState.postValue(Pair(vpnState, textCode))
    }

    internal suspend fun updateStateOnMain(vpnState: Int, textCode: Int?) {
        // Switches to Main so the equality check and the post both run from the main thread.
        withContext(Dispatchers.Main) { updateState(vpnState, textCode) }
    }

    /**
     * Navigation failures, such as an action that is not valid from the current destination, are
     * ignored.
     */
    internal fun navigate(id: Int) {
        try {
            findNavController().navigate(id)
        } catch (_: Throwable) {}
    }

    /**
     * Used inside the logEvent blocks; it reads the view model at call time, so it logs the server
     * selected when the event fires.
     */
    internal fun ParametersBuilder.serverParam() {
        // when auto we log empty serverId, but auto param log true, see below
        param(AppAnalytics.Param.SERVER,
            if (viewModel.isVpnServerAutoSelect)
                ""
            else
                viewModel.currentVpnServer.value?.id ?: ""
        )
        param(AppAnalytics.Param.AUTO_SELECT, viewModel.isVpnServerAutoSelect.toString())
    }

    private fun setupScreenTracking() {
        findNavController().addOnDestinationChangedListener { _, destination, _ ->
            viewModel.analytics.logEvent(AppAnalytics.Event.SCREEN_NAV) {
                // A missing label is logged as an empty string.
                param(FirebaseAnalytics.Param.SCREEN_NAME, destination.label as String? ?: "")
                // The cast assumes every destination is a fragment destination, so that its class
                // name can be read.
                destination as FragmentNavigator.Destination
                @Suppress("DEPRECATION")
                param(FirebaseAnalytics.Param.SCREEN_CLASS, destination.className)
            }
        }
    }

    private fun isInForbiddenCountry(): Boolean {
        // NetworkState returns a pair of the verdict and a location code; the code is logged only
        // when the verdict is true.
        val (inForbiddenCountry, code) = NetworkState.isInForbiddenCountry(requireContext())
        if (inForbiddenCountry) {
            viewModel.analytics.logEvent(AppAnalytics.Event.FORBIDDEN_COUNTRY) {
                param("location", code)
            }
        }
        return inForbiddenCountry
    }

    internal fun showPolicyDialog(): AlertDialog = MaterialAlertDialogBuilder(requireContext()).apply {
        // Not cancelable, so the exit button is the only way to dismiss it.
        setCancelable(false)
        setTitle(R.string.home_dialog_policy_title)
        setMessage(R.string.home_dialog_policy_message)
        // Finishes the activity and then ends the process with status 0, whether or not finish
        // throws.
        setPositiveButton(R.string.home_dialog_policy_btn_exit) { _, _ ->
            try {
                activity?.finish()
            } catch (_: Throwable) {
                exitProcess(0)
            }
            exitProcess(0)
        }
    }.show()
}
