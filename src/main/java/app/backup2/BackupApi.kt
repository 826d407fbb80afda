/*
 * Retrofit endpoints that upload and download a user backup at the relative path backup, each
 * sending the auth string in a P-Authorization header and asking for JSON.
 */
package app.backup2

import app.backup.dto.BackupDto
import app.backup.dto.UserBackupDto
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface BackupApi {

    @Headers("Accept: application/json")
    @POST("backup")
    fun uploadBackup(
        @Header("P-Authorization") auth: String,
        @Body backup: BackupDto
    ): Completable

    @Headers("Accept: application/json")
    @GET("backup")
    fun fetchBackup(
        @Header("P-Authorization") auth: String
    ): Single<UserBackupDto>
}
