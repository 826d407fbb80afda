package salesforce.auth

import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface SalesForceAuthService {

    // OAuth 2 refresh grant: trades the stored refresh token for a new access token.
    @FormUrlEncoded
    @POST
    fun refreshToken(
        @Url tokenUrl: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("refresh_token") refreshToken: String,
        @Field("grant_type") grantType: String = "refresh_token",
    ): Single<SalesForceTokenEntity>
}
