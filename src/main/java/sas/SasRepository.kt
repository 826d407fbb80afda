/*
 * Supplies a SAS token, preferring the stored copy and otherwise fetching one from the current
 * environment's endpoint and storing it. getSasToken reads storage first and falls back to
 * getRemoteSasToken, which returns null on any fetch failure.
 */
package sas

import com.google.gson.Gson
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import app.asset.sastoken.SasTokenApi
import app.asset.sastoken.SasTokenStorage
import timber.log.Timber

class SasRepository(
    private val sasTokenSharedPrefsDataSource: SasTokenStorage,
    private val environmentEngine: EnvironmentStore,
    private val okHttpClient: OkHttpClient,
) {
    /**
     * Wrapping the block in a flow and taking first() runs it once in the caller's coroutine and
     * returns its single emission.
     */
    suspend fun getRemoteSasToken(): String? = flow {
        var sasToken: String? = null
        try {
            // The client is rebuilt on each call, so the base URL follows whichever environment is
            // current at that moment.
            val api = Retrofit.Builder()
                .addConverterFactory(
                    GsonConverterFactory.create(Gson())
                )
                .baseUrl(EnvironmentEndpoints.baseUrlFor(environmentEngine.getCurrentEnvironment()))
                .client(okHttpClient)
                .build()
                .create(SasTokenApi::class.java)

            val result = api.fetchSasToken()
            sasToken = result.sasToken
            try {
                sasTokenSharedPrefsDataSource.saveSasToken(result.sasToken)
            } catch (tm: Throwable) {
                // The fetched token is still emitted when it cannot be stored
                Timber.w("getRemoteSasToken null Throwable:$tm")
            }
        } catch (t: Throwable) {
            // Any failure, including one while building the client, yields null rather than an
            // exception.
            sasToken = null
            Timber.w("getRemoteSasToken null Throwable:$t")
        }
        emit(sasToken)
    }.first()

    suspend fun getSasToken(): String? = flow {
        val sasToken = sasTokenSharedPrefsDataSource.getSasToken()
        if (sasToken != null) {
            emit(sasToken)
        } else {
            val remoteSasToken = getRemoteSasToken()
            emit(remoteSasToken)
        }
    }.first()
}
