/*
 * Shows the earphones page in a WebView and offers a button that leaves the app for a catalog deep
 * link or an app store. onViewCreated sets up the toolbar, enables JavaScript and DOM storage, and
 * attaches the single FragmentWebViewClient before loading the URL, so the client sees the first
 * navigation. That client routes every link through handleTelUrl, answers HTTP auth in preprod,
 * and hides the progress overlay when a page finishes.
 */
package com.galtaren.android.epv3.explore

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.galtaren.android.R
import app.extensions.dpToPx
import app.extensions.setupToolbar
import app.ui.dialog.ErrorListener
import app.ui2.statusBarHeight
import com.galtaren.android.arch.domain.utils.ConfigUtils
import app.binding.EpV3ExploreBinding

class Epv3ExploreFragment : Epv3ExploreBaseFragment<EpV3ExploreBinding>(EpV3ExploreBinding::inflate) {

    init {
        setHasOptionsMenu(true)
    }

    inner class FragmentWebViewClient : WebViewClient() {

        /**
         * Both overloads funnel into handleTelUrl: true means the app handled the link itself,
         * false lets the WebView load it as usual.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String) = handleTelUrl(url)

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ) = handleTelUrl(request.url.toString())

        override
        fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            // Credentials are supplied only in preprod; in other builds this method returns
            // without touching the handler.
            if (ConfigUtils.isPreprod()) {
                handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD")
            }
        }

        override fun onPageFinished(view: WebView, url: String?) {
            // bindingField is nullable, so a page finishing after the view is gone changes
            // nothing.
            bindingField?.progressOverlay?.root?.visibility = View.GONE
        }
    }

    /**
     * Must be assigned before the last fallback in handleExploreClick runs, or reading it throws.
     */
    lateinit var errorRendererComponent: ErrorListener
    private val webViewClient = FragmentWebViewClient()

    private fun loadEarphonesUrl() {
        binding.webView.loadUrl(
            if (ConfigUtils.isPreprod()) {
                "https://eu.brand.example/eng-e1/uat/U_Acc_Earphones_2023_test?lvpass=true&lvpassconnect=true"
            } else {
                getString(R.string.discovery_earphones)
            }
        )
    }

    private fun handleExploreClick(view: View) {
        try {
            Intent(Intent.ACTION_VIEW).also {
                it.data = Uri.parse("lvpass://catalog/product-list?sku=QAB210&sku=QAB220&sku=QAB230&sku=QAB240&sku=QAB250")
                startActivity(it)
            }
        } catch (e: Exception) {
            // Any exception from the deep link, such as no app handling its scheme, drops to the
            // app-market link, and a failure there drops to the Play Store link.
            try {
                // Could not open lv pass app. Opening huawei store.
                Intent(Intent.ACTION_VIEW).also {
                    it.data = Uri.parse("hiapplink://com.huawei.appmarket?appId=YOUR_HUAWEI_APP_ID")
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(it)
                }
            } catch (e: Exception) {
                try {
                    // Could not open huawei store. Opening Google Play store.
                    Intent(Intent.ACTION_VIEW).also {
                        it.data = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID")
                        // Pinning the package means the link opens only in the Play Store app; if
                        // that app is missing, startActivity throws and the error goes to
                        // errorRendererComponent.
                        it.setPackage("com.android.vending")
                        startActivity(it)
                    }
                } catch (e: Exception) {
                    // Could not open Google play store for some reason.
                    errorRendererComponent.onFailure(e)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureToolbar()

        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.webViewClient = webViewClient
        // WebView timers are shared across the whole process, so they are resumed here in case
        // another WebView paused them.
        binding.webView.resumeTimers()
        binding.exploreShopButton.setOnClickListener(this::handleExploreClick)

        loadEarphonesUrl()
    }

    private fun configureToolbar() {
        (binding.transparentToolbar.toolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = requireActivity().resources.statusBarHeight()
        }
        requireActivity().setupToolbar(
            binding.transparentToolbar.toolbar,
            displayUp = true
        )

        binding.transparentToolbar.toolbar.apply {
            translationZ = requireContext().dpToPx(10).toFloat()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // popBackStack returns false when there is nothing to pop, and that result reports the
            // item as unhandled.
            findNavController().popBackStack()
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Every tel: URL is consumed, even when no dialer exists. Example: "tel:1-800-ABC" loses its
     * four-character prefix, the letters map to keypad digits giving "1-800-222", and ACTION_DIAL
     * opens the dialer with that number without placing the call.
     */
    fun handleTelUrl(url: String): Boolean {
        if (url.startsWith("tel:")) {
            val numberToCall = url.drop(4)
            val number = PhoneNumberUtils.convertKeypadLettersToDigits(numberToCall)
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on this device can open the dialer, so the link does nothing.
            }
            return true
        }
        return false
    }
}
