/*
 * Declares a suspending API for fetching an authorization token for a VPN server and for fetching
 * the server list, plus companion helpers and status codes. getDeviceId wraps the Firebase
 * Installations task in a coroutine that resumes with the id, or fails on task error or
 * cancellation. getAndroidId reads the platform ANDROID_ID setting.
 */
package free.vpn.proxy.secure.privatevpn.data.api

import android.content.Context
import android.provider.Settings

import androidx.annotation.IntDef

import com.google.firebase.installations.FirebaseInstallations

import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken

import java.io.IOException
import java.security.NoSuchAlgorithmException

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException

/** Util function to request a token authorizing the device to connect to VpnServers. */
interface FunctionsApi {

    class FunctionException(val code: Int, message: String) : RuntimeException(message)

    companion object {
        const val CODE_OK = 200
        const val CODE_AUTH_NO_SUB = 1001
        const val CODE_AUTH_SUB_CANCELED = 1002
        const val CODE_AUTH_NO_ACK = 1003
        const val CODE_AUTH_SUB_EXPIRED = 1004

        /**
         * SOURCE retention keeps this annotation out of compiled classes, so it only lets lint
         * check that an annotated int is one of these five constants.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(
            CODE_OK, CODE_AUTH_NO_SUB, CODE_AUTH_SUB_CANCELED, CODE_AUTH_NO_ACK,
            CODE_AUTH_SUB_EXPIRED
        )
        annotation class ErrorCodeDef

        /** @return a string that identifies the instance of the app installation  (not static). */
        internal suspend fun getDeviceId(): String = suspendCancellableCoroutine { continuation ->
            FirebaseInstallations.getInstance()
                .id
                .addOnSuccessListener { continuation.resume(it, null) }
                .addOnFailureListener { continuation.resumeWithException(it) }
                .addOnCanceledListener {
                    // A canceled task also resumes the caller, with a failure, instead of leaving
                    // it suspended.
                    continuation.resumeWithException(RuntimeException("getDeviceId task canceled."))
                }
        }

        /** @return a 64-bit number that identifies the instance of the app installation (static). */
        internal fun getAndroidId(context: Context): String {
            return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken

    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    suspend fun getServers(): List<VpnServer>
}
