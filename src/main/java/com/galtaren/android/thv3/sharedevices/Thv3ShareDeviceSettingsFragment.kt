/*
 * Shows a device's settings screen built from navigation arguments. The serial number field is
 * filled from them, and tapping the unregister card opens the unregister bottom sheet with the
 * same address and serial number. The toolbar's up button returns to the previous destination.
 */
package com.galtaren.android.thv3.sharedevices

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.extensions.setupToolbar
import app.ui2.navigateSafeWith
import com.galtaren.android.R
import app.binding.DeviceSettingsBinding as FragmentThv3SettingsSharedeviceBinding

class Thv3ShareDeviceSettingsFragment :
	HiltShareDeviceSettingsFragment<FragmentThv3SettingsSharedeviceBinding>(FragmentThv3SettingsSharedeviceBinding::inflate) {

	/**
	 * Holds navigation arguments, not a view model. bindViews reads its address and serial number
	 * and passes them on unchanged.
	 */
	private val viewModel: ShareDeviceSettingsFragmentArgs by navArgs()

	private fun initToolbar() {
		setHasOptionsMenu(true)
		requireActivity().setupToolbar(
			binding.toolbar.toolbar,
			displayUp = true,
			title = getString(R.string.Watch_Detail_settings_title)
		)
	}

	private fun bindViews() {
		binding.serialNumber.currentValue = viewModel.thv3SerialNumber
		binding.unregisterCard.setOnClickListener {
			findNavController().navigateSafeWith(
				UnregisterShareDeviceDirections.actionToUnregisterShareDeviceBottomSheetFragment(
					viewModel.deviceAddress,
					viewModel.thv3SerialNumber
				)
			)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The up arrow navigates up, but the return value still comes from super.
		if (item.itemId == android.R.id.home) {
			findNavController().navigateUp()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		bindViews()
		initToolbar()
	}
}
