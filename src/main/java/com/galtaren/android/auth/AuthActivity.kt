/*
 * Hosts the auth flow. newIntent puts the toolbar title into the intent extras, and
 * AuthFirstFragment later parses those extras. onCreate sets the inflated layout and then asks the
 * view model to fetch the sync config.
 */
package com.galtaren.android.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.galtaren.android.auth.web.AuthWebSharedViewModel
import app.binding.AuthActivityBinding
import logging.AppLogger

class AuthActivity : AuthActivityBase() {
    companion object {
        fun newIntent( context: Context, toolbarTitle : String): Intent =
            Intent(context, AuthActivity::class.java).apply {
                AppLogger.log("newIntent ${"toolbarTitle" to toolbarTitle}")
                // This key must match what AuthFirstFragmentArgs.fromBundle reads, because the
                // fragment parses this intent's extras.
                putExtra("toolbarTitle",toolbarTitle)
            }
    }

    private val binding by lazy { AuthActivityBinding.inflate(layoutInflater) }
    private val viewModel: AuthWebSharedViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.getSyncConfig()
    }


}
