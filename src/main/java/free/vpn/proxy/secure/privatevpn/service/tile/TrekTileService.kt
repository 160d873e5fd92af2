/*
 * Runs a quick settings tile that shows and toggles the VPN service's state. While the tile is
 * listening, it binds to TrekVpnService and registers a reply Messenger. Status messages then
 * arrive on the main thread and are turned into tile states through updateState. A click either
 * sends a START or STOP action to the service, or opens MainActivity when VPN permission has not
 * been granted. mCurrentTileState is shared by the click path and the message handler, and
 * mVpnServiceBound makes sure only a binding that succeeded is ever unbound.
 */
package free.vpn.proxy.secure.privatevpn.service.tile

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import free.vpn.proxy.secure.privatevpn.MainActivity
import free.vpn.proxy.secure.privatevpn.service.vpn.TrekVpnService

class TrekTileService : TileService() {
    private var mVpnServiceBound = false
    /**
     * Changed only by updateState, so it holds the last state pushed to the tile and decides what
     * a click does.
     */
    private var mCurrentTileState = Tile.STATE_INACTIVE
    /**
     * Created once per tile service and reused for every bind and unbind, since unbindService
     * needs the same connection object.
     */
    private val mConnection = TileVpnServiceConnection(this@TrekTileService)
    private lateinit var analytics: FirebaseAnalytics

    override fun onCreate() {
        super.onCreate()
        // The default Firebase app is initialized before Firebase.analytics is read.
        FirebaseApp.initializeApp(applicationContext)
        analytics = Firebase.analytics
    }

    override fun onTileAdded() {
        Log.d(TAG, "onTileAdded")
        analytics.logEvent(Res.TRACK_TILE_ADDED, null)
        // updateState skips an unchanged state, so the new tile is given the current one here.
        qsTile?.apply {
            state = mCurrentTileState
            updateTile()
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Asks the system to put the tile into listening mode, so onStartListening runs and the
        // tile gets a fresh state.
        requestListeningState(this, ComponentName(this, TrekTileService::class.java))
        return super.onBind(intent)
    }

    override fun onStartListening() {
        Log.d(TAG, "onStartListening, $mCurrentTileState")

        // bindService returns false when binding fails, and the flag then stops onStopListening
        // from unbinding. BIND_AUTO_CREATE creates the service if it is not running.
        mVpnServiceBound = bindService(Intent(this, TrekVpnService::class.java), mConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onStopListening() {
        Log.d(TAG, "onStopListening, $mCurrentTileState")
        if (mVpnServiceBound) {
            unbindService(mConnection)
            mVpnServiceBound = false
        }
    }

    override fun onClick() {
        Log.d(TAG, "onClick, $mCurrentTileState")
        // Only INACTIVE starts a connection; ACTIVE and UNAVAILABLE both send STOP.
        if (mCurrentTileState == Tile.STATE_INACTIVE) {
            // prepare returns null when VPN permission is already granted. Otherwise it returns an
            // intent that needs an activity, so the tile opens MainActivity instead.
            val prepareIntent = VpnService.prepare(this)
            Log.d(TAG, "onClick, start prepareIntent: $prepareIntent")
            if (prepareIntent != null) {
                Log.d(TAG, "onClick, start mainActivity")
                startMainActivity()
            } else {
                val bundle = ParametersBuilder().run {
                    param(Res.TRACK_TARGET, Res.TRACK_TARGET_SERVICE)
                    this.bundle
                }
                analytics.logEvent(Res.TRACK_TILE_CLICK_CONNECT, bundle)
                startService(vpnServiceIntent.setAction(Res.Action.METHOD_START))
            }
        } else {
            analytics.logEvent(Res.TRACK_TILE_CLICK_DISCONNECT, null)
            startService(vpnServiceIntent.setAction(Res.Action.METHOD_STOP))
        }
    }


    private fun startMainActivity() {
        val bundle = ParametersBuilder().run {
            param(Res.TRACK_TARGET, Res.TRACK_TARGET_UI)
            this.bundle
        }
        analytics.logEvent(Res.TRACK_TILE_CLICK_CONNECT, bundle)
        // Opens the activity and collapses the quick settings panel.
        startActivityAndCollapse(
            Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun updateState(tileState: Int) {
        // Repeated messages with the same state do not touch the tile.
        if (tileState != mCurrentTileState) {
            Log.d(TAG, "updateState, $tileState, $qsTile")
            mCurrentTileState = tileState
            qsTile?.apply {
                state = tileState
                updateTile()
            }
        }
    }

    /**
     * A new Intent is built on each access, so setAction never changes an intent that was used
     * earlier.
     */
    private val vpnServiceIntent: Intent
        get() = Intent(baseContext, TrekVpnService::class.java)

    private class TileVpnServiceConnection internal constructor(val tileService: TrekTileService) :
        ServiceConnection {
        // Null until the service connects, and null again after it disconnects.
        private var mVpnService: Messenger? = null
        // Passed as replyTo when registering, so the service's status messages reach
        // IncomingHandler.
        private val mTileMessenger: Messenger = Messenger(IncomingHandler(tileService))
        override fun onServiceConnected(className: ComponentName, iBinder: IBinder) {
            mVpnService = Messenger(iBinder)
            mVpnService?.send(Message.obtain().apply {
                what = Res.Msg.CLIENT_REGISTER
                replyTo = mTileMessenger
            })
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // The binding stays until unbound, and the system reconnects it when the service
            // restarts, so the bound flag is kept.
            mVpnService = null
        }

        private class IncomingHandler internal constructor(val tileService: TrekTileService) :
            Handler(Looper.getMainLooper()) {
            override fun handleMessage(message: Message) {
                when (message.what) {
                    Res.Msg.SERVICE_STATUS_CHANGED -> {
                        // A missing key reads as 0, which matches IDLE and so makes the tile
                        // INACTIVE.
                        val state = message.data.getInt(Res.Msg.MSG_STATE)
                        Log.d(TAG, "onChanged, vpn state: $state, state: ${tileService.mCurrentTileState}")

                        // For example, CONNECT (2) gives ACTIVE, IDLE (0) or RECONNECT (4) give
                        // INACTIVE, and ERROR (5) or any other value, such as 3, gives
                        // UNAVAILABLE.
                        val tileState = when (state) {
                            Res.State.CONNECT -> Tile.STATE_ACTIVE
                            Res.State.IDLE, Res.State.RECONNECT -> Tile.STATE_INACTIVE
                            else -> Tile.STATE_UNAVAILABLE
                        }
                        tileService.updateState(tileState)
                        // The error code defaults to -1, so a message without a code never matches
                        // NO_VPN_PERMISSION (1).
                        if (state == Res.State.ERROR
                            && message.data.getInt(Res.Msg.MSG_ERROR_CODE, -1) == Res.Err.NO_VPN_PERMISSION
                        ) {
                            tileService.startMainActivity()
                        }
                    }
                    else -> super.handleMessage(message)
                }
            }
        }

    }

    companion object {
        const val TAG = "TrekTileService"

        /**
         * Msg codes and keys and State values are compared with data that comes from
         * TrekVpnService, and Action strings are sent to it, so changing them here alone stops
         * them matching.
         */
        private object Res {
            const val TRACK_TILE_CLICK_DISCONNECT = "tile_clk_disconnect"
            const val TRACK_TILE_CLICK_CONNECT = "tile_clk_connect"
            const val TRACK_TILE_ADDED = "tile_added"

            const val TRACK_TARGET = "target"
            const val TRACK_TARGET_SERVICE = "service"
            const val TRACK_TARGET_UI = "ui"

            object State {
                const val IDLE = 0
                const val CONNECT = 2
                const val RECONNECT = 4
                const val ERROR = 5
            }

            object Err {
                const val NO_VPN_PERMISSION = 1
            }

            object Msg {
                const val CLIENT_REGISTER = 1
                const val SERVICE_STATUS_CHANGED = 101

                const val MSG_STATE = "vpnState"
                const val MSG_ERROR_CODE = "errorCode"
            }

            object Action {
                private const val PREFIX = "free.vpn.proxy.secure.privatevpn"

                const val METHOD_START = "$PREFIX.START"
                const val METHOD_STOP = "$PREFIX.STOP"
            }

        }
    }
}
