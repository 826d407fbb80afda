package app.account

import g00.u_2
import g50.e0_2
import h80.b_2
import l80.a_2
import l80.f_2
import l80.k_2
import l80.o
import l80.t_2
import l80.y_2
import app.user.DeleteUserProfileBody
import app.user.UserProfileEntity

interface UserProfileService {

    @f_2
    fun getUserProfileSingle(@y_2 url: String): u_2<UserProfileEntity>

    @f_2
    fun getUserProfileCall(@y_2 url: String): b_2<UserProfileEntity>

    /**
     * Callers that omit source send "lv-connect"; country and locale travel as query values and
     * the body as JSON.
     */
    @o("account/delete")
    @k_2("Accept: application/json", "Content-Type: application/json")
    fun deleteUserProfileCall(
        @t_2("country") country: String,
        @t_2("locale") locale: String,
        @t_2("source") source: String = "lv-connect",
        @a_2 deleteUserProfileBodyDto: DeleteUserProfileBody
    ): b_2<e0_2>
}
