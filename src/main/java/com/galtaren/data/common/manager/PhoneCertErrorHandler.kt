package com.galtaren.data.common.manager

import com.galtaren.data.thv3.net.entity.Thv3PhoneCertRemoteEntity
import g00.u_2
import g00.y_2
import h80.j_2

internal class PhoneCertErrorHandler : (Throwable) -> y_2<out Thv3PhoneCertRemoteEntity> {

    companion object {
        /**
         * The handler keeps no state, so one shared instance serves every call.
         */
        val instance = PhoneCertErrorHandler()
    }

    override fun invoke(t: Throwable): y_2<out Thv3PhoneCertRemoteEntity> {
        // Extra details are logged only for j_2 errors. Every error is re-emitted unchanged, so
        // the caller still sees the failure.
        if (t is j_2) {
            u80.a_2.a("getPhoneCert code ${t.a()}")
            u80.a_2.a("getPhoneCert message ${t.c()}")
            u80.a_2.a("getPhoneCert response ${t.d()?.d()} ${t.d()?.a()}")
        }
        return u_2.p(t)
    }
}
