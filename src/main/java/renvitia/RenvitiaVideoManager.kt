/*
 * Fetches the description of one video by id over HTTP and returns it as a Single. Each call
 * builds a Retrofit client whose base URL is read from the environment store at that moment, so an
 * environment change applies from the next call on. Gson decodes the JSON body. The plain RxJava 2
 * adapter runs the request on whichever thread subscribes.
 */
package renvitia

import app.renvitia.RenvitiaVideoEntity
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The content service's videos: the description (media and subtitle URLs, poster, size) of the
 * video of an id, from the current environment's backend.
 */
class RenvitiaVideoManager(
    private val okHttpClient: OkHttpClient,
    private val environmentEngine: EnvironmentStore,
) {

    private interface RenvitiaVideoApi {
        /**
         * The id goes into the path as given, and Retrofit percent-encodes it.
         */
        @GET("api/videos/{renvitiaId}")
        fun getRenvitiaVideo(@Path("renvitiaId") renvitiaId: String): Single<RenvitiaVideoEntity>
    }

    fun getRenvitiaVideo(renvitiaId: String): Single<RenvitiaVideoEntity> =
        Retrofit.Builder()
            .baseUrl(EnvironmentEndpoints.baseUrlFor(environmentEngine.getCurrentEnvironment()))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(RenvitiaVideoApi::class.java)
            .getRenvitiaVideo(renvitiaId)
}
