/*
 * Runs the registration flow in a web form page and saves the account named in its success
 * redirect. The URL to load comes from the shared view model's syncLiveData. Navigations matching
 * registrationUrlLiveData's successUrl are parsed for tokens and handed to saveAndReplaceAccount.
 * The activity closes with RESULT_OK once accountSavedLiveData reports true, and view-model errors
 * are logged and shown.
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
import webview.AnalyticsFormFragment

class AuthRegisterWebFragment : AnalyticsFormFragment() {
    override lateinit var errorRendererComponent: ErrorRendererComponent

    private val sharedViewModel: AuthWebSharedViewModel by activityViewModels()

    private fun handleAuthResult(res: String) {
        AppLogger.d(res.substringBefore('#').substringBefore('?'))
        // Moving the '#' fragment into a query lets getQueryParameter read the tokens, e.g.
        // "cb#access_token=a&id=/u/7" becomes "cb?access_token=a&id=/u/7".
        val regex = res.replace("#", "?")
        val uri = Uri.parse(regex)
        val token = uri.getQueryParameter("access_token")
        val refreshToken = uri.getQueryParameter("refresh_token")
        val atgId = uri.getQueryParameter("id")

        // The full atgId looks like a URL path; its last segment is the actual id
        val atgIdLastPart = atgId?.split("/")?.lastOrNull()
        // All four values are needed; otherwise a credentials warning replaces the save.
        if (atgId != null && atgIdLastPart != null && refreshToken != null && token != null) {
            // After saving, no page is loaded; closing depends on accountSavedLiveData.
            sharedViewModel.saveAndReplaceAccount(atgId, atgIdLastPart, refreshToken, token)
        } else {
            val errorMessage: String = getString(R.string.error_message_credentials)
            errorRendererComponent.showWarning(errorMessage)
        }
    }

    override fun observeAuthUrl() {
        // Each emission reloads the registration page for the current view lifecycle.
        sharedViewModel.syncLiveData.observe(viewLifecycleOwner) { sync ->
            AppLogger.d("authUrl.registration = ${sync.authUrl.registration}")
            loadUrl(sync.authUrl.registration)
        }
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        val res = sharedViewModel.registrationUrlLiveData.value
        AppLogger.d("res = ${url.substringBefore('#').substringBefore('?')} ${res?.successUrl}")
        // A null successUrl becomes "", which matches every URL.
        if (res != null && url.contains(res.successUrl.orEmpty())) {
            handleAuthResult(url)
            return true
        }
        return super.shouldOverrideUrlLoading(url)
    }

    /**
     * Ids from the base class are not used in this flow.
     */
    override fun onAtgIdReceived(atgId: String) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            AppLogger.e(error.stackTraceToString())
            errorRendererComponent.showError(error)
        }

        // The activity finishes only when the value is true.
        sharedViewModel.accountSavedLiveData.observe(viewLifecycleOwner) { saved ->
            if (saved) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }
}
