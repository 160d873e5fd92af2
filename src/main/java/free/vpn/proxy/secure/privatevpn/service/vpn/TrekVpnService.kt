/*
 * Runs a VPN service that clients drive through a bound Messenger and through start intents. A
 * client's SET_PARAMS message stores server and token settings in the default shared preferences,
 * and a later start intent makes connect() read them back, check them and open a
 * TrojanVpnConnection. Every state change goes through updateState, which records the state,
 * publishes it to registered clients and shows or removes the foreground notification. Once a
 * connection is established, a Handler chain renews the token before it expires, and disconnect()
 * cancels that chain, tears down the connection and stops the service.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log

import androidx.preference.PreferenceManager

import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.ktx.Firebase

import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.R
import free.vpn.proxy.secure.privatevpn.data.CoroutineScopes
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.vo.VpnState
import free.vpn.proxy.secure.privatevpn.di.ApiModule
import free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan.TrojanVpnConnection
import free.vpn.proxy.secure.privatevpn.util.AppAnalytics
import free.vpn.proxy.secure.privatevpn.util.NetworkState

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.launch

class TrekVpnService : VpnService() {
    /*
    HOW TO USE:
        start service
        bind as a client
        create message pool
        client sends REGISTER_CLIENT to hear messages like UPDATE_STATE
        client sends SET_PARAMS to set params for connect
        client sends START/STOP to start connect to the server or disconnect
     */

    object MSG {
        /**
         * Request codes a client sends, plus the Bundle keys of SET_PARAMS; the same keys are
         * reused as the shared-preference keys the parameters are stored under.
         */
        object IN {
            const val REGISTER_CLIENT = 1
            const val UNREGISTER_CLIENT = 2
            const val SET_PARAMS = 3
            const val KEY_PARAMS_AUTO_SELECT = "vpn_service_autoSelect"
            const val KEY_PARAMS_ID = "vpn_service_id"
            const val KEY_PARAMS_ADDRESS = "vpn_service_address"
            const val KEY_PARAMS_IP = "vpn_service_ip"
            const val KEY_PARAMS_PORT = "vpn_service_port"
            const val KEY_PARAMS_TOKEN = "vpn_service_token"
            const val KEY_PARAMS_TOKEN_EXPIRED = "vpn_service_tokenExpired"
            const val KEY_PARAMS_SERVER_TYP = "vpn_service_serverTyp"
            const val KEY_PARAMS_SKU = "vpn_service_sku"
            const val KEY_PARAMS_PURCHASE_TOKEN = "vpn_service_purchaseToken"
        }
        /**
         * The Bundle of UPDATE_STATE always holds KEY_VPN_STATE and holds KEY_ERROR_CODE only when
         * an error code is set.
         */
        object OUT {
            const val UPDATE_STATE = 101
            const val KEY_VPN_STATE = "vpnState"
            const val KEY_ERROR_CODE = "errorCode"
        }
    }

    /**
     * getAndIncrement gives the first connection id 1, the next 2, and so on, so each connection
     * made by this service instance gets a distinct id.
     */
    private val mNextConnectionId: AtomicInteger = AtomicInteger(1)
    /**
     * Set only after connect() on a new connection returns, cleared by disconnect(); updateToken
     * pushes renewed tokens into whatever connection it holds.
     */
    internal val connectionRef: AtomicReference<AbstractVpnConnection> = AtomicReference()
    /**
     * Loaded from preferences on each connect; its token and expiry are changed in place by
     * updateToken, and the renewal chain does nothing while it is null.
     */
    private var mParams: VpnServiceParams? = null
    private var mErrorCode: Int? = null
    /**
     * Last published state and error code, replayed to each client as it registers.
     */
    private var mCurrentState: Int = VpnState.STOPPED
    private lateinit var mConfigureIntent: PendingIntent
    private val incomingMsgHandler = IncomingMsgHandler(this)
    private val mMessenger = Messenger(incomingMsgHandler)
    /**
     * The one renewal step currently posted, kept so disconnect() and the error callback can
     * cancel it.
     */
    private var delayGetTokenRunnable : Runnable? = null
    private val delayGetTokenHandler = Handler(Looper.getMainLooper())

    companion object {
        const val NOTIFICATION_CHANNEL_ID = "TrekVpnService"
        const val TAG = "TrekVpnService"
        const val ACTION_CONNECT: String = "free.vpn.proxy.secure.privatevpn.START"
        const val ACTION_DISCONNECT: String = "free.vpn.proxy.secure.privatevpn.STOP"
    }
    /**
     * Runs on the main looper, so registration, unregistration and SET_PARAMS are handled one at a
     * time on the main thread.
     */
    private class IncomingMsgHandler(val vpnService: TrekVpnService) : Handler(Looper.getMainLooper()) {
        private val mClients: MutableList<Messenger> = ArrayList()

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG.IN.REGISTER_CLIENT -> {
                    // A client that registers twice is stored twice and receives every update
                    // twice; it is sent the current state at once rather than waiting for the next
                    // change.
                    mClients.add(msg.replyTo)
                    msg.replyTo.send(updateStateMsg(vpnService.mCurrentState, vpnService.mErrorCode))
                }
                // Messenger equality goes by its binder, so this drops one stored entry for that
                // client.
                MSG.IN.UNREGISTER_CLIENT -> mClients.remove(msg.replyTo)
                MSG.IN.SET_PARAMS -> {
                    // Parameters go to preferences rather than memory, so connect() and a
                    // restarted service read the latest set; a missing id, address, ip or token
                    // string makes the !! throw, while missing numbers read as 0 and sku or
                    // purchase token may stay null.
                    vpnService.sharedPreferences.edit().apply{
                        putBoolean(MSG.IN.KEY_PARAMS_AUTO_SELECT, msg.data.getBoolean(MSG.IN.KEY_PARAMS_AUTO_SELECT))
                        putString(MSG.IN.KEY_PARAMS_ID, msg.data.getString(MSG.IN.KEY_PARAMS_ID)!!)
                        putString(MSG.IN.KEY_PARAMS_ADDRESS, msg.data.getString(MSG.IN.KEY_PARAMS_ADDRESS)!!)
                        putString(MSG.IN.KEY_PARAMS_IP, msg.data.getString(MSG.IN.KEY_PARAMS_IP)!!)
                        putInt(MSG.IN.KEY_PARAMS_PORT, msg.data.getInt(MSG.IN.KEY_PARAMS_PORT))
                        putString(MSG.IN.KEY_PARAMS_TOKEN, msg.data.getString(MSG.IN.KEY_PARAMS_TOKEN)!!)
                        putInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, msg.data.getInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED))
                        putInt(MSG.IN.KEY_PARAMS_SERVER_TYP, msg.data.getInt(MSG.IN.KEY_PARAMS_SERVER_TYP))
                        putString(MSG.IN.KEY_PARAMS_SKU, msg.data.getString(MSG.IN.KEY_PARAMS_SKU))
                        putString(MSG.IN.KEY_PARAMS_PURCHASE_TOKEN, msg.data.getString(MSG.IN.KEY_PARAMS_PURCHASE_TOKEN))
                        commit()
                        apply()
                    }
                }
                else -> super.handleMessage(msg)
            }
        }

        fun pub(message: Message) {
            // Uses an iterator so that clients which throw RemoteException can be removed while
            // looping. Each client gets its own copy: a client in this process queues the very
            // Message it is sent.
            val iterator = mClients.iterator()
            while (iterator.hasNext()) {
                val messenger = iterator.next()
                try {
                    messenger.send(Message.obtain(message))
                } catch (e: RemoteException) {
                    // The client is dead.
                    iterator.remove()
                }
            }
        }

        companion object {
            /**
             * Builds a fresh Message for every update; with errorCode null the error key is simply
             * absent.
             */
            fun updateStateMsg(vpnState: Int, errorCode: Int?): Message {
                val msg = Message.obtain()
                msg.what = MSG.OUT.UPDATE_STATE
                val data = Bundle()
                data.putInt(MSG.OUT.KEY_VPN_STATE, vpnState)
                if(errorCode != null) {
                    data.putInt(MSG.OUT.KEY_ERROR_CODE, errorCode)
                }
                msg.data = data
                return msg
            }
        }
    }

    internal lateinit var analytics: FirebaseAnalytics

    internal lateinit var functionsApi: FunctionsApi
    /**
     * Sets up the preferences, analytics, API client and configure intent that connect(),
     * SET_PARAMS and the notification all depend on.
     */
    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "onCreate")
        FirebaseApp.initializeApp(applicationContext)
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        analytics = Firebase.analytics

        functionsApi = ApiModule().provideFunctionsApi(applicationContext)

        // The same PendingIntent opens MainActivity from the notification and is handed to each
        // connection's config.
        mConfigureIntent = PendingIntent.getActivity(this, 0, Intent(
            this,
            MainActivity::class.java
        ), PendingIntent.FLAG_UPDATE_CURRENT)
    }

    override fun onBind(intent: Intent?): IBinder {
        // The messenger's binder is returned whatever the bind intent is.
        return mMessenger.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(TAG, "onStartCommand $intent ${mCurrentState}")
        return if(ACTION_DISCONNECT == intent?.action){
            // Disconnects only while starting or started, and connects only when stopped or in
            // error. A repeated start or stop does nothing in the other states.
            if (VpnState.STARTED == mCurrentState || VpnState.STARTING == mCurrentState)
                disconnect()
            // Not sticky after a stop, so the system does not recreate the service to disconnect
            // again.
            Service.START_NOT_STICKY
        } else {
            if (VpnState.STOPPED == mCurrentState || VpnState.ERROR == mCurrentState)
                connect()
            // Sticky, so the system may restart the service with a null intent; a null action
            // falls into this branch and reconnects if the state is stopped or error.
            Service.START_STICKY
        }
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        // Publishes stopping and stopped only if a session was starting or started.
        disconnect()
    }

    /**
     * The state is stored before publishing, so a client registering afterwards is replayed the
     * same state; STOPPING leaves the notification unchanged, and below API 26 no foreground
     * notification is shown at all.
     */
    internal fun updateState(vpnState: Int, errorCode: Int? = null) {
        Log.d(TAG, "updateState, $vpnState, $errorCode")
        mCurrentState = vpnState
        mErrorCode = errorCode
        incomingMsgHandler.pub(IncomingMsgHandler.updateStateMsg(vpnState, errorCode))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            when (vpnState) {
                VpnState.STARTING -> updateForegroundNotification(R.string.connecting)
                VpnState.STARTED -> updateForegroundNotification(R.string.connected)
                VpnState.STOPPED,
                VpnState.ERROR -> stopForeground(true)
            }
        }
    }

    /**
     * Checks run in order: forbidden country, network, then stored parameters. Each failure logs
     * an event, publishes an error and returns before STARTING is ever published.
     */
    private fun connect() {
        Log.d(TAG, "connect start")
        if (NetworkState.isInForbiddenCountry(this).first) {
            analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam(this)
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.FORBIDDEN)
            }
            updateState(VpnState.ERROR, VpnState.ErrorCode.FORBIDDEN)
            return //country is forbidden!
        }

        if (!NetworkState.isConnected(this)) {
            analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                serverParam(this)
                param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.NO_NETWORK)
            }
            updateState(VpnState.ERROR, VpnState.ErrorCode.NO_NETWORK)
            return // no internet connection
        }

        // Read afresh on every connect, so the latest SET_PARAMS is used even after a service
        // restart.
        mParams = VpnServiceParams.createByPreferences(sharedPreferences)
        Log.d(TAG, "connect params: ${mParams?.id}")
        if(isNullOrExpired(mParams)){
            analytics.logEvent("connect_error") {
                serverParam(this)
                param("error", if(mParams == null) "params_not_set" else "params_expired")
            }
            updateState(5, 1)
            // Cleared so that the renewal chain and serverParam no longer see the expired
            // parameters.
            if(mParams != null) {
                mParams = null
            }
            return
        }

        updateState(VpnState.STARTING)
        // mParams is non-null here because isNullOrExpired returned false above.
        val connection = TrojanVpnConnection(
            AbstractVpnConnection.Config(
                mNextConnectionId.getAndIncrement(),
                this,
                mConfigureIntent,
                mParams!!.address,
                mParams!!.ip,
                mParams!!.port,
                mParams!!.token
            )
        )
        // Callbacks are attached before connect() is called; connectionRef still holds its
        // previous value until connect() returns.
        connection
            .onEstablish {
                analytics.logEvent(AppAnalytics.Event.CONNECT_OK) {
                    serverParam(this)
                }
                updateState(VpnState.STARTED)
                // Renewal starts only once the tunnel is up, and startCheckTokenJob returns at
                // once unless the state is STARTED.
                startCheckTokenJob()
            }
            .onError {
                Log.d(TAG, "connection get error: $it")
                analytics.logEvent(AppAnalytics.Event.CONNECT_ERROR) {
                    serverParam(this)
                    param(AppAnalytics.Param.ERROR, AppAnalytics.ConnectError.SERVER_ERROR)
                    param(AppAnalytics.Param.CODE, it.toString())
                }
                // A password error means the token is invalid; any other error means the
                // connection stopped.
                updateState(
                    VpnState.ERROR,
                    if(it == AbstractVpnConnection.Status.ERR_PASSWORD) VpnState.ErrorCode.TOKEN_INVALID
                    else VpnState.ErrorCode.CONNECTION_STOPPED
                )
                // The session is gone, so a renewal already posted must not run.
                delayGetTokenRunnable?.let { delayGetTokenHandler.removeCallbacks(it) }
            }
        connection.connect()
        connectionRef.set(connection)

    }

    /**
     * Disconnects the current connection.
     */
    internal fun disconnect() {
        Log.d(TAG, "disconnect")
        if(delayGetTokenRunnable != null){
            // Cancelled first, so a renewal cannot run for a connection being torn down.
            delayGetTokenHandler.removeCallbacks(delayGetTokenRunnable!!)
        }
        // Stopping and stopped are published only if a session was starting or started. Clients
        // then see starting or started, then stopping, then stopped.
        val stillConnecting = VpnState.STARTING == mCurrentState ||
            VpnState.STARTED == mCurrentState
        if (stillConnecting) {
            updateState(VpnState.STOPPING)
        }
        // Works when no connection exists, because get() then returns null and nothing is called.
        connectionRef.get()?.disconnect()
        connectionRef.set(null)
        analytics.logEvent(AppAnalytics.Event.DISCONNECT_OK) { serverParam(this) }
        if (stillConnecting) {
            updateState(VpnState.STOPPED)
        }
        // Called in every state, including ERROR, so a failed session also ends the service.
        stopSelf()
    }

    private fun updateForegroundNotification(message: Int) {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Called on every STARTING or STARTED update; recreating a channel with the same id and
        // settings leaves the existing channel as it is.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_ID,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        // The fixed notification id 1 means each call replaces the text of the same notification
        // rather than adding another.
        startForeground(
            1, Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_tile)
                .setContentText(getString(message))
                .setContentIntent(mConfigureIntent)
                .build()
        )
    }

    /**
     * token and tokenExpiredTime are var because updateToken replaces them in place;
     * tokenExpiredTime is in seconds since the epoch, as isNullOrExpired compares it with
     * currentTimeMillis divided by 1000.
     */
    data class VpnServiceParams(
        val autoSelect: Boolean,
        val id: String,
        val address: String,
        val ip: String,
        val port: Int,
        var token: String,
        var tokenExpiredTime: Int,
        val serverTyp: Int,
        val sku: String?,
        val purchaseToken: String?
    ) {
        companion object {
            fun createByPreferences(sharedPreferences: SharedPreferences): VpnServiceParams? {
                // Only the presence of the id decides; any other missing key falls back to its
                // default, and an expiry of 0 is then treated as expired by isNullOrExpired.
                if ( sharedPreferences.contains(MSG.IN.KEY_PARAMS_ID) ) {
                    return VpnServiceParams(
                        sharedPreferences.getBoolean(MSG.IN.KEY_PARAMS_AUTO_SELECT, false),
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_ID, "")!!,
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_ADDRESS, "")!!,
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_IP, "")!!,
                        sharedPreferences.getInt( MSG.IN.KEY_PARAMS_PORT, 0),
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_TOKEN, "")!!,
                        sharedPreferences.getInt( MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, 0),
                        sharedPreferences.getInt( MSG.IN.KEY_PARAMS_SERVER_TYP, 0),
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_SKU, ""),
                        sharedPreferences.getString( MSG.IN.KEY_PARAMS_PURCHASE_TOKEN, ""),
                    )
                }
                return null
            }
        }
    }

    private fun isNullOrExpired(params: VpnServiceParams?): Boolean {
        // With expiry 1000, a clock of 1000500 ms gives 1000 seconds, which is not greater, so
        // still valid; at 1001000 ms it gives 1001 and counts as expired.
        return params == null || System.currentTimeMillis() / 1000 > params.tokenExpiredTime
    }

    internal lateinit var sharedPreferences: SharedPreferences

    /**
     * Delay is the time left until three minutes before expiry. Above five minutes it re-checks in
     * five minutes; otherwise it renews at that point, or at once if that point has passed. With
     * expiry 20 minutes away: re-checks at 17, 12 and 7 minutes left, then renews with a 2 minute
     * delay.
     */
    internal fun startCheckTokenJob(){
        Log.d(TAG, "startCheckTokenJob start")
        if(VpnState.STARTED != mCurrentState) {
            return
        }
        mParams?.let { // get expired date and calculate delay to expiration
            val now = System.currentTimeMillis()
            val delay = (it.tokenExpiredTime.toLong() * 1000) - now - 1000*60*3
            Log.d(TAG, "startCheckTokenJob $delay")
            if(delay > 0){
                if(delay > 1000*60*5){
                    // check later
                    delayGetTokenRunnable = Runnable {
                        startCheckTokenJob()
                    }.also {
                        // Each step posts exactly one runnable and stores it, replacing the
                        // reference to the step that is now running.
                        delayGetTokenHandler.postDelayed(it, 1000*60*5)
                    }
                } else {
                    // get now
                    delayGetTokenRunnable = Runnable {
                        updateToken()
                    }.also {
                        delayGetTokenHandler.postDelayed(it, delay)
                    }

                }
            } else {
                updateToken()
            }
        }
    }

    private fun updateToken(){
        Log.d(TAG, "updateToken")
        mParams?.let{
            // Runs on the main scope; getToken does its network call on IO, so updateState and
            // disconnect from here touch service state and clients on the main thread.
            CoroutineScopes.mainScope.launch {
                try {
                    // If getToken throws, none of the token fields, preferences or connection are
                    // changed.
                    val tokenData = functionsApi.getToken(it.serverTyp, it.sku, it.purchaseToken)
                    // The live connection gets the new token before mParams and preferences are
                    // updated.
                    connectionRef.get()?.updateToken(tokenData.token)
                    it.token = tokenData.token
                    it.tokenExpiredTime = tokenData.expireTime
                    sharedPreferences.edit().apply {
                        putString(MSG.IN.KEY_PARAMS_TOKEN, tokenData.token)
                        putInt(MSG.IN.KEY_PARAMS_TOKEN_EXPIRED, tokenData.expireTime)
                        commit()
                        apply()
                    }
                    // Schedules the next renewal from the new expiry, so renewals keep chaining
                    // while connected.
                    startCheckTokenJob()
                } catch (e: Throwable){
                    Log.e(TAG, "startCheckTokenJob get ex:", e)
                    analytics.logEvent(AppAnalytics.Event.PURCHASE_EXPIRED_DISCONNECT) { param(AppAnalytics.Param.SERVER, it.id) }
                    // Only a FunctionException reports an invalid token to clients. Any other
                    // failure just disconnects.
                    if(e is FunctionsApi.FunctionException){
                        updateState(VpnState.ERROR, VpnState.ErrorCode.TOKEN_INVALID)
                    }
                    // After a FunctionException the state is already ERROR, so disconnect()
                    // publishes no stopping or stopped and clients keep seeing the error; any
                    // other failure leaves STARTED, so clients see stopping then stopped.
                    disconnect()
                }
            }
        }
    }

    /**
     * With no parameters both values log as empty strings; otherwise auto select logs as "true" or
     * "false".
     */
    private fun serverParam(parameters: ParametersBuilder) {
        parameters.param(AppAnalytics.Param.SERVER, mParams?.id ?: "")
        parameters.param(AppAnalytics.Param.AUTO_SELECT, (mParams?.autoSelect ?: "").toString())
    }
}
