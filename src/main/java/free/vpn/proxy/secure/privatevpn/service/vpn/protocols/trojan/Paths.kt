/*
 * Joins a directory and a child name into one path string, using java.io.File to insert the
 * platform separator.
 */
package free.vpn.proxy.secure.privatevpn.service.vpn.protocols.trojan

import java.io.File

object Paths {
    private fun combine(vararg paths: String): String {
        var fullPath = File(paths[0])
        for (i in 1 until paths.size) {
            fullPath = File(fullPath, paths[i])
        }
        return fullPath.path
    }

    fun get(first: String, more: String): String {
        return combine(first, more)
    }
}
