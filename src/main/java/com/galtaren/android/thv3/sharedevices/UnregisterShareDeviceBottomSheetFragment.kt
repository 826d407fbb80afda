package com.galtaren.android.thv3.sharedevices

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import logging.AppLogger
import app.ui.dialog.ErrorListener
import errors.displayError
import com.galtaren.android.R
import com.galtaren.android.arch.domain.common.model.Device
import app.binding.UnregisterSharedeviceBottomSheetBinding as FragmentUnregisterSharedeviceBottomSheetBinding
import com.galtaren.android.myhome.MyHomeActivity

class UnregisterShareDeviceBottomSheetFragment :
	HiltUnregisterShareDeviceBottomSheetFragment<FragmentUnregisterSharedeviceBottomSheetBinding>(FragmentUnregisterSharedeviceBottomSheetBinding::inflate, R.style.AppBottomSheetDialogTheme) {

	/**
	 * Interface class to implement for activity/fragments
	 * that are expecting the remaining user device list
	 */
	interface RemainingDevicesListener {
		fun showRemainingDevices(remainingUserDevices: List<Device>)
	}

	/**
	 * tries to get the listener from the hierarchy
	 * if this fragment has a parent and the parent is instance of RemainingDevicesListener
	 * it will be used
	 * then, it tries to get it from the current activity
	 * then, it tries to get it from the aplication
	 * if these didn't work, it throws an exception
	 */
	@Suppress("ThrowsCount")
	private val remainingDevicesListener: RemainingDevicesListener by lazy {
		var lookIn: Fragment? = this

		// The search starts at the parent, not at this fragment, and stops at the first ancestor
		// that implements the listener or at the top of the chain.
		do {
			lookIn = lookIn?.parentFragment
		} while (lookIn != null && lookIn !is RemainingDevicesListener)

		// If no ancestor matched, fall back to the activity, then the application. Being lazy,
		// this lookup and its exception only happen when a non-empty list first arrives.
		lookIn as? RemainingDevicesListener
			?: (requireActivity() as? RemainingDevicesListener)
			?: (requireActivity().application as? RemainingDevicesListener)
			?: throw IllegalStateException("$this has no parent ${RemainingDevicesListener::class.java.canonicalName}.")
	}

	private val viewModel: UnregisterShareDeviceViewModel by viewModels()

	/**
	 * This must be assigned before onViewCreated, because the bound reference there reads it at
	 * once and would throw if it is unset.
	 */
	lateinit var errorRendererComponent: ErrorListener

	private val args: UnregisterShareDeviceBottomSheetFragmentArgs by navArgs()

	private fun onUnregisterClick(view: View) {
		viewModel.unpairWatch(args.deviceAddress, args.thv3SerialNumber)
	}

	private fun onCancelClick(view: View) {
		findNavController().navigateUp()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		AppLogger.log("onViewCreated")

		with(binding) {
			unregisterButton.setOnClickListener(::onUnregisterClick)
			closeButton.setOnClickListener(::onCancelClick)
		}

		viewModel.errors.observe(viewLifecycleOwner, errorRendererComponent::displayError)

		viewModel.value.observe(viewLifecycleOwner) { state ->
			binding.unregisterSharedeviceBottomSheetProgressBar.isVisible = state.loading
		}

		viewModel.remainingDevices.observe(viewLifecycleOwner) { remainingUserDevices ->
			if (remainingUserDevices.isNotEmpty()) {
				AppLogger.log("setRemainingUserDevices $remainingUserDevices")
				remainingDevicesListener.showRemainingDevices(remainingUserDevices)
			} else {
				// CLEAR_TASK only works together with NEW_TASK. Together they start home in a
				// fresh task and drop the current back stack.
				startActivity(
					MyHomeActivity.createIntent(
						requireContext()
					).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TASK or
							Intent.FLAG_ACTIVITY_NEW_TASK
					)
				)
			}
		}
	}
}
