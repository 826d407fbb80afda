/*
 * Launch screen that waits on its own view model and the inherited sync view model before routing
 * away. A true sync authorization starts the view model's sign-out and retrieval chain. Either a
 * NoPairedDeviceFoundException or a true loading state then sends the user to MyHomeActivity and
 * finishes this screen. Deep links in the launching intent or in any later intent are reported to
 * deeplinkTracker.
 */
package com.galtaren.android.splashscreen

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import com.galtaren.android.arch.domain.exception.NoPairedDeviceFoundException
import com.galtaren.android.home.SyncErrorActivity
import com.galtaren.android.myhome.MyHomeActivity
import extensions.configureSplash
import kotlinx.coroutines.launch
import logging.AppLogger
import app.watch.tracking.SpeakerFirmwareTracker

class SplashScreenActivity : SplashScreenBaseActivity() {

    private val viewModel: SplashScreenViewModel by viewModels()
    lateinit var deeplinkTracker : SpeakerFirmwareTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        installSplashScreen()

        setContent {
            SplashScreen(viewModel, packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName!!)
        }

        // Only NoPairedDeviceFoundException leaves the splash; any other error goes to the error
        // renderer and the screen stays open.
        viewModel.getErrorLiveData().observe(this) { throwable ->
            if (throwable is NoPairedDeviceFoundException) {
                AppLogger.debug("No last connected object")
                startActivity(MyHomeActivity.createIntent(this))
                finish()
            } else errorRendererComponent.onFailure(throwable)

        }
        // A false value does nothing; only true starts the sign-out chain, whose end feeds the
        // loading state collected below.
        syncViewModel.getAuthorizedLiveData().observe(this) {
            if (it) {
                viewModel.disconnectLocaleThv3()
            }
        }

        // Any emitted value opens SyncErrorActivity, and this activity is not finished, so it
        // stays underneath.
        syncViewModel.getSyncErrorLiveData().observe(this) {
            startActivity(SyncErrorActivity.createIntent(this))
        }

        lifecycleScope.launch {
            // The flow starts at false, so nothing happens until the view model sets true, which
            // it does whether its retrieval succeeds or fails.
            viewModel.getLoadingState().collect { isLastDeviceTypeUnknown ->
                if (isLastDeviceTypeUnknown) {
                    AppLogger.warn("Unknown last device type")
                    startActivity(MyHomeActivity.createIntent(this@SplashScreenActivity))
                    finish()
                }
            }
        }

        // deeplinkTracker must be assigned before this runs, or reading the lateinit property
        // throws; the block runs only when the intent carries a URI with a host.
        intent?.data?.host?.let { deeplinkUrl ->
            deeplinkTracker.trackSpeakerEvent(intent.data!!.toString(), deeplinkUrl)
        }

        configureSplash(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Here intent is the new one passed in, not the activity's stored intent.
        intent?.data?.host?.let { deeplinkUrl ->
            deeplinkTracker.trackSpeakerEvent(intent.data!!.toString(), deeplinkUrl)
        }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SplashScreenActivity::class.java)
        }

        /**
         * Both values are inserted verbatim into the path and query.
         */
        fun deeplinkUrl(deviceAddress: String, watchFaceId: String): String {
            return "lvconnect://device/thv3/watchface/$watchFaceId/configurator?deviceAddress=$deviceAddress"
        }
    }
}
