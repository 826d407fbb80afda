/*
 * Interceptor that sets User-Agent to the fixed string given at construction, replacing any
 * existing value, then forwards the rebuilt request down the chain.
 */
package com.galtaren.android.arch.domain.extension

import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(
    private val userAgent: String,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain.request().newBuilder().header("User-Agent", userAgent).build()) {
            chain.proceed(this)
        }
    }
}
