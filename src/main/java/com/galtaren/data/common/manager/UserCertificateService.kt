/*
 * Retrofit API that posts a phone certificate signing request to /phonecertsign and emits the
 * parsed response as a Single.
 */
package com.galtaren.data.common.manager

import androidx.annotation.Keep
import com.galtaren.data.thv3.net.entity.Thv3PhoneCertRemoteEntity
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface UserCertificateService {

    data class PhoneCertBody(
        @Keep private val phoneUserCSR: String
    )

    @POST("/phonecertsign")
    fun signPhoneCert (@Body body: PhoneCertBody): Single<Thv3PhoneCertRemoteEntity>
}
