package com.galtaren.data.common.manager

import com.galtaren.data.thv3.net.entity.Thv3PhoneCertRemoteEntity
import io.reactivex.Single
import io.reactivex.SingleSource
import h80.j_2

internal class PhoneCertErrorHandler : (Throwable) -> SingleSource<out Thv3PhoneCertRemoteEntity> {

    companion object {
        /**
         * The handler keeps no state, so one shared instance serves every call.
         */
        val instance = PhoneCertErrorHandler()
    }

    override fun invoke(t: Throwable): SingleSource<out Thv3PhoneCertRemoteEntity> {
        // Extra details are logged only for j_2 errors. Every error is re-emitted unchanged, so
        // the caller still sees the failure.
        if (t is j_2) {
            timber.log.Timber.d("getPhoneCert code ${t.a()}")
            timber.log.Timber.d("getPhoneCert message ${t.c()}")
            timber.log.Timber.d("getPhoneCert response ${t.d()?.d()} ${t.d()?.a()}")
        }
        return Single.p(t)
    }
}
