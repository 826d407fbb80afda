/*
 * Retrofit endpoint that streams a file body from an absolute URL.
 */
package app.firmware

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface FileDownloadService {

    @Streaming
    @GET
    suspend fun downloadFile(@Url fileUrl: String) : ResponseBody
}
