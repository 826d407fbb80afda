/*
 * Shows a shared watch's detail page: an image chosen from its SKU, a default title, and toolbar
 * buttons that open the home and profile activities. Its navigation arguments carry the device
 * address, serial number and SKU. The settings button passes the address and serial number on to
 * the share-device settings screen.
 */
package com.galtaren.android.thv3.sharedevices

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.R
import app.binding.DeviceDetailsBinding as FragmentThv3DetailsSharedeviceBinding
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.user.UserProfileActivity
import app.ui2.navigateSafeWith
import sku.resource.thWatchSkuResId

class Thv3ShareDeviceDetailsFragment :

    HiltShareDeviceDetailsFragment<FragmentThv3DetailsSharedeviceBinding>(FragmentThv3DetailsSharedeviceBinding::inflate) {

    /**
     * Holds the navigation arguments, read lazily from the fragment's arguments bundle on first
     * access.
     */
    private val viewModel: ShareDeviceDetailsFragmentArgs by navArgs()

    private fun bindListeners() {
        with(binding) {
            toolbar.homeButton.setOnClickListener { onHomeClicked(it) }
            toolbar.profileButton.setOnClickListener { onProfileClicked(it) }
        }
    }

    private fun onHomeClicked(view: View) {
        startActivity(MyHomeActivity.createIntent(view.context))
    }

    private fun onProfileClicked(view: View) {
        startActivity(UserProfileActivity.createIntent(view.context))
    }

    private fun onSettingsClicked(view: View) {
        // Only the address and serial number go to settings; the SKU is not passed on.
        findNavController().navigateSafeWith(ShareDeviceDirections.actionToShareDeviceSettingsFragment(
            viewModel.deviceAddress,
            viewModel.thv3SerialNumber
        ))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()

        // The image depends on the SKU argument, while the title is always the default watch name
        // string.
        binding.deviceImageView.setImageResource(thWatchSkuResId(viewModel.deviceSku))
        binding.deviceTitle.setText(getString(R.string.Watch_Detail_thv3DefaultName))

        binding.settingsButton.setOnClickListener { onSettingsClicked(it) }
    }
}
