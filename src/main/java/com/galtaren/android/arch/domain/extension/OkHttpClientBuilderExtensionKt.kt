/*
 * OkHttpClient.Builder extensions that add interceptors: one logs full request and response
 * bodies, and the others stamp a User-Agent header on each request.
 */
package com.galtaren.android.arch.domain.extension

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

fun OkHttpClient.Builder.debugWithLogs() =
    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })

fun OkHttpClient.Builder.setDefaultUserAgent(context: Context): OkHttpClient.Builder {
    // The default agent string is built from the context by the helper in the parent domain
    // package, then handed to the local interceptor.
    return addInterceptor(
        UserAgentInterceptor(
            com.galtaren.android.arch.domain.UserAgentInterceptor.getDefaultLvConnectUserAgent(context),
        ),
    )
}

fun OkHttpClient.Builder.setUserAgent(userAgent: String): OkHttpClient.Builder {
    return addInterceptor(UserAgentInterceptor(userAgent))
}
