/*
 * Shows a discovery web page in a WebView under a transparent toolbar, with a shop button below
 * it. onViewCreated sets up the toolbar and the WebView, attaches ExploreWebViewClient, and loads
 * a URL taken from a string resource. The client hides the progress overlay when a page finishes
 * and sends tel: links to the dialer through openTelLink. The shop button tries a chain of
 * intents, falling to the next one whenever a launch throws, and its shop query depends on the
 * user's region. Up navigation works through the options menu, which init enables.
 */
package com.galtaren.android.dradefen.explore

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.MenuItem
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.galtaren.android.R
import com.galtaren.android.arch.domain.utils.ConfigUtils
import app.binding.DradeFenExploreBinding
import errors.ErrorRendererComponent
import app.extensions.dpToPx
import app.extensions.setupToolbar
import javax.inject.Inject
import logging.AppLogger
import vs.RegionInfo

class DradeFenExploreFragment :
    CitySearchFragment<DradeFenExploreBinding>(DradeFenExploreBinding::inflate) {

    @Inject
    lateinit var localeManager: RegionInfo

    @Inject
    lateinit var errorRendererComponent: ErrorRendererComponent

    /**
     * A single client instance per fragment, reused each time the view is created.
     */
    private val webViewClient = ExploreWebViewClient()

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The toolbar's up arrow arrives here as android.R.id.home. This only happens because init
        // calls setHasOptionsMenu(true).
        android.R.id.home -> findNavController().navigateUp()
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().setupToolbar(binding.dradeFenExploreTransparentToolbar.toolbar, displayUp = true)
        // Raises the toolbar on the Z axis so it draws above the WebView it overlays.
        binding.dradeFenExploreTransparentToolbar.toolbar.translationZ = requireContext().dpToPx(10).toFloat()
        with(binding.dradeFenExploreWebView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.dradeFenExploreWebView.webViewClient = webViewClient
        // resumeTimers acts on all WebViews in the process, restarting JavaScript timers if they
        // are paused.
        binding.dradeFenExploreWebView.resumeTimers()
        binding.dradeFenExploreShopButton.setOnClickListener { openShopPage() }
        loadDiscoveryPage()
    }

    private fun loadDiscoveryPage() {
        val url = getString(R.string.discovery_nanogram)
        binding.dradeFenExploreWebView.loadUrl(url)
    }

    private fun isFromCountryWithoutAdapter(): Boolean {
        val locale = localeManager.getLocaleString()
        // The match ignores case, so "my" and "MY" both count. Any other code, including one with
        // extra characters such as "MY_x", gives false.
        val isFromCountryWithoutAdapter =
            locale.equals("MY", true) || locale.equals("ID", true) || locale.equals(
                "TH",
                true
            ) || locale.equals("BR", true) || locale.equals("AE", true)
        AppLogger.log("isFromCountryWithoutAdapter " + ("locale" to locale) + "\n" + ("isFromCountryWithoutAdapter" to isFromCountryWithoutAdapter))
        return isFromCountryWithoutAdapter
    }

    // Opens the shop app, falling back to the Huawei AppGallery and then the Play Store.
    private fun openShopPage() {
        AppLogger.log("onShopButtonClicked")
        try {
            // When no app handles this custom scheme, startActivity throws
            // ActivityNotFoundException, which starts the fallback chain.
            var intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(
                if (isFromCountryWithoutAdapter())
                    "shopapp://catalog/product-list?sku=QAE001&sku=QAE021&sku=QAE031"
                else
                    "shopapp://catalog/product-list?sku=QAE000&sku=QAE020&sku=QAE030"
            )
            startActivity(intent)
        } catch (e: Exception) {
            try {
                val huaweiIntent = Intent(Intent.ACTION_VIEW)
                huaweiIntent.data =
                    Uri.parse("hiapplink://com.huawei.appmarket?appId=APP_ID_PLACEHOLDER")
                huaweiIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                startActivity(huaweiIntent)
            } catch (e: Exception) {
                try {
                    val gMarketIntent = Intent(Intent.ACTION_VIEW)
                    gMarketIntent.data =
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.shopapp")
                    // Limits the intent to the Play Store package. If that package is missing, the
                    // launch throws and the error is shown to the user.
                    gMarketIntent.setPackage("com.android.vending")
                    startActivity(gMarketIntent)
                } catch (e: Exception) {
                    errorRendererComponent.onFailure(e)
                }
            }
        }
    }

    fun openTelLink(urlString: String): Boolean {
        // The check is case-sensitive, so "TEL:" is not treated as a phone link.
        return if (urlString.startsWith("tel:")) {
            // Strips "tel:" and maps letters to keypad digits. For example, "tel:1-800-FLOWERS"
            // becomes "tel:1-800-3569377".
            val phoneUrl =
                "tel:${PhoneNumberUtils.convertKeypadLettersToDigits(urlString.drop(4))}"
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse(phoneUrl)
                    )
                )
            } catch (e: ActivityNotFoundException) {
                errorRendererComponent.onFailure(e)
            }
            // Returns true even if dialing failed, so the WebView never tries to load the tel: URL
            // itself.
            true
        } else {
            // Returning false lets the WebView load the URL as normal.
            false
        }
    }

    private inner class ExploreWebViewClient : WebViewClient() {

        // Only the pre-production environment answers HTTP auth challenges.
        override fun onReceivedHttpAuthRequest(
            view: WebView,
            handler: HttpAuthHandler,
            host: String,
            realm: String
        ) {
            if (ConfigUtils.isPreprod()) {
                handler.proceed("PREPROD_USERNAME", "PREPROD_PASSWORD")
            }
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            AppLogger.log("shouldOverrideUrlLoading")
            // Both overloads delegate to openTelLink. One covers newer WebView callbacks and the
            // other covers older ones.
            return openTelLink(request.url.toString())
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String
        ): Boolean {
            AppLogger.log("shouldOverrideUrlLoading")
            return openTelLink(url)
        }

        override fun onPageFinished(webView: WebView, url: String?) {
            AppLogger.log("onPageFinished " + ("url" to url))
            // This runs for every finished page, so after the first load the overlay stays hidden.
            binding.dradeFenExploreProgressOverlay.root.visibility = View.GONE
        }
    }

    companion object {}

    init {
        setHasOptionsMenu(true)
    }
}
