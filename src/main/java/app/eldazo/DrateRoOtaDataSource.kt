/*
 * Builds a Retrofit client once in the constructor, parsing XML responses over a client derived
 * from the shared OkHttp client. It then fetches the OTA version from a per-call URL and turns the
 * remote result into a domain entity through the injected mapper.
 */
package app.eldazo

import com.galtaren.android.arch.domain.exception.DataMappingException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import horizon.speaker.ota.DrateRoOtaEntity
import app.mapper.fendatro.DrateRoOtaRemoteMapper
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class DrateRoOtaDataSource(
    drateRoOtaRemoteEntityMapper: DrateRoOtaRemoteMapper,
    baseOkHttpClient: OkHttpClient
) {
    private val remoteEntityMapper = drateRoOtaRemoteEntityMapper

    private val api: DrateRoOtaApi
    init {
        val logging = HttpLoggingInterceptor()
        // Logs headers only, with the Authorization value redacted so the credential passed on
        // each request does not appear in the logs.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        logging.redactHeader("Authorization")

        // Derived from the shared client, restricted to HTTP/1.1
        val okHttpClient =baseOkHttpClient.newBuilder()
            .addInterceptor(logging)
            .protocols(listOf(Protocol.HTTP_1_1))
            .build()

        // The base URL is only a placeholder; each request passes its full URL
        val retrofit =  Retrofit.Builder()
            .baseUrl("https://useless.url/")
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .client(okHttpClient)
            .build()

        api = retrofit.create(DrateRoOtaApi::class.java)
    }


    @Throws(DataMappingException::class)
    suspend fun retrieveLastOtaVersion(url:String,authorization:String): DrateRoOtaEntity {
        // The fetched remote entity goes straight to the mapper, and failures from either step are
        // not caught here, so they reach the caller.
        val lastVersion= api.fetchLastOtaVersion(url, authorization).run {
            remoteEntityMapper.toEntity(this)
        }
        return lastVersion
    }
}
