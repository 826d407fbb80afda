/*
 * Error screen shown when sync fails; both the back button and the retry button return the user to
 * the splash screen instead of the previous screen.
 */
package com.galtaren.android.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.binding.SyncErrorBinding
import com.galtaren.android.splashscreen.SplashScreenActivity

class SyncErrorActivity : HomeBaseActivity() {

    /**
     * Inflated on first access, which happens in `onCreate` after `super.onCreate`.
     */
    private val binding by lazy { SyncErrorBinding.inflate(layoutInflater) }

    override fun onBackPressed() {
        openSplashScreen()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        binding.retryButton.setOnClickListener { openSplashScreen() }
    }

    private fun openSplashScreen() {
        val intent = SplashScreenActivity.newIntent(this)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, SyncErrorActivity::class.java)
    }
}
