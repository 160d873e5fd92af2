/*
 * Checks TrojanHelper's file round trip: a config is written, its listen port is rewritten, and it
 * is read back with every other field intact. A missing file, or one holding only a server
 * run_type, must read as null and be left exactly as it was by ChangeListenPort.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrojanHelperTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own temporary directory.
     */
    private val dir = Files.createTempDirectory("trojan").toFile()

    @Test
    fun theConfigIsReadBackWithOnlyTheListenPortChanged() {
        val path = File(dir, "config.json").path
        val written = TrojanConfig().apply {
            localAddr = "127.0.0.2"; remoteAddr = "vpn.example"; remoteIp = "10.0.0.1"; remotePort = 8443
            password = "secret"; sni = "sni.example"; verifyCert = false; caCertPath = "/ca.pem"; enableIpv6 = true
        }
        TrojanHelper.WriteTrojanConfig(written, path)
        TrojanHelper.ChangeListenPort(path, 40123)
        val read = TrojanHelper.readTrojanConfig(path)!!
        // The written config's toString contains ":1081" as its listen port. Once that is swapped
        // for ":40123", the two strings must be equal, which shows the port is the only thing that
        // changed.
        assertEquals(written.toString().replace(":1081", ":40123"), read.toString())
        // The password is checked directly as well as through the toString comparison.
        assertEquals("secret", read.password)
    }

    @Test
    fun aMissingOrForeignFileReadsAsNullAndIsLeftAlone() {
        val missing = File(dir, "missing.json")
        assertNull(TrojanHelper.readTrojanConfig(missing.path))
        // Changing the port of a missing file must not create that file.
        TrojanHelper.ChangeListenPort(missing.path, 40123)
        assertFalse(missing.exists())
        val foreign = File(dir, "foreign.json").apply { writeText("""{"run_type":"server"}""") }
        assertNull(TrojanHelper.readTrojanConfig(foreign.path))
        TrojanHelper.ChangeListenPort(foreign.path, 40123)
        // The foreign file must be unchanged, character for character.
        assertEquals("""{"run_type":"server"}""", foreign.readText())
    }
}
