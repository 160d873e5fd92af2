/*
 * Exposes two Firebase callable Cloud Functions through the FunctionsApi suspend interface. Each
 * method starts a callable task and suspends in suspendCancellableCoroutine until that task's
 * success or failure listener resumes the coroutine with a value or the reported exception.
 * Untyped list and map payloads are cast field by field into VpnServer or VpnServerToken. Both
 * calls share one Firebase.functions instance held for the object's lifetime.
 */
package free.vpn.proxy.secure.privatevpn.data.api.impl

import android.util.Log
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

class FirebaseFunctionsApi : FunctionsApi {
    companion object {
        const val TAG = "FirebaseFunctionsApi"
    }

    private val functions = Firebase.functions

    override suspend fun getServers(): List<VpnServer> = suspendCancellableCoroutine { continuation ->
        Log.d(TAG, "getServers data start")
        functions
                .getHttpsCallable("listServers")
                .call()
                .addOnSuccessListener { httpsCallableResult ->
                    Log.d(TAG, "getServers data: " + httpsCallableResult.data.toString())
                    // The payload must be a list whose entries are maps read by exact key, so a
                    // missing key gives null and its cast to a non-null type throws.
                    val list = (httpsCallableResult.data as List<*>).map {
                        val map = it as HashMap<*, *>
                        // The eighth argument is always an empty string rather than a response
                        // field.
                        VpnServer(
                                map["id"] as String,
                                map["address"] as String,
                                map["ip"] as String,
                                map["port"] as Int,
                                map["typ"] as Int,
                                map["country"] as String,
                                map["name"] as String,
                                "",
                                map["status"] as Int,
                                map["protocol"] as Int)
                    }
                    // The empty onCancellation block means nothing is released if the coroutine
                    // was already cancelled.
                    continuation.resume(list) {}
                }
                .addOnFailureListener { e ->
                    Log.e(TAG, "getServers error", e)
                    continuation.resumeWithException(e)
                }
    }

    override suspend fun getToken(serverTyp: Int, sku: String, purchaseToken: String): VpnServerToken {
        // The device id is read before suspending and sent with the purchase data.
        val deviceId = FunctionsApi.getDeviceId()
        Log.d(TAG, "getToken sku: $sku, $serverTyp, $deviceId")
        return suspendCancellableCoroutine { continuation ->
            functions
                    .getHttpsCallable("auth")
                    .call(mapOf(
                            "sku" to sku,
                            "typ" to "subs",
                            "purchaseToken" to purchaseToken,
                            "serverTyp" to serverTyp,
                            "deviceId" to deviceId))
                    .addOnSuccessListener { httpsCallableResult ->
                        Log.d(TAG, "getToken data received")
                        val data = httpsCallableResult.data
                        val map = data as Map<*, *>
                        val code: Int = map["code"] as Int
                        // Codes 200 and 1003 both count as success; any other, such as 401,
                        // resumes with FunctionException carrying that code and the server
                        // message.
                        if (code != 200 && code != 1003) {
                            continuation.resumeWithException(FunctionsApi.FunctionException(code, map["message"] as String))
                            return@addOnSuccessListener
                        }

                        val token = map["token"] as String
                        val expiredTime = map["expiredTime"] as Int
                        // The token records the caller's serverTyp, not a value from the response.
                        continuation.resume(VpnServerToken(serverTyp, token, expiredTime)) {}
                    }
                    .addOnFailureListener { e ->
                        Log.e(TAG, "getToken error", e)
                        continuation.resumeWithException(e)
                    }
        }
    }
}
