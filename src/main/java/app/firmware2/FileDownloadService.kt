/*
 * Retrofit endpoint that fetches a file from a full URL; @Streaming leaves the body unbuffered so
 * it can be read incrementally.
 */
package app.firmware2

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadService {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String?): Single<Response<ResponseBody?>>
}
