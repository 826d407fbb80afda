/*
 * Runs the login flow in a web page and turns its success redirect into a saved account. The URL
 * to load comes from the activity-scoped AuthWebSharedViewModel's syncLiveData. Each navigation is
 * checked against the success URL from loginUrlLiveData. A match is parsed for tokens and passed
 * to saveAndReplaceAccount. The activity closes with RESULT_OK once accountSavedLiveData reports
 * true, and view-model errors go to errorRendererComponent.
 */
package com.galtaren.android.auth.web

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.galtaren.android.R
import errors.ErrorRendererComponent
import errors.showError
import errors.showWarning
import logging.AppLogger
import webview.AnalyticsWebFragment

class AuthLoginWebFragment : AnalyticsWebFragment() {

    private val sharedViewModel: AuthWebSharedViewModel by activityViewModels()

    override lateinit var errorRendererComponent: ErrorRendererComponent

    private fun handleAuthResult(res: String) {
        // Only the part before '#' or '?' is logged, so tokens in the query or fragment stay out
        // of the log.
        AppLogger.d(res.substringBefore('#').substringBefore('?'))
        // Tokens come after '#'. Turning it into '?' lets getQueryParameter read them, e.g.
        // "cb#access_token=a&id=/u/42" becomes "cb?access_token=a&id=/u/42".
        val regex = res.replace("#", "?")
        val uri = Uri.parse(regex)
        val token = uri.getQueryParameter("access_token")
        val refreshToken = uri.getQueryParameter("refresh_token")
        val atgId = uri.getQueryParameter("id")
        // The full atgId looks like a URL path; its last segment is the actual id
        val atgIdLastPart = atgId?.split("/")?.lastOrNull()
        // All four values are needed; if any one is missing, nothing is saved and a credentials
        // warning is shown.
        if (atgId != null && atgIdLastPart != null && refreshToken != null && token != null) {
            sharedViewModel.saveAndReplaceAccount(atgId, atgIdLastPart, refreshToken, token)

            // When atgIdLiveDataView holds no value, nothing is loaded here.
            sharedViewModel.atgIdLiveDataView.value?.let { loginUrl ->
                navigateTo(loginUrl)
            }
        } else {
            val errorMessage: String = getString(R.string.error_message_credentials)
            errorRendererComponent.showWarning(errorMessage)
        }
    }

    private fun navigateTo(url: String) {
        urlLoader().load(url)
    }

    override fun observeAuthUrl() {
        // Each emission reloads the login page, and the observer is bound to the view lifecycle.
        sharedViewModel.syncLiveData.observe(viewLifecycleOwner) { sync ->
            AppLogger.d("authUrl.login = ${sync.authUrl.login}")
            loadUrl(sync.authUrl.login)
        }
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        val res = sharedViewModel.loginUrlLiveData.value
        AppLogger.d("res = ${url.substringBefore('#').substringBefore('?')} ${res?.successUrl}")
        // A null successUrl becomes "", which every URL contains, so any URL is intercepted once
        // loginUrlLiveData has a value.
        if (res != null && url.contains(res.successUrl.orEmpty())) {
            handleAuthResult(url)
            // Returning true keeps the URL from going to the base class's handling.
            return true
        }
        return super.shouldOverrideUrlLoading(url)
    }

    /**
     * Ids found by the base class are forwarded to the shared view model.
     */
    override fun onAtgIdReceived(atgId: String) {
        sharedViewModel.updateAtgId(atgId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            AppLogger.e("error $error")
            errorRendererComponent.showError(error)
        }

        // Only true closes the activity; false is ignored.
        sharedViewModel.accountSavedLiveData.observe(viewLifecycleOwner) { saved ->
            if (saved) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }
}
