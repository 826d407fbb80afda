package data.interceptor

import coil.intercept.Interceptor
import coil.request.ImageResult
import sas.usecase.GetSasTokenUseCase
import timber.log.Timber

internal class SasTokenInterceptor(
    private val getSasTokenUseCase: GetSasTokenUseCase
): Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {

        // build a request with sasToken
        val sasToken = getSasTokenUseCase.getSasToken()!!
        // Captured before any token is added, so the retry appends the new token to the bare URL
        // rather than after the old one.
        val urlString = chain.request.data.toString()
        val requestWithToken = chain.request.newBuilder().data("$urlString?$sasToken").diskCacheKey(urlString).build()

        // make a request and check whether it is successful
        val response = chain.proceed(requestWithToken)
        response.drawable?.let { return response }

        // in case of error get a new sas token
        val newSasToken = getSasTokenUseCase.refreshSasToken() ?: return response
        Timber.d("obtained new sasToken")

        // build a new request with new sasToken
        val requestWithNewToken = chain.request.newBuilder().data("$urlString?$newSasToken").diskCacheKey(urlString).build()
        // Only one retry per call; a second failure never triggers another refresh.
        val responseForNewToken = chain.proceed(requestWithNewToken)

        // fall back to the first response unless the retry succeeded
        responseForNewToken.drawable?.let { return responseForNewToken }
        return response
    }
}
