/*
 * Converts TrojanConfig to and from a JSON file. WriteTrojanConfig builds an object with the
 * client fields, an ssl sub-object and a one-entry password array, then overwrites the file with
 * it indented by two spaces. readTrojanConfig parses the same shape back and returns null on read
 * or parse errors. ChangeListenPort chains the two to change only local_port and keep every other
 * field. ShowConfig logs the file's text at debug level.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

import android.util.Log

import java.io.File
import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads and writes the config file of the native trojan client (trojan's client JSON). remote_ip
 * and enable_ipv6 are this app's own keys; trojan ignores them.
 */
object TrojanHelper {
    private const val TAG = "TrojanHelper"

    fun WriteTrojanConfig(config: TrojanConfig, path: String) {
        val json = JSONObject()
            .put("run_type", "client")
            .put("local_addr", config.localAddr)
            .put("local_port", config.localPort)
            .put("remote_addr", config.remoteAddr)
            .put("remote_port", config.remotePort)
            .put("password", JSONArray().put(config.password))
            .put("ssl", JSONObject()
                .put("verify", config.verifyCert)
                .put("cert", config.caCertPath)
                .put("sni", config.sni))
            .put("remote_ip", config.remoteIp)
            .put("enable_ipv6", config.enableIpv6)
        // The whole file is replaced. A write failure throws out of this method, because it is not
        // caught here.
        File(path).writeText(json.toString(2))
    }

    /**
     * Returns null when the file is missing or is not a trojan client config.
     */
    fun readTrojanConfig(path: String): TrojanConfig? {
        return try {
            // A missing file raises FileNotFoundException, which is an IOException, so the method
            // returns null.
            val json = JSONObject(File(path).readText())
            val ssl = json.getJSONObject("ssl")
            TrojanConfig().apply {
                localAddr = json.getString("local_addr")
                localPort = json.getInt("local_port")
                remoteAddr = json.getString("remote_addr")
                remotePort = json.getInt("remote_port")
                // Only the first password entry is read. An empty array throws JSONException,
                // which also yields null.
                password = json.getJSONArray("password").getString(0)
                verifyCert = ssl.getBoolean("verify")
                caCertPath = ssl.getString("cert")
                sni = ssl.getString("sni")
                // remoteAddr was set two lines up, so a file without remote_ip falls back to it.
                // For example, remote_addr "a.example" with no remote_ip gives remoteIp
                // "a.example".
                remoteIp = json.optString("remote_ip", remoteAddr)
                enableIpv6 = json.optBoolean("enable_ipv6", false)
            }
        } catch (e: IOException) {
            Log.w(TAG, "cannot read $path", e)
            null
        } catch (e: JSONException) {
            Log.w(TAG, "not a trojan client config: $path", e)
            null
        }
    }

    fun ChangeListenPort(path: String, port: Long) {
        // If the file cannot be read or parsed, nothing is written and the file stays as it was.
        val config = readTrojanConfig(path) ?: return
        // Only the low 32 bits survive toInt. For example, 4294968377L becomes 1081.
        config.localPort = port.toInt()
        WriteTrojanConfig(config, path)
    }

    fun ShowConfig(path: String) {
        val file = File(path)
        // A missing file is logged instead of being read, so no exception is thrown for it.
        Log.d(TAG, if (file.exists()) "$path: ${file.readText()}" else "$path is missing")
    }
}
