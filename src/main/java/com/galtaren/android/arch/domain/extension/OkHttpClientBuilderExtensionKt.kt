package com.galtaren.android.arch.domain.extension

import android.content.Context
import g50.z_2
import u50.a_2

fun z_2.a_2.debugWithLogs() =
    a(a_2().apply { b(a_2.a_3.BODY) })

/**
 * The default agent string is computed from the context once, here, and reused for every request.
 */
fun z_2.a_2.setDefaultUserAgent(context: Context): z_2.a_2 {
    return a(
        UserAgentInterceptor(
            com.galtaren.android.arch.domain.UserAgentInterceptor.getDefaultLvConnectUserAgent(context),
        ),
    )
}

fun z_2.a_2.setUserAgent(userAgent: String): z_2.a_2 {
    return a(UserAgentInterceptor(userAgent))
}
