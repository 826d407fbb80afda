package start

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URI
import java.net.URL
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf

/**
 * The browser behind the app's web views in a start run: Robolectric's WebView only records the
 * address it is asked to load, so for each page that a shown web view loads from this machine
 * (the backend replacement), this fetches it as the phone's WebView would and tells the view's
 * client what happened: a redirect is offered to shouldOverrideUrlLoading (and loaded when the
 * client lets it through), a page that arrives ends with onPageFinished and its text reads as the
 * view's text, an error status or a failed connection reaches onReceivedHttpError or
 * onReceivedError. Pages elsewhere are not fetched.
 */
object WebPages {
    private val handled = WeakHashMap<WebView, String>()
    private val pageTexts = WeakHashMap<WebView, List<String>>()

    /** Plays the loads that the web views of [activities] asked for since the last call. */
    fun play(activities: List<Activity>) {
        activities.filter { !it.isFinishing }.flatMap { webViews(it.window.decorView) }.forEach { view ->
            val url = shadowOf(view).lastLoadedUrl ?: return@forEach
            if (handled[view] == url) return@forEach
            handled[view] = url
            load(view, url)
        }
    }

    /** The texts of the page that [view] shows. */
    fun texts(view: WebView): List<String> = pageTexts[view].orEmpty()

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun load(view: WebView, url: String) {
        val client = shadowOf(view).webViewClient ?: WebViewClient()
        val uri = Uri.parse(url)
        if (uri.scheme !in listOf("http", "https") || !InetAddress.getByName(uri.host).isLoopbackAddress) {
            println("web: not fetched (outside this machine): $url")
            return
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val status = try {
            connection.responseCode
        } catch (e: IOException) {
            println("web: $url -> $e")
            @Suppress("DEPRECATION")
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url)
            return
        }
        println("web: $url -> $status")
        when (status) {
            in 300..399 -> {
                val location = URI(url).resolve(connection.getHeaderField("Location")).toString()
                if (!client.shouldOverrideUrlLoading(view, request(location, redirect = true))) view.loadUrl(location)
            }
            in 200..299 -> {
                pageTexts[view] = pageText(connection.inputStream.use { it.readBytes() }.decodeToString())
                client.onPageFinished(view, url)
            }
            else -> client.onReceivedHttpError(view, request(url, redirect = false),
                WebResourceResponse(connection.contentType, "utf-8", status, connection.responseMessage ?: "error", emptyMap(), connection.errorStream))
        }
    }

    /** The text of each heading, paragraph and list item of the page's body. */
    private fun pageText(html: String): List<String> =
        Regex("<(h[1-6]|p|li|button|a)[^>]*>(.*?)</\\1>", setOf(RegexOption.DOT_MATCHES_ALL, RegexOption.IGNORE_CASE))
            .findAll(html.substringAfter("<body", html))
            .map { it.groupValues[2].replace(Regex("<[^>]+>"), "").replace(Regex("\\s+"), " ").trim() }
            .filter { it.isNotEmpty() }
            .toList()

    private fun request(url: String, redirect: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = redirect
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
