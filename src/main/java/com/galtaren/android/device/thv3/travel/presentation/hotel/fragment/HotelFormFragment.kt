/*
 * Edits a single hotel travel entry. Each field is seeded from the current travel and writes its
 * trimmed edits back through updateCurrentTravel. City and hotel are picked on separate search
 * screens, and their results arrive through navigation-result observers registered in onResume.
 * Hotel.validate checks the fields in a fixed order and throws on the first problem after focusing
 * the offending field. Each emission of the activity-scoped view model's travel live data shows a
 * banner and finishes the activity with RESULT_OK.
 */
package com.galtaren.android.device.thv3.travel.presentation.hotel.fragment

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.dialog.SharedElementTransition
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentHotelFormBinding
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.InvalidFieldException
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.MissingFieldException
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.Hotel
import com.galtaren.data.thv3.travel.model.HotelLocation
import app.extensions.addDuration
import app.extensions.formatShortDate
import app.extensions.orNow
import app.extensions.truncateToDay
import app.datepicker.attachInteraction as interaction
import app.datepicker.showDatePicker
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.AppLogger as Logger
import app.ui2.navigateSafeWith
import app.ui2.observeResult
import resources.BannerResources
import resourceids.StringResources
import app.watch.tracking.WatchTracker

class HotelFormFragment : HiltHotelFormFragment<Hotel, FragmentHotelFormBinding>(FragmentHotelFormBinding::inflate) {
    /**
     * Used only in onViewCreated to animate the notification banner each time the travel live data
     * emits.
     */
    @Inject
    lateinit var notificationBannerComponent: SharedElementTransition

    // this view model share the same data for all the pages
    private val viewModel: TravelSharedViewModel by activityViewModels()
    /**
     * Supplies the initial hotel and the tracking serial number and firmware version passed to
     * every tracker call.
     */
    private val args by navArgs<HotelFormArgs>()

    /**
     * Initial hotel, taken from the navigation arguments.
     */
    override fun createInitialTravel(): Hotel =
        args.hotel

    /**
     * Called from disableSubmit, enableSubmit and onBeforeSave with the two tracking values from
     * args.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Handle all the provided views, including the date pickers.
     */
    override fun initViews() {
        // Seeds the city from the stored location converted with HotelLocation.asCity. cleanText
        // is left false so the other fields keep their values. A null location gives a null city,
        // which hides the name field.
        binding.etHotelCityField.run {
            applyCity(readCurrentTravel {
                location?.let { location ->
                    with(HotelLocation) { location.asCity() }
                }
            })
            // The attached interaction opens the city search screen instead of accepting typed
            // text.
            interaction {
                navigateToFindCity()
            }
        }

        // Here the listener is attached before setText, so seeding the text fires it once and
        // writes the trimmed name back into the travel.
        binding.etHotelNameField.run {
            addTextChangedListener(afterTextChanged = { text ->
                updateCurrentTravel {
                    it.copy(
                        hotelName = text.toTrimmedString()
                    )
                }
            })
            setText(readCurrentTravel { hotelName })
        }

        // Shows the stored address. It has no listener and TYPE_NULL brings up no soft keyboard,
        // so its text comes from applyCity and the hotel picker result.
        binding.nameInput.run {
            setText(readCurrentTravel { location?.address })
            inputType = InputType.TYPE_NULL
        }

        // setText runs before the listener is attached, so seeding does not write the phone back.
        binding.etHotelPhoneField.run {
            setText(readCurrentTravel { phone })
            addTextChangedListener(afterTextChanged = { text ->
                updateCurrentTravel {
                    it.copy(
                        phone = text.toTrimmedString()
                    )
                }
            })
        }

        binding.tvHotelCustomerField.run {
            setText(readCurrentTravel { owner })
            addTextChangedListener(afterTextChanged = { text ->
                updateCurrentTravel {
                    it.copy(
                        owner = text.toTrimmedString()
                    )
                }
            })
        }

        // The minimum is the current moment and the maximum is the stored check-out. The picked
        // date is truncated to the start of its day, and the field text is then re-read from the
        // travel so it shows exactly what was stored. continueToNextField moves focus on to
        // check-out.
        binding.tvHotelCheckinDateField.showDatePicker(
            dialogComponent = dialogComponent,
            getCurrentDate = { readCurrentTravel { checkIn } },
            getMinimumDate = { Date() },
            getMaximumDate = { readCurrentTravel { checkOut } },
            onDateSet = { date, continueToNextField ->
                updateCurrentTravel {
                    it.copy(
                        checkIn = date.truncateToDay()
                    )
                }

                binding.tvHotelCheckinDateField.setText(readCurrentTravel { checkIn?.formatShortDate() })

                if (continueToNextField)
                    binding.tvHotelCheckoutDateField.requestFocus()
            }
        )

        // The minimum is 24 hours after check-in, or after now when check-in is null. A check-in
        // at the start of day D gives a minimum of D plus one day, so check-out can never equal
        // check-in. No maximum is set.
        binding.tvHotelCheckoutDateField.showDatePicker(
            dialogComponent = dialogComponent,
            getCurrentDate = { readCurrentTravel { checkOut } },
            getMinimumDate = {
                readCurrentTravel { checkIn.orNow() }.addDuration(24, TimeUnit.HOURS)
            },
            onDateSet = { date, continueToNextField ->
                updateCurrentTravel {
                    it.copy(
                        checkOut = date.truncateToDay()
                    )
                }

                binding.tvHotelCheckoutDateField.setText(readCurrentTravel { checkOut?.formatShortDate() })

                if (continueToNextField)
                    binding.line1Input.requestFocus()
            }
        )

        // The filter is installed before setText, so the seeded booking reference also passes
        // through it before the listener stores later edits.
        binding.line1Input.run {
            filters = arrayOf(inputFilter)
            setText(readCurrentTravel { bookingReference })
            addTextChangedListener(afterTextChanged = { text ->
                updateCurrentTravel {
                    it.copy(
                        bookingReference = text.toTrimmedString()
                    )
                }
            })
        }
    }

    /**
     * In this fragment returns the following fields:
     * [FragmentHotelFormBinding.etHotelCityField]
     * [FragmentHotelFormBinding.etHotelNameField]
     * [FragmentHotelFormBinding.tvHotelCustomerField]
     * [FragmentHotelFormBinding.tvHotelCheckinDateField]
     * [FragmentHotelFormBinding.tvHotelCheckoutDateField]
     */
    override fun getRequiredFields(): List<EditText> =
        listOf(
            binding.etHotelCityField,
            binding.etHotelNameField,
            binding.tvHotelCustomerField,
            binding.tvHotelCheckinDateField,
            binding.tvHotelCheckoutDateField
        )

    /**
     * In this fragment returns all the fields.
     */
    override fun getInputFields(): List<EditText> =
        listOf(
            binding.etHotelCityField,
            binding.etHotelNameField,
            binding.nameInput,
            binding.etHotelPhoneField,
            binding.tvHotelCustomerField,
            binding.tvHotelCheckinDateField,
            binding.tvHotelCheckoutDateField,
            binding.line1Input
        )

    /**
     * Branches run top to bottom and stop at the first failure. That field gets focus at the end
     * of its text, and its hint is used as the field name in the exception. Order: city, name,
     * customer, check-in, check-out, then date ordering.
     */
    override fun Hotel.validate() {
        when {
            location?.city.isNullOrBlank() -> {
                binding.etHotelCityField.run {
                    focusAtEnd()
                    throw MissingFieldException(hint)
                }
            }
            hotelName.isNullOrBlank() -> {
                binding.etHotelNameField.run {
                    focusAtEnd()
                    throw MissingFieldException(hint)
                }
            }
            owner.isNullOrBlank() -> {
                binding.tvHotelCustomerField.run {
                    focusAtEnd()
                    throw MissingFieldException(hint)
                }
            }
            checkIn == null -> {
                binding.tvHotelCheckinDateField.run {
                    focusAtEnd()
                    throw MissingFieldException(hint)
                }
            }
            checkOut == null -> {
                binding.tvHotelCheckoutDateField.run {
                    focusAtEnd()
                    throw MissingFieldException(hint)
                }
            }
            // Check-out is non-null here. It must be strictly later than check-in truncated to the
            // day, so a check-in and check-out on the same day start have equal times and fail.
            checkOut.let { it == null || it.time <= checkIn.orNow().truncateToDay().time } -> {
                binding.tvHotelCheckoutDateField.run {
                    focusAtEnd()
                    throw InvalidFieldException(hint, "must be after check in")
                }
            }
        }
    }

    /**
     * Returns a copy() with no fields changed.
     */
    override fun Hotel.prepareTravel(): Hotel =
        copy()

    /**
     * Submission is allowed only when the hotel's isCreated flag is true.
     */
    override fun Hotel.isSubmittable(): Boolean =
        isCreated

    /**
     * cleanText is true when a different city replaces the current one. It clears the name,
     * address and phone fields and drops the stored address. Other location fields are kept from
     * the existing location or a new one, while city and coordinates are always overwritten, and a
     * null city clears both.
     */
    private fun applyCity(city: City?, cleanText: Boolean = false) {
        binding.etHotelCityField.run {
            setText(city?.name)

            if (cleanText) {
                binding.etHotelNameField.setText(null)
                binding.nameInput.setText(null)
                binding.etHotelPhoneField.setText(null)
            }

            updateCurrentTravel {
                it.copy(
                    location = with(HotelLocation) { it.location.orNewLocation() }
                        .let { location -> if (cleanText) location.copy(address = null) else location }
                        .copy(
                            city = city?.name,
                            coordinates = city?.location
                        )
                )
            }

            // The hotel name field is shown only once a city exists. Tapping it opens the hotel
            // search limited to that city, and the interaction is re-attached on every call.
            binding.etHotelNameField.visibility = if (city != null) View.VISIBLE else View.GONE
            if (city != null) {
                binding.etHotelNameField.interaction {
                    navigateToFindHotel(city)
                }
            }
        }
    }

    /**
     * The observers are registered on each resume so that results set by the two search screens
     * are delivered once this fragment is back in front.
     */
    override fun onResume() {
        super.onResume()
        findNavController().observeResult<City>(
            viewLifecycleOwner,
            "FindHotelCityFragment.KEY_RESULT_CITY"
        ) { city ->
            // clear the hotel fields only when a different city was picked
            applyCity(city, city.location != readCurrentTravel { location?.coordinates })
            editAfter(binding.nameInput)
        }
        // A picked hotel replaces the whole stored location, including city and coordinates, along
        // with name and phone. Setting the name and phone fields afterwards fires their listeners,
        // which store the trimmed values again.
        findNavController().observeResult<Hotel>(
            viewLifecycleOwner,
            "FindHotelFragment.KEY_RESULT_HOTEL"
        ) { hotel ->
            updateCurrentTravel {
                it.copy(
                    location = hotel.location,
                    hotelName = hotel.hotelName,
                    phone = hotel.phone
                )
            }
            binding.etHotelNameField.setText(hotel.hotelName)
            binding.nameInput.setText(hotel.location?.address)
            binding.etHotelPhoneField.setText(hotel.phone)
            editAfter(binding.nameInput)
        }
    }

    /**
     * Each emission logs the travel, animates a banner whose text includes the current booking
     * reference, then marks the activity result OK and finishes it, so the form closes after a
     * save.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getTravelLiveData().observe(viewLifecycleOwner) { saved ->
            Logger.log("saved travel $saved")
            notificationBannerComponent.apply {
                animateTransition(
                    binding.hotelFormNotificationLayout,
                    0.0f,
                    1.0f,
                    0f,
                    500L,
                    5000L,
                    binding.addressBlock.root,
                    getString(
                        StringResources.banner_text,
                        readCurrentTravel { bookingReference }
                    ),
                    BannerResources.loading,
                    true
                )
            }
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    /**
     * Sends the hotel-creation tracking event.
     */
    override fun disableSubmit() {
        thv3Tracker.trackCreationHotel(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * Sends the hotel-edit tracking event.
     */
    override fun enableSubmit() {
        thv3Tracker.trackEditHotel(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * Sends the add-travel validation event before saving.
     */
    override fun onBeforeSave() {
        thv3Tracker.trackValidationAddTravel(
            args.trackingSerialNumber,
            args.trackingFirmwareVersion
        )
    }

    /**
     * Opens the city search. Its result returns under the city key observed in onResume.
     */
    private fun navigateToFindCity() {
        findNavController().navigateSafeWith(FindHotelFragmentDirections.actionToHotelSearch())
    }

    /**
     * Opens the hotel search for the given city. Its result returns under the hotel key observed
     * in onResume.
     */
    private fun navigateToFindHotel(city: City) {
        findNavController().navigateSafeWith(FindHotelFragmentDirections.actionFindHotel(city))
    }
}
