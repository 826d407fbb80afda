/*
 * Sends one blocking HTTP GET to a URL with the app's user agent and reports whether the response
 * code was successful.
 */
package network

import android.content.Context
import com.galtaren.android.arch.domain.UserAgentInterceptor
import com.galtaren.android.arch.domain.utils.ConfigUtils
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request

class ConnectionChecker(
    private val context: Context,
    private val baseOkHttpClient: OkHttpClient
) {
    fun checkConnection(url: String, username: String, password: String): Boolean {
        // execute() blocks the calling thread. use() closes the response after reading
        // isSuccessful, which is true for codes 200 to 299.
        return baseOkHttpClient.newCall(
            Request.Builder()
                .url(url)
                .header("User-Agent", UserAgentInterceptor.getDefaultLvConnectUserAgent(context))
                .apply {
                    // Basic credentials are added only on preprod; otherwise username and password
                    // are ignored.
                    if (ConfigUtils.isPreprod()) {
                        val basicHeader: String = Credentials.basic(username, password)
                        addHeader("Authorization", basicHeader)
                    }
                }
                .build()
        ).execute().use { it.isSuccessful };
    }
}
