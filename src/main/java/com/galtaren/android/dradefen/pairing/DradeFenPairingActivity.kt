/*
 * Runs pairing for one DradeFenDevice passed in the launching Intent. The Compose screen reports
 * close, pair and found events to this activity. A pair click asks the view model whether a
 * privacy policy must be shown, and the answer arrives on privacyPolicyFlow, which onCreate
 * collects. A needed dialog either records acceptance and connects, or cancels pairing on decline.
 * A found device ends the activity with RESULT_OK and opens the device screen.
 */
package com.galtaren.android.dradefen.pairing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.dradefen.DradeFenActivity
import com.galtaren.data.dradefen.model.DradeFenDevice
import dagger.hilt.android.AndroidEntryPoint
import app.binding.DradeFenBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.AppLogger as Logger
import android.os.Parcelable
import app.watch.tracking.HkmsScreenTracker

@AndroidEntryPoint
class DradeFenPairingActivity : BasePairingActivity() {
    /**
     * Inflated lazily on its first use in onCreate.
     */
    private val binding by lazy {
        DradeFenBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModels<DradeFenPairingViewModel>()

    @Inject
    lateinit var dradeFenTracker: HkmsScreenTracker

    private fun connectDevice() {
        viewModel.connectDradeFen(device = parseDevice())
    }

    /**
     * Reads the extra again on every call, so it throws IllegalArgumentException whenever the
     * Intent lacks the extra that newIntent puts in.
     */
    private fun parseDevice(): DradeFenDevice {
        return intent.getParcelableExtra(EXTRA_MINI_SPEAKER_DEVICE)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setContent {
            DradeFenPairingFoundScreen(
                parseDevice(),
                viewModel,
                object : PairingEvents {
                    override fun onClose() {
                        // The caller receives CANCELED when the screen is closed from here.
                        setResult(Activity.RESULT_CANCELED)
                        finish()
                    }

                    override fun onPairClick() {
                        // Returns nothing here; the decision is emitted later on privacyPolicyFlow
                        // and handled in the collector below.
                        viewModel.checkShouldDisplayPrivacyPolicy(parseDevice())
                    }

                    override fun onDeviceFound(device: DradeFenDevice) {
                        Logger.log("onDradeFenDevicePaired: ${"device" to device}")
                        // The result is set before finish so the caller receives OK rather than
                        // the default CANCELED.
                        setResult(Activity.RESULT_OK)
                        // Opens the device screen in a fresh task
                        startActivity(
                            DradeFenActivity.newIntent(this@DradeFenPairingActivity, device).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                        )
                        finish()
                    }
                },
            )
        }
        // Runs on every onCreate, so a recreated activity tracks the screen again.
        dradeFenTracker.trackFoundScreen()
        // Collection in lifecycleScope lasts until the activity is destroyed, including while it
        // is stopped.
        lifecycleScope.launch {
            viewModel.privacyPolicyFlow.collect { value ->
                Logger.log("displayPrivacyPolicy ${"shouldDisplayPP" to value}")
                // Null emissions are ignored, so nothing happens until the view model publishes a
                // decision.
                value ?: return@collect
                if (value.boolean) {
                    privacyDialog().show(
                        {
                            Logger.log("onPositive updateDevicePrivacyPolicyAcceptation")
                            // Acceptance is recorded before connecting; the no-dialog branch
                            // connects without recording anything.
                            viewModel.acceptPrivacyPolicy(DeviceType.MINI_SPEAKER)
                            connectDevice()
                        },
                        {
                            Logger.log("onNegative cancel pairing")
                            pairingController().cancel()
                        },
                    )
                } else {
                    connectDevice()
                }
            }
        }
    }

    companion object {
        private const val EXTRA_MINI_SPEAKER_DEVICE = "#001"

        fun newIntent(context: Context, dradeFenDevice: DradeFenDevice) =
            Intent(context, DradeFenPairingActivity::class.java).apply {
                Logger.log("newIntent $dradeFenDevice")
                // The cast picks the Parcelable overload of putExtra, which matches what
                // parseDevice reads back under the same key.
                putExtra(EXTRA_MINI_SPEAKER_DEVICE, dradeFenDevice as Parcelable)
            }
    }
}
