/*
 * Hosts a WebView-based sign-in screen whose concrete subclasses choose what to load and how to
 * use the id reported back from the page. onViewCreated sets up the toolbar, enables JavaScript
 * and DOM storage, installs the client and the JavaScript bridge, resumes timers and only then
 * calls startAuthFlow, so the first page load already has the client and bridge in place. The
 * inner client hides the progress overlay when a page finishes, turns load errors into warning
 * text for the presenter and answers HTTP auth challenges in pre-production. It also diverts tel:
 * links to the dialer.
 */
package com.galtaren.android.auth.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.MenuItem
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.galtaren.android.arch.domain.utils.ConfigUtils
import app.binding.AuthWebFragmentBinding
import app.ui.dialog.ErrorListener
import app.extensions.setupToolbar
import javax.inject.Inject
import logging.AppLogger
import app.watch.tracking.SerialNumberEntryTracker
import app.watch.tracking.SerialNumberRequester
import app.ui.BindingFragment

abstract class AuthWebFragment : BindingFragment<AuthWebFragmentBinding>(AuthWebFragmentBinding::inflate) {

    companion object;

    /**
     * Receives the warning text that showError builds for failed loads.
     */
    abstract val presenter: ErrorListener

    @Inject
    lateinit var loginWebViewTracker: SerialNumberEntryTracker

    /**
     * Exposed to page scripts as "AnalyticsWebInterface" and asked once per created view for a
     * serial number, which arrives at onAtgId.
     */
    @Inject
    lateinit var analyticsWebInterface: SerialNumberRequester

    inner class AuthWebViewClient : WebViewClient() {
        /**
         * Maps WebViewClient ERROR_* codes to readable text; any code not listed yields null, and
         * no warning is shown.
         */
        private fun showError(errorCode: Int) {
            val error = when (errorCode) {
                ERROR_AUTHENTICATION -> "User authentication failed on server"
                ERROR_BAD_URL -> "Wrong URL"
                ERROR_CONNECT -> "Failed to connect to the server"
                ERROR_FAILED_SSL_HANDSHAKE -> "Failed to perform SSL handshake"
                ERROR_FILE -> "Generic file error"
                ERROR_FILE_NOT_FOUND -> "File not found"
                ERROR_HOST_LOOKUP -> "Server or proxy hostname lookup failed"
                ERROR_IO -> "The server failed to communicate. Try again later."
                ERROR_PROXY_AUTHENTICATION -> "User authentication failed on proxy"
                ERROR_REDIRECT_LOOP -> "Too many redirects"
                ERROR_TIMEOUT -> "The server is taking too much time to communicate. Try again later."
                ERROR_TOO_MANY_REQUESTS -> "Too many requests during this load"
                ERROR_UNKNOWN -> "Generic error"
                ERROR_UNSUPPORTED_AUTH_SCHEME -> "Unsupported authentication scheme (not basic or digest)"
                ERROR_UNSUPPORTED_SCHEME -> "Unsupported scheme"
                else -> null
            }
            error?.also { presenter.onWarning(it) }
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            // Both safe calls mean nothing happens if the binding or its progress overlay is
            // already gone when a late page-finished callback arrives.
            val loadingIndicator = bindingField?.progressOverlay?.root
            loadingIndicator?.visibility = View.GONE
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            AppLogger.debug("onReceivedError $description $errorCode")
            showError(errorCode)
        }

        /**
         * This overload fires for every resource, not just the main frame, so a failing
         * subresource also reaches showError through the older overload.
         */
        override fun onReceivedError(view: WebView?, req: WebResourceRequest, rerr: WebResourceError) {
            onReceivedError(view, rerr.errorCode, rerr.description.toString(), req.url.toString())
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            // Pre-production pages sit behind HTTP authentication
            if (ConfigUtils.isPreprod())
                handler.proceed("YOUR_HTTP_AUTH_USER", "YOUR_HTTP_AUTH_PASSWORD")
        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets the load
         * proceed as usual.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
            handleTelUrl(request.url.toString())

        override fun shouldOverrideUrlLoading(view: WebView, url: String) =
            handleTelUrl(url)
    }

    /**
     * Called with whatever the bridge's requestSerialNumber callback delivers.
     */
    abstract fun onAtgId(atgId: String)

    /**
     * Runs last in onViewCreated, when binding and client are ready, so an implementation can call
     * loadUrl straight away.
     */
    abstract fun startAuthFlow()

    /**
     * One client per fragment instance; being an inner class, it reaches presenter and
     * bindingField through the fragment.
     */
    private val webViewClient: WebViewClient =  AuthWebViewClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Needed so onOptionsItemSelected receives the up arrow shown by displayUp = true.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> findNavController().navigateUp()
        else -> super.onOptionsItemSelected(item)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().setupToolbar(
            binding.toolbar.myLvToolbar,
            displayUp = true,
            title = null,
        )

        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }

        binding.webView.apply {
            webViewClient = this@AuthWebFragment.webViewClient
        }

        // The bridge is added before startAuthFlow loads anything, because a newly added
        // JavaScript interface only becomes visible to pages loaded after the call.
        analyticsWebInterface.requestSerialNumber(::onAtgId)
        binding.webView.addJavascriptInterface(analyticsWebInterface, "AnalyticsWebInterface")

        // WebView timers are shared by all WebViews in the process, so this undoes any earlier
        // pauseTimers call.
        binding.webView.resumeTimers()
        startAuthFlow()
    }

    /**
     * Uses binding, so it is only valid while the view exists, from onViewCreated until the view
     * is destroyed.
     */
    protected fun loadUrl(url: String) {
        binding.webView.loadUrl(url)
    }

    // Opens tel: links in the dialer instead of the web view
    protected open fun handleTelUrl(url: String): Boolean = when {
        // Drops the four "tel:" characters, converts keypad letters and rebuilds the link, e.g.
        // "tel:1-800-FLOWERS" becomes "tel:1-800-3569377".
        url.startsWith("tel:") -> "tel:${PhoneNumberUtils.convertKeypadLettersToDigits(url.drop(4))}"
            .let {
                // A missing dialer is only logged; the method still returns true, so the WebView
                // never tries to load the tel: link itself.
                try {
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(it)))
                } catch (e: ActivityNotFoundException) {
                    AppLogger.debug("No activity to handle $it")
                }
            }
            .let { true }
        else -> false
    }
}
