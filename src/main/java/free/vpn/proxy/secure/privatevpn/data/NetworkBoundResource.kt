package free.vpn.proxy.secure.privatevpn.data

import android.util.Log
import free.vpn.proxy.secure.privatevpn.data.vo.Resource
import java.io.IOException
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONException

/**
 * Combines a local data source with a network call and reports progress as Resource values, while
 * subclasses supply the loading, fetching, parsing and saving steps.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {
    companion object {
        const val TAG = "NetworkBoundResource"
    }

    /**
     * Emits Loading once, then for each database value a Success when isValidDbData accepts it,
     * followed by the network outcome when shouldFetch asks for one; upstream work runs on
     * Dispatchers.IO.
     */
    private val result: Flow<Resource<ResultType>> = flow {
        emit(Resource.Loading())
        loadFromDb().collect { dbValue ->
            if (isValidDbData(dbValue)) {
                emit(Resource.Success(dbValue))
            }
            if (shouldFetch(dbValue)) {
                // Runs inside collect, so later database values wait until this fetch returns.
                val newFlow = fetchFromNetwork(dbValue)
                emit(newFlow)
            }
        }
    }.flowOn(Dispatchers.IO)

    suspend fun fetchFromNetwork(dbData: ResultType): Resource<ResultType> {
        Log.d(TAG, "fetchFromNetwork start")
        return try {
            val apiResponse = createCall()
            val processedData = processResponse(apiResponse)
            saveCallResult(processedData)
            Resource.Success(processedData)
        } catch (e: Exception) {
            // Any exception from calling, parsing or saving lands here, and onFetchFailed receives
            // the database value that triggered this fetch.
            onFetchFailed(dbData)
            Resource.Error(e)
        }
    }

    protected abstract fun processResponse(response: RequestType): ResultType
    protected abstract suspend fun saveCallResult(item: ResultType)
    protected abstract suspend fun loadFromDb(): Flow<ResultType>
    @Throws(IOException::class, NoSuchAlgorithmException::class, JSONException::class)
    protected abstract suspend fun createCall(): RequestType
    protected open suspend fun onFetchFailed(dbData: ResultType) {}
    protected open fun isValidDbData(data: ResultType): Boolean = true
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * The flow is cold, so each collector restarts the whole load-and-fetch sequence.
     */
    fun flow() = result
}
