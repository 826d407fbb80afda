package app.account

import android.content.Context
import app.network.auth.AccessTokenRefreshInterceptor
import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.rx2.rx2DebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.extension.setDefaultUserAgent
import environment.EnvironmentEndpoints
import environment.EnvironmentStore
import g50.z_2
import i80.h_2
import app.user.UserProfileEntity
import java.io.IOException
import java.util.concurrent.TimeUnit

class UserApiManager(
    baseOkHttpClient: z_2,
    interceptor: AccessTokenRefreshInterceptor,
    context: Context,
    environmentEngine: EnvironmentStore
) {

    /**
     * Only the intercepted service carries the token-refresh interceptor and uses a fixed base
     * URL. The plain one adds the default user agent and targets the pass API of the current
     * environment.
     */
    private val interceptedService: UserProfileService
    private val plainService: UserProfileService

    init {
        // Each client is built from baseOkHttpClient with two 10 second timeouts, so the
        // interceptor never reaches the plain client.
        val interceptedOkHttpClient = baseOkHttpClient.D()
            .O(10, TimeUnit.SECONDS)
            .f0(10, TimeUnit.SECONDS)
            .a(interceptor)
            .d()

        this.interceptedService = h80.u_2.b_2()
            .a(h_2.e(f10.a_2.c()))
            .b(j80.a_2.g(Gson()))
            .d("https://www.maison.example")
            .h(interceptedOkHttpClient)
            .e()
            .b(UserProfileService::class.java)

        val plainOkHttpClient = baseOkHttpClient.D()
            .O(10, TimeUnit.SECONDS)
            .f0(10, TimeUnit.SECONDS)
            .setDefaultUserAgent(context)
            .d()

        // The environment is read once here, so a later environment change does not move this
        // service.
        val passApiUrl = EnvironmentEndpoints.passApiUrlFor(environmentEngine.currentEnvironment)

        this.plainService = h80.u_2.b_2()
            .a(h_2.e(f10.a_2.c()))
            .b(j80.a_2.g(Gson()))
            .d(passApiUrl)
            .h(plainOkHttpClient)
            .e()
            .b(UserProfileService::class.java)
    }

    fun getUserProfile(url: String): g00.u_2<UserProfileEntity> {
        val single = interceptedService.getUserProfileSingle(url)
        val params = arrayOf<Pair<String, Any?>>("url" to url)
        val subscribedMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "emitted "
        val errorMessage = rx2DebugImplDefaultMessagePrefix(
            "getUserProfile", params, "Single", UserProfileEntity::class.java.simpleName
        ) + "error "
        val debugTag = "UserApiManager"
        // The debug decoration leaves the stream as it is; the logger is handed over but not used.
        val debugged: ((String, String, Throwable?) -> Unit) -> g00.u_2<UserProfileEntity> = { _ -> single }
        return debugged { tag, message, e -> u80.a_2.a.p(tag).b(e, message) }
    }

    @Throws(IOException::class)
    suspend fun fetchUserProfile(url: String): UserProfileEntity? {
        // The profile comes back only when e() holds on the response; otherwise the result is null
        // instead of an error.
        return interceptedService.getUserProfileCall(url).j().takeIf { it.e() }?.a()
    }

    companion object
}
