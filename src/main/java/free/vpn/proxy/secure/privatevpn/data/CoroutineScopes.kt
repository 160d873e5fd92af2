/*
 * Process-wide coroutine scopes for IO, main-thread and default-dispatcher work; nothing here ever
 * cancels them.
 */
package free.vpn.proxy.secure.privatevpn.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

object CoroutineScopes {
    val ioScope = CoroutineScope(Job() + Dispatchers.IO)
    val mainScope = MainScope()
    val defaultScope = CoroutineScope(Dispatchers.Default)
}
