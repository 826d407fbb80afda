package app.account

import android.content.Context
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import g50.e0_2
import g50.z_2
import h80.b_2
import app.user.DeleteUserProfileBody
import java.util.concurrent.TimeUnit

class AccountApiManager(
        private val context: Context,
        baseOkHttpClient: z_2,
        environmentEngine: EnvironmentStore
) {

    private val httpClient: z_2 = baseOkHttpClient
    private val service: UserProfileService

    /**
     * This client gets the same timeouts and default user agent as the plain client in
     * UserApiManager, with no token interceptor.
     */
    init {
        val okHttpClient = baseOkHttpClient.D()
                .O(10, TimeUnit.SECONDS)
                .f0(10, TimeUnit.SECONDS)
                .setDefaultUserAgent(context)
                .d()

        val passApiUrl = EnvironmentEndpoints.passApiUrlFor(environmentEngine.currentEnvironment)

        this.service = h80.u_2.b_2()
            .b(j80.a_2.g(Gson()))
            .d(passApiUrl)
            .h(okHttpClient)
            .e()
            .b(UserProfileService::class.java)
    }

    fun deleteAccount(
        country: String,
        locale: String,
        salesforceUserId: String,
        token: String?
    ): b_2<e0_2>? {

        // A null token returns null without sending any request.
        return token?.let {
            service.deleteUserProfileCall(
                country,
                locale,
                deleteUserProfileBodyDto = DeleteUserProfileBody(
                    salesforceUserId,
                    it
                )
            )
        }
    }

    companion object
}
