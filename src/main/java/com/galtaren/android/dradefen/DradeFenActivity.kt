package com.galtaren.android.dradefen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.binding.DradeFenBinding
import logging.AppLogger
import com.galtaren.android.R
import com.galtaren.data.dradefen.model.DradeFenDevice
import javax.inject.Inject
import dradefen.details.MiniSpeakersDetailsFragmentArgs

class DradeFenActivity : HiltDradeFenActivity() {
    @Inject
    lateinit var dradeFenSharedViewModelFactory: DradeFenSharedViewModel.DradeFenViewModelFactory

    private val binding by lazy { DradeFenBinding.inflate(layoutInflater) }

    /**
     * Built on first access. The factory gets the device read from the launch intent, so the
     * intent must come from newIntent.
     */
    val sharedViewModel: DradeFenSharedViewModel by viewModels {
        DradeFenSharedViewModel.provideFactory(dradeFenSharedViewModelFactory, device, this)
    }

    private fun findNavHostFragment(): NavHostFragment {
        return supportFragmentManager.findFragmentById(R.id.mini_speaker_nav_host) as NavHostFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav host lives in this layout, so the content view must be set before
        // findNavHostFragment runs.
        setContentView(binding.root)

        // Lets other screens look up the shared view model by the device's MAC address
        DradeFenRegistry.devices[device.macAddress] = sharedViewModel

        val navHostFragment = findNavHostFragment()

        // The registry entry must exist before the graph starts. View models based on
        // DradeFenSavedStateViewModel resolve it by MAC address and fail otherwise.
        navHostFragment.navController.setGraph(
            R.navigation.mini_speaker_navigation,
            MiniSpeakersDetailsFragmentArgs.Builder(device).build().toBundle()
        )
    }

    override fun onDestroy() {
        // The view model outlives a configuration change and is registered again in onCreate
        if (!isChangingConfigurations) {
            DradeFenRegistry.devices.remove(device.macAddress, sharedViewModel)
        }
        super.onDestroy()
    }

    private val device : DradeFenDevice
    get() {
        // Read again from the intent on every access. Throws IllegalArgumentException when the
        // extra is missing.
        return requireNotNull(intent.getParcelableExtra<DradeFenDevice>(ARG_MINISPEAKAER_DEVICE))

    }

    companion object {
        private const val ARG_MINISPEAKAER_DEVICE = "DradeFenActivity.ARG_MINISPEAKAER_DEVICE"

        fun newIntent(context: Context, dradeFenDevice: DradeFenDevice): Intent {
            return Intent(context, DradeFenActivity::class.java).also {
                AppLogger.log("newIntent $dradeFenDevice")
                it.putExtra(
                    ARG_MINISPEAKAER_DEVICE, dradeFenDevice as Parcelable
                )
            }
        }
    }
}
