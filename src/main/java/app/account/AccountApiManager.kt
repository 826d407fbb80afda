/*
 * Builds a Retrofit client for the pass API and uses it to create account-deletion requests. The
 * constructor derives an OkHttp client from the base one with 10-second read and write timeouts
 * and the default user agent. It reads the base URL from the environment store once, then creates
 * the service. deleteAccount only builds the request: the caller gets back a Call it must execute
 * or enqueue itself, or null when there is no token.
 */
package app.account

import android.content.Context
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.user.DeleteUserProfileBodyDto
import java.util.concurrent.TimeUnit

class AccountApiManager(
        private val context: Context,
        baseOkHttpClient: OkHttpClient,
        environmentEngine: EnvironmentStore
) {

    private val httpClient: OkHttpClient = baseOkHttpClient
    private val service: UserProfileService

    init {
        val okHttpClient = baseOkHttpClient.newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .setDefaultUserAgent(context)
                .build()

        // The environment is read only here, so a later change of the current environment does not
        // move this service to another host.
        val passApiUrl = EnvironmentEndpoints.passApiUrlFor(environmentEngine.currentEnvironment)

        this.service = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl(passApiUrl)
            .client(okHttpClient)
            .build()
            .create(UserProfileService::class.java)
    }

    fun deleteAccount(
        country: String,
        locale: String,
        salesforceUserId: String,
        token: String?
    ): Call<ResponseBody>? {

        // A null token short-circuits to null before any request is built. Otherwise the token
        // travels in the JSON body together with the user id, not in a header.
        return token?.let {
            service.deleteUserProfileCall(
                country,
                locale,
                deleteUserProfileBodyDto = DeleteUserProfileBodyDto(
                    salesforceUserId,
                    it
                )
            )
        }
    }

    companion object
}
