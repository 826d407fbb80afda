package app.eldazo

import com.galtaren.android.arch.domain.exception.DataMappingException
import g50.a0_2
import g50.z_2
import h50.d_2
import h80.u_2
import horizon.speaker.ota.DrateRoOtaEntity
import app.mapper.fendatro.DrateRoOtaRemoteMapper
import k80.a_2

class DrateRoOtaDataSource(
    drateRoOtaRemoteEntityMapper: DrateRoOtaRemoteMapper,
    baseOkHttpClient: z_2
) {
    private val remoteEntityMapper = drateRoOtaRemoteEntityMapper

    private val api: DrateRoOtaApi
    init {
        val logging = u50.a_2()
        logging.b(u50.a_2.a_3.BODY)

        // Derived from the shared client, restricted to HTTP/1.1
        val okHttpClient =baseOkHttpClient.D()
            .a(logging)
            .N(d_2.w(a0_2.HTTP_1_1))
            .d()

        // The base URL is only a placeholder; each request passes its full URL
        val retrofit =  u_2.b_2()
            .d("https://useless.url/")
            .b(a_2.f())
            .h(okHttpClient)
            .e()

        // Created once per data source and shared by every call, so the client setup above is not
        // repeated for each request.
        api = retrofit.b(DrateRoOtaApi::class.java)
    }


    /**
     * Nothing here catches, so request failures and mapping failures both reach the caller.
     */
    @Throws(DataMappingException::class)
    suspend fun retrieveLastOtaVersion(url:String,authorization:String): DrateRoOtaEntity {
        val lastVersion= api.fetchLastOtaVersion(url, authorization).run {
            remoteEntityMapper.toEntity(this)
        }
        return lastVersion
    }
}
