/*
 * Supplies a VPN server token for each server type, returning the stored one while it is still
 * valid. Otherwise it fetches a fresh token remotely and stores it before returning it. Transient
 * remote failures are retried.
 */
package free.vpn.proxy.secure.privatevpn.data

import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.db.AuthDao
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay

/**
 * Repository for authentication tokens.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val functionsApi: FunctionsApi,
    private val authDao: AuthDao
) {
    
    suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken {
        val localToken = authDao.getToken(serverTyp)
        if (localToken != null && localToken.isValid) {
            return localToken
        }
        
        // If no valid local token, fetch from server with retry
        val maxRetries = 3
        var attempt = 0
        
        // Makes at most three remote calls. Each failure raises attempt to 1, 2 and then 3, and
        // the third failure is rethrown. Every retry waits 200 ms first.
        while (true) {
            try {
                if (attempt > 0) {
                    delay(200L)
                }
                
                val remoteToken = functionsApi.getToken(serverTyp, sku, purchaseToken)
                authDao.insertToken(remoteToken)
                return remoteToken
            } catch (e: Throwable) {
                // Errors reported by the functions API are rethrown at once, with no retry.
                if (e is FunctionsApi.FunctionException) {
                    throw e
                }
                
                attempt++
                if (attempt == maxRetries) {
                    throw e
                }
            }
        }
    }

    suspend fun deleteTokenByTyp(serverTyp: Int) {
        authDao.deleteTokenByTyp(serverTyp)
    }
}
