/*
 * Stamps each outgoing OkHttp request with an app-specific User-Agent: intercept copies the
 * request, sets that header to the string built by getDefaultLvConnectUserAgent, and passes the
 * copy down the chain. The string is rebuilt on every request from the package's version name and
 * ConfigUtils' environment checks.
 */
package com.galtaren.android.arch.domain

import android.content.Context
import com.galtaren.android.arch.domain.utils.ConfigUtils
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces any User-Agent value already on the request instead of adding a second
        // one.
        return chain.proceed(
            chain.request().newBuilder()
                .header(HTTP_HEADER_USER_AGENT, getDefaultLvConnectUserAgent(context))
                .build()
        )
    }

    companion object {

        const val HTTP_HEADER_USER_AGENT: String = "User-Agent"

        private const val USER_AGENT_PREFIX: String = "LVConnect/android/"
        private const val USER_AGENT_SUFFIX: String = " LVConnect "

        private const val USER_AGENT_SUFFIX_PRP: String = "PRP"
        private const val USER_AGENT_SUFFIX_PRD: String = "PRD"

        fun getDefaultLvConnectUserAgent(context: Context): String {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            // Preprod is checked before prod, so it wins if both hold. Example: version 2.1.0 in
            // preprod gives "LVConnect/android/2.1.0 LVConnect PRP"; in neither environment the
            // result ends with the suffix's trailing space.
            return USER_AGENT_PREFIX + pInfo.versionName + USER_AGENT_SUFFIX + when {
                ConfigUtils.isPreprod() -> USER_AGENT_SUFFIX_PRP
                ConfigUtils.isProd() -> USER_AGENT_SUFFIX_PRD
                else -> ""
            }
        }
    }
}
