/*
 * Drives AuthRepository with a scripted FunctionsApi and an in-memory token table. One test checks
 * that a stored token is reused while valid and fetched again once expired. The other checks that
 * I/O failures get at most three attempts, with the last one rethrown, while a FunctionException
 * from the server fails at once.
 */
package free.vpn.proxy.secure.privatevpn.data

import androidx.room.Room
import free.vpn.proxy.secure.privatevpn.data.api.FunctionsApi
import free.vpn.proxy.secure.privatevpn.data.db.AppDatabase
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServer
import free.vpn.proxy.secure.privatevpn.data.vo.VpnServerToken
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own in-memory
     * database, which close() closes.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()

    /** Answers from the queue in turn: a token, or a Throwable to throw. */
    private class Api(vararg answers: Any) : FunctionsApi {
        // Answers are used in order; asking past the last one makes removeFirst throw.
        val queue = ArrayDeque(answers.toList())
        var calls = 0
        override suspend fun getToken(serverTyp: Int, sku: String?, purchaseToken: String?): VpnServerToken {
            calls++
            val answer = queue.removeFirst()
            if (answer is Throwable) throw answer
            return answer as VpnServerToken
        }

        override suspend fun getServers(): List<VpnServer> = throw UnsupportedOperationException()
    }

    /**
     * Expiry is in epoch seconds as an Int; a negative secondsLeft gives a token that has already
     * expired.
     */
    private fun token(token: String, secondsLeft: Long) =
        VpnServerToken(0, token, (System.currentTimeMillis() / 1000 + secondsLeft).toInt())

    @After
    fun close() = db.close()

    @Test
    fun storedTokenIsReusedUntilItExpires() = runBlocking {
        val api = Api(token("old", -1), token("new", 3600))
        val repository = AuthRepository(api, db.authDao())

        // With nothing stored, the first call fetches and returns the answer unchanged, even
        // though it has already expired.
        assertEquals("old", repository.getToken(0, null, null).token)
        // The stored token has expired, so the next call fetches and stores a new one.
        assertEquals("new", repository.getToken(0, null, null).token)
        assertEquals("new", repository.getToken(0, null, null).token)
        // Two calls in all, because the third getToken was served from the store.
        assertEquals(2, api.calls)

        repository.deleteTokenByTyp(0)
        assertEquals(null, db.authDao().getToken(0))
    }

    @Test
    fun networkErrorsAreRetriedThreeTimesButServerRefusalsAreNot() = runBlocking {
        val retried = Api(IOException("1"), IOException("2"), token("t", 3600))
        assertEquals("t", AuthRepository(retried, db.authDao()).getToken(0, null, null).token)
        // Two IOExceptions and then a token, so the third attempt succeeds.
        assertEquals(3, retried.calls)

        val failing = IOException("3")
        val exhausted = Api(IOException("1"), IOException("2"), failing, token("t", 3600))
        try {
            AuthRepository(exhausted, db.authDao()).getToken(1, "sku", "purchase")
            fail()
        } catch (e: IOException) {
            // The exception that escapes is the third one, from the last attempt, not the first.
            assertSame(failing, e)
        }
        // The queued token is never reached, because attempts stop at three.
        assertEquals(3, exhausted.calls)

        val refused = Api(FunctionsApi.FunctionException(FunctionsApi.CODE_AUTH_NO_SUB, "no"), token("t", 3600))
        try {
            AuthRepository(refused, db.authDao()).getToken(1, "sku", "purchase")
            fail()
        } catch (e: FunctionsApi.FunctionException) {
            assertEquals(FunctionsApi.CODE_AUTH_NO_SUB, e.code)
        }
        // A FunctionException with CODE_AUTH_NO_SUB gets no second attempt.
        assertEquals(1, refused.calls)
    }
}
