/*
 * Builds Retrofit clients for the app's API and turns suspend service calls into a
 * success-or-failure result. createClient returns a Retrofit built on the OkHttpClient from
 * buildClient, and the constructor uses that Retrofit to create both service proxies. Calls then
 * go through getResult, which runs them on the IO dispatcher and maps thrown exceptions to an
 * ApiError.
 */
package app.api

import app.firmware.FileDownloadService
import app.firmware.FirmwareService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class ApiManager(retrofit: Retrofit) {
    val updateService: FirmwareService = retrofit.create(FirmwareService::class.java)
    internal val firmwareService: FileDownloadService = retrofit.create(FileDownloadService::class.java)

    /**
     * Runs [call] on the IO dispatcher and maps any thrown error other than cancellation to a [Result2.Failure].
     */
    suspend fun <T> getResult(call: suspend () -> T): Result2<T> =
        try {
            // Its return value becomes Success, and anything it throws falls to the catches below.
            Result2.Success(withContext(Dispatchers.IO) { call() })
        } catch (e: HttpException) {
            // Reading the error body is stream I/O, so it also runs on IO; a missing response or
            // body gives an empty string.
            val errorResponse = withContext(Dispatchers.IO) { e.response()?.errorBody()?.string() } ?: ""
            // For example, an HTTP 404 whose body is text X becomes Failure(ApiError(API, 404,
            // X)).
            Result2.Failure(ApiError(ErrorType.API, e.code(), errorResponse))
        } catch (e: Exception) {
            // Only unknown-host and timeout errors are tagged NETWORK; cancellation is rethrown and
            // every other exception maps to OTHER with code 0.
            when (e) {
                is UnknownHostException, is SocketTimeoutException ->
                    Result2.Failure(ApiError(ErrorType.NETWORK, content = e.message ?: ""))
                is CancellationException -> throw e
                else -> Result2.Failure(ApiError(content = e.message ?: ""))
            }
        }

    sealed class Result2<T> {
        data class Success<T>(
            val result: T,
        ) : Result2<T>()

        data class Failure<Nothing>(
            val error: ApiError,
        ) : Result2<Nothing>()
    }

    /**
     * The defaults make ApiError() an OTHER error with code 0 and empty content, and the generic
     * catch relies on them.
     */
    data class ApiError(
        val type: ErrorType = ErrorType.OTHER,
        val code: Int = 0,
        val content: String = "",
    )

    enum class ErrorType {
        API,
        NETWORK,
        OTHER,
    }

    enum class ClientType {
        DEFAULT,
        DOWNLOAD,
    }

    companion object {
        private fun buildClient(
            apiManagerType: ClientType,
            progressListener: ProgressResponseBody.ProgressListener?,
        ): OkHttpClient {
            val clientBuilder =
                OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
            // A DOWNLOAD client without a listener takes the else branch and gets the same
            // 30-second read timeout as DEFAULT.
            if (apiManagerType == ClientType.DOWNLOAD && progressListener != null) {
                // The interceptor calls proceed first, then rebuilds the response with its body
                // wrapped, so progress is counted as the caller reads.
                clientBuilder.readTimeout(600, TimeUnit.SECONDS).addInterceptor { chain ->
                    val response = chain.proceed(chain.request())
                    response
                        .newBuilder()
                        .body(ProgressResponseBody(response.body, progressListener))
                        .build()
                }
            } else {
                clientBuilder.readTimeout(30, TimeUnit.SECONDS)
            }

            return clientBuilder.build()
        }

        fun createClient(
            apiManagerType: ClientType,
            apiUrl: String,
            progressListener: ProgressResponseBody.ProgressListener? = null,
        ): Retrofit {
            val retrofit =
                Retrofit.Builder()
                    .baseUrl("$apiUrl/api/")
                    .addConverterFactory(
                        GsonConverterFactory.create(),
                    )
                    .client(buildClient(apiManagerType, progressListener))
                    .build()
            return retrofit
        }
    }
}
