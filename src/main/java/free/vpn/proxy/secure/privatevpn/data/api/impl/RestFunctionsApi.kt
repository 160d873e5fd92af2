/*
 * Fetches the server list and per-type access tokens from the backend over HTTP. getServers GETs a
 * JSON array and maps each object to a VpnServer. getToken POSTs the SKU, purchase token, server
 * type and device id, and returns a VpnServerToken unless the answer's code is a refusal. Both go
 * through request, which runs on the IO dispatcher and returns the body text only for HTTP 200.
 */
package free.vpn.proxy.secure.privatevpn.data.api.impl

import android.content.Context
import android.util.Log
import free.vpn.proxy.secure.privatevpn.BuildConfig
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * FunctionsApi over the backend's REST endpoints. The host is BuildConfig.REST_API_HOST unless the
 * setting rest.api.host (a system property) points elsewhere.
 */
class RestFunctionsApi(private val context: Context) : FunctionsApi {
    companion object {
        const val TAG = "RestFunctionsApi"
        /**
         * In milliseconds: ten seconds for connecting and ten more for reading.
         */
        private const val TIMEOUT = 10_000
    }

    /**
     * Read on every request, so changing the property takes effect from the next call.
     */
    private val host: String
        get() = System.getProperty("rest.api.host") ?: BuildConfig.REST_API_HOST

    override suspend fun getServers(): List<VpnServer> {
        val servers = JSONArray(request(BuildConfig.REST_API_SERVERS_URL, null))
        // A missing or mistyped field throws JSONException, so one bad entry fails the whole list.
        // The eighth argument is always empty because the answer carries no value for it.
        return (0 until servers.length()).map {
            val server = servers.getJSONObject(it)
            VpnServer(
                server.getString("id"),
                server.getString("address"),
                server.getString("ip"),
                server.getInt("port"),
                server.getInt("typ"),
                server.getString("country"),
                server.getString("name"),
                "",
                server.getInt("status"),
                server.getInt("protocol")
            )
        }
    }

    override suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken {
        // A null sku or purchaseToken is sent as an empty string, and typ is fixed to subs.
        val body = JSONObject()
            .put("sku", sku ?: "")
            .put("typ", "subs")
            .put("purchaseToken", purchaseToken ?: "")
            .put("serverTyp", serverTyp)
            .put("deviceId", FunctionsApi.getAndroidId(context))
        val answer = JSONObject(request(BuildConfig.REST_API_TOKEN_URL, body.toString()))
        // 200 and 1003 carry a token; any other code is the server's refusal.
        val code = answer.getInt("code")
        // A refusal becomes FunctionException carrying the code and the answer's message.
        if (code != FunctionsApi.CODE_OK && code != FunctionsApi.CODE_AUTH_NO_ACK) {
            throw FunctionsApi.FunctionException(code, answer.optString("message"))
        }
        // The answer's expiredTime becomes the token's third field; if it or token is missing,
        // JSONException is thrown.
        return VpnServerToken(serverTyp, answer.getString("token"), answer.getInt("expiredTime"))
    }

    /**
     * GETs the path, or POSTs the JSON body to it, and returns the answer's text.
     */
    private suspend fun request(path: String, body: String?): String = withContext(Dispatchers.IO) {
        Log.d(TAG, "request $path")
        val connection = URL(host + path).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            // Without a body the connection stays a GET. With one, it becomes a POST whose body is
            // the JSON text encoded as UTF-8.
            if (body != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toByteArray()) }
            }
            // Any status other than 200 throws IOException, so callers never parse an error page.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode} for $path")
            }
            // The whole answer is read into one string.
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs after success and after every exception alike.
            connection.disconnect()
        }
    }
}
