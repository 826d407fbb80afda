package com.galtaren.android.arch.domain.extension

import g50.d0_2
import g50.w_2

internal class UserAgentInterceptor(
    private val userAgent: String,
) : w_2 {
    override fun intercept(chain: w_2.a_2): d0_2 {
        // Each intercepted request is rebuilt carrying this instance's User-Agent value.
        return with(chain.k().i().f("User-Agent", userAgent).b()) {
            chain.b(this)
        }
    }
}
