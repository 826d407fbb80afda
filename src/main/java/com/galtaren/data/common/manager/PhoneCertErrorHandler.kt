package com.galtaren.data.common.manager

import com.galtaren.data.thv3.net.entity.Thv3PhoneCertRemoteEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import retrofit2.HttpException

internal class PhoneCertErrorHandler : (Throwable) -> SingleSource<out Thv3PhoneCertRemoteEntity> {

    companion object {
        /**
         * The handler keeps no state, so one shared instance serves every call.
         */
        val instance = PhoneCertErrorHandler()
    }

    override fun invoke(t: Throwable): SingleSource<out Thv3PhoneCertRemoteEntity> {
        // Extra details are logged only for HttpException errors. Every error is re-emitted unchanged, so
        // the caller still sees the failure.
        if (t is HttpException) {
            timber.log.Timber.d("getPhoneCert code ${t.code()}")
            timber.log.Timber.d("getPhoneCert message ${t.message()}")
            timber.log.Timber.d("getPhoneCert response ${t.response()?.errorBody()} ${t.response()?.body()}")
        }
        return Single.error(t)
    }
}
