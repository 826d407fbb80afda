/*
 * Shows a mail address loaded by the view model and copies it to the clipboard when the button is
 * tapped, sending analytics for the screen and for each copy. onViewCreated wires the button,
 * subscribes to errors, loading state and the address, then asks the view model to load the
 * profile. The address observer caches each non-null address in mailAddress, which the copy step
 * reads; until one arrives, a tap only shows a warning. Tracking takes the travel type, serial
 * number and firmware version from the navigation arguments.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelMailBinding
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelMailViewModel
import com.galtaren.data.thv3.travel.model.ETravelType
import app.ui.dialog.ErrorListener
import javax.inject.Inject
import resourceids.StringResources
import app.watch.tracking.WatchTracker

/**
 * Shows the travel mail address and lets the user copy it to the clipboard.
 */
class TravelMailFragment :
    AbstractTravelMailFragment<FragmentTravelMailBinding>(FragmentTravelMailBinding::inflate) {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var errorRendererComponent: ErrorListener

    /**
     * Set only by observeEmail when a non-null address arrives; a later null does not clear it, so
     * the last good address stays copyable.
     */
    private var mailAddress: String? = null
    private val viewModel: TravelMailViewModel by viewModels()
    private val args by navArgs<TravelMailFragmentArgs>()

    init {
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        // These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment itself survives.
        viewModel.errors.observe(viewLifecycleOwner) { showError(it) }
        viewModel.value.observe(viewLifecycleOwner) { showProgress(it.loading) }
        viewModel.mailAddress.observe(viewLifecycleOwner, ::observeEmail)
        viewModel.loadUserProfile()

        // Only flight, train and hotel record a screen event; any other travel type records
        // nothing.
        when (args.travelType) {
            ETravelType.FLIGHT -> thv3Tracker.trackEmailConfirmationFlight(
                serialNumber = args.trackingSerialNumber,
                firmwareVersion = args.trackingFirmwareVersion
            )

            ETravelType.TRAIN -> thv3Tracker.trackEmailConfirmationTrain(
                serialNumber = args.trackingSerialNumber,
                firmwareVersion = args.trackingFirmwareVersion
            )

            ETravelType.HOTEL -> thv3Tracker.trackEmailConfirmationHotel(
                serialNumber = args.trackingSerialNumber,
                firmwareVersion = args.trackingFirmwareVersion
            )

            else -> {
                // No analytics for other types
            }
        }
    }

    private fun copyMailAddress() {
        // Copied into a local so the null check smart-casts, which a mutable property does not
        // allow.
        val mailAddressLocal = mailAddress
        if (mailAddressLocal == null) {
            errorRendererComponent.onWarning(errorString = getString(StringResources.mail_address_unavailable))
        } else {
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
            // The address is used as both the clip label and the clip text.
            val clip = ClipData.newPlainText(mailAddressLocal, mailAddressLocal)
            // If the clipboard service is null, nothing is copied, yet the button label still
            // changes to the copied message.
            clipboard?.setPrimaryClip(clip)
            binding.button.text = getString(StringResources.mail_address_copied)
        }
    }

    private fun bindListeners() {
        binding.button.setOnClickListener { onButtonClick(it) }
    }

    private fun onButtonClick(view: View) {
        // The copy event is tracked on every tap, even when no address is loaded and only a
        // warning follows.
        thv3Tracker.trackCopyEmail(
            serialNumber = args.trackingSerialNumber,
            firmwareVersion = args.trackingFirmwareVersion
        )
        copyMailAddress()
    }

    private fun observeEmail(email: String?) {
        // A null address shows a warning and leaves the cached address and the content visibility
        // unchanged.
        if (email == null) {
            errorRendererComponent.onWarning(errorString = getString(StringResources.mail_address_unavailable))
        } else {
            mailAddress = email
            binding.text.text = getString(StringResources.mail_address_text, email)
            binding.ui.visibility = View.VISIBLE
        }
    }

    private fun showError(throwable: Throwable) {
        errorRendererComponent.onFailure(throwable)
    }

    private fun showProgress(loading: Boolean) {
        binding.progressBar.visibility =
            if (loading) View.VISIBLE else View.GONE
    }
}
