/*
 * Shows one hotel's details in a travel-details layout that it shares with transport items. The
 * transport sections are hidden, the hotel sections are shown, and each field is filled from a
 * Hotel that newInstance stored in the fragment arguments. The address and the phone become
 * underlined links that open a map search or the dialer. The action button passes the same Hotel
 * to the listener.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.galtaren.data.thv3.travel.model.Hotel
import app.extensions.formatMediumDate
import java.net.URLEncoder
import resourceids.StringResources

/**
 * Details fragment for displaying hotel info.
 */
class HotelDetailsFragment : HiltHotelFragment() {
    /**
     * Reads the Hotel from the arguments again instead of keeping a copy, so it depends on
     * newInstance having stored it.
     */
    override fun onActionClicked(v: View) = listener.onTravelSelected(requireArguments().getHotelArg())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val hotel = requireArguments().getHotelArg()

        binding.travelDetailsTransportLayout.isGone = true
        binding.travelDetailsTransportInfoGridLayout.isGone = true
        binding.travelDetailsHotelLayout.isVisible = true
        binding.travelDetailsHotelInfoGridLayout.isVisible = true

        val hotelName = binding.travelDetailsHotelName
        with(hotelName) {
            text = valueOrDash(hotel.hotelName)
        }
        val address = binding.travelDetailsHotelAddress
        with(address) {
            text = valueOrDash(hotel.location?.address)
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                // With no address the tap does nothing, although the text shows a dash. Encoding
                // keeps spaces and symbols intact in the geo query: "Main St 1" becomes
                // "Main+St+1".
                val addressStr = URLEncoder.encode(hotel.location?.address ?: return@setOnClickListener, "UTF-8")
                val geoLocation = Uri.parse(String.format("geo:0,0?q=%s", addressStr))
                startActivity(Intent(Intent.ACTION_VIEW, geoLocation))
            }
        }
        val phone = binding.travelDetailsHotelPhone
        with(phone) {
            // Set directly, not through valueOrDash like the fields around it.
            text = hotel.phone
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                try {
                    startActivity(Intent(Intent.ACTION_DIAL, "tel:${hotel.phone}".toUri()))
                } catch (e: ActivityNotFoundException) {
                    // No app on this device can open the dialer, so the tap does nothing.
                }
            }
        }

        val owner = binding.travelDetailsHotelOwner
        with(owner) {
            setValueText(valueOrDash(hotel.owner))
            setDescriptionText(StringResources.hotel_owner)
        }

        val bookingNumber = binding.travelDetailsHotelBookingReference
        with(bookingNumber) {
            setValueText(valueOrDash(hotel.bookingReference))
            setDescriptionText(StringResources.hotel_booking_reference)
        }

        val checkIn = binding.travelDetailsHotelCheckIn
        with(checkIn) {
            // The date is formatted only when it is present. A null check-in goes on to
            // valueOrDash.
            setValueText(valueOrDash(hotel.checkIn?.formatMediumDate()))
            setDescriptionText(StringResources.hotel_check_in)
        }

        val checkOut = binding.travelDetailsHotelCheckOut
        with(checkOut) {
            setValueText(valueOrDash(hotel.checkOut?.formatMediumDate()))
            setDescriptionText(StringResources.hotel_check_out)
        }
    }

    /**
     * requireNotNull makes a missing argument throw IllegalArgumentException as soon as the view
     * is created or the action is clicked.
     */
    private fun Bundle.getHotelArg(): Hotel = requireNotNull(getParcelable("HotelFragment.ARG_TRAVEL"))

    private fun Bundle.putHotelArg(value: Hotel) = putParcelable("HotelFragment.ARG_TRAVEL", value)

    companion object {
        fun newInstance(travel: Hotel): HotelDetailsFragment {
            val fragment = HotelDetailsFragment()
            fragment.arguments = Bundle().also {
                // putHotelArg is a member extension, so with(fragment) supplies the receiver it
                // needs. It and getHotelArg must use the same key string.
                with(fragment) { it.putHotelArg(travel) }
            }
            return fragment
        }
    }
}
