/*
 * Edits one Flight through a form whose fields read from and write to the current travel, using
 * the inherited mapCurrentTravel and updateCurrentTravel. Text fields push their trimmed or parsed
 * value back on every edit, and the airport fields open a search screen whose result comes back
 * under a navigation result key. Date and time pickers each replace one part of the departure or
 * arrival instant and keep the other part. validate stops at the first missing or invalid value,
 * focuses that field and throws. When the shared view model emits a saved travel, the fragment
 * shows a banner, sets RESULT_OK and finishes the activity.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentFlightFormBinding
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.InvalidFieldException
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.MissingFieldException
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.ValidationException
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.FlightAirline
import com.galtaren.data.thv3.travel.model.FlightAirport
import com.galtaren.data.thv3.travel.model.ITravel
import app.convert.toZonedDateTime
import dagger.hilt.android.AndroidEntryPoint
import app.datepicker.attachInteraction
import app.datepicker.showDatePicker
import app.datepicker.showTimePicker
import app.ui.dialog.SharedElementTransition
import app.extensions.formatShortDate
import app.extensions.formatTime
import app.extensions.orNow
import app.extensions.withDatePartOf
import app.extensions.withTimeOf
import logging.AppLogger
import app.ui2.navigateSafeWith
import app.ui2.observeResult
import resourceids.DrawableResources
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

@AndroidEntryPoint
class FlightFormFragment : TravelBindingHiltFragment<Flight, FragmentFlightFormBinding>(FragmentFlightFormBinding::inflate) {

    /**
     * Receives the creation, edit and validation events from the submit hooks below, each tagged
     * with the serial number and firmware version taken from the navigation arguments.
     */
    @Inject
    lateinit var thv3Tracker: WatchTracker

    /**
     * Used only by onTravelSaved, to animate the confirmation banner.
     */
    @Inject
    lateinit var notificationBannerComponent: SharedElementTransition

    /**
     * Supplies the flight to edit (createInitialTravel) and the identifiers passed to every
     * tracking call.
     */
    private val navArgs: FlightFormFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so the saved-travel live data observed here is the same instance
     * other fragments of that activity see.
     */
    private val travelViewModel: TravelSharedViewModel by activityViewModels()
    /**
     * Remembers which airport field started the search, because the search result carries only the
     * airport. While it is null, a result is dropped at onFlightAirportFound.
     */
    private var currentBound: ITravel.EBound? = null

    /**
     * Writes the airport into the matching slot of the current travel, then shows its label in the
     * field. A null airport clears both. Terminal and gate are stored on the departure airport
     * object, so a new departure airport brings its own values for them.
     */
    private fun setAirport(bound: ITravel.EBound, airport: FlightAirport?) {
        updateCurrentTravel {
            when (bound) {
                ITravel.EBound.DEPARTURE ->
                    it.copy(departureAirport = airport)
                ITravel.EBound.ARRIVAL ->
                    it.copy(arrivalAirport = airport)
            }
        }
        etAirportField(bound).setText(airport?.codeAndCityLabel)
    }

    /**
     * The bound must be stored before navigating, since onFlightAirportFound reads it when the
     * result arrives.
     */
    private fun openAirportSearch(bound: ITravel.EBound) {
        currentBound = bound
        findNavController().navigateSafeWith(FlightFormDirections.defaultAction())
    }

    /**
     * Maps a bound to its input field. setAirport and initViews both use it, so the two bounds can
     * never write to each other's field.
     */
    private fun etAirportField(bound: ITravel.EBound): EditText = when (bound) {
        ITravel.EBound.DEPARTURE -> binding.etDepartureAirportField
        ITravel.EBound.ARRIVAL -> binding.etArrivalAirportField
    }

    /**
     * After the airport is filled in, editing moves on to the passenger name field through
     * editAfter.
     */
    private fun onFlightAirportFound(airport: FlightAirport) {
        AppLogger.i("got result $airport")
        currentBound?.let { setAirport(it, airport) }
        editAfter(binding.ownerNameField)
    }

    override fun onResume() {
        super.onResume()
        // The key string must match the one the search screen posts its result under, or no
        // airport is ever delivered. The observer is tied to viewLifecycleOwner.
        findNavController().observeResult<FlightAirport>(viewLifecycleOwner, "FindFlightAirportFragment.KEY_RESULT_FLIGHT_AIRPORT", this@FlightFormFragment::onFlightAirportFound)
    }

    /**
     * The banner message embeds the formatted flight code of the current travel. The activity then
     * closes with a success result.
     */
    private fun onTravelSaved(savedTravel: ITravel) {
        AppLogger.i("saved travel $savedTravel")
        with(notificationBannerComponent) {
            animateTransition(
                    binding.flightFormNotificationLayout,
                    0.0f,
                    1.0f,
                    0.0f,
                    500,
                    5_000,
                    binding.addressBlock.root,
                    getString(StringResources.flightSavedMessage, mapCurrentTravel { it.iata?.format() }),
                    DrawableResources.notificationIcon,
                    true
            )
        }
        // The result is set before finish() so that the calling activity receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every emission of the travel live data is treated as a completed save and closes the
        // screen.
        travelViewModel.getTravelLiveData().observe(viewLifecycleOwner, this@FlightFormFragment::onTravelSaved)
    }

    /**
     * The flight can be submitted only when its isCreated flag is true.
     */
    override fun Flight.isSubmittable() = isCreated
    /**
     * Passes a copy made by the data class copy(), so later edits to the form do not change the
     * object handed to the save.
     */
    override fun Flight.prepareTravel() = copy()

    /**
     * The only work done before a save is sending the flight-creation tracking event.
     */
    override fun onBeforeSave() {
        thv3Tracker.trackCreationFlight(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    /**
     * Sends only the edit-flight tracking event. Nothing in this override touches the views.
     */
    override fun disableSubmit() {
        thv3Tracker.trackEditFlight(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    /**
     * Sends only the add-travel validation tracking event.
     */
    override fun enableSubmit() {
        thv3Tracker.trackValidationAddTravel(navArgs.trackingSerialNumber, navArgs.trackingFirmwareVersion)
    }

    /**
     * Each block first fills its field from the current travel and then attaches the listener.
     * Because the listener comes second, the initial setText does not write back into the travel.
     */
    override fun initViews() {
        binding.apply {
            // flight airport
            with(ITravel.EBound.DEPARTURE) {
                etAirportField(this).apply {
                    attachInteraction { this@FlightFormFragment.openAirportSearch(this@with) }
                }
                // Seeds the field with the stored airport. setAirport also writes that same value
                // back into the travel.
                setAirport(this@with, mapCurrentTravel { it.departureAirport })
            }
            with(ITravel.EBound.ARRIVAL) {
                etAirportField(this).apply {
                    attachInteraction { this@FlightFormFragment.openAirportSearch(this@with) }
                }
                setAirport(this@with, mapCurrentTravel { it.arrivalAirport })
            }

            // passenger name
            ownerNameField.setText(mapCurrentTravel { it.owner })
            // The travel changes only in afterTextChanged, once per finished edit, with the
            // trimmed text.
            ownerNameField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing, we update at end of text change
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Do nothing, we update at end of text change
                }
                override fun afterTextChanged(s: Editable?) {
                    updateCurrentTravel { it.copy(owner = s.toTrimmedString()) }
                }
            })

            // flight code
            addressInput.setText(mapCurrentTravel { it.iata?.format() })
            addressInput.apply {
                filters = arrayOf(inputFilter)
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // When parsing fails or the text is empty, the airline and the flight
                        // number both become null. validate then rejects them and focuses
                        // addressInput.
                        val flightIdentifier = Flight.FlightIdentifier.parse(s?.toString())
                        AppLogger.i("flightCodeField = $flightIdentifier")
                        updateCurrentTravel {
                            it.copy(
                                    flightAirline = flightIdentifier?.let { identifier -> FlightAirline(iata = identifier.airlineIata) },
                                    flightNumber = flightIdentifier?.flightNumber
                            )
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // do nothing
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // do nothing
                    }
                })
            }

            // seat
            postalInput.apply {
                // postalInput holds the seat.
                setText(mapCurrentTravel { it.seat })
                filters = arrayOf(inputFilter)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun afterTextChanged(s: Editable?) {
                        updateCurrentTravel { it.copy(seat = s.toTrimmedString()) }
                    }
                })
            }

            // terminal
            countryInput.apply {
                // countryInput holds the departure terminal.
                setText(mapCurrentTravel { it.departureAirport?.terminal })
                filters = arrayOf(inputFilter)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun afterTextChanged(s: Editable?) {
                        updateCurrentTravel {
                            // A departure airport is created if none exists, so the terminal can
                            // be typed before an airport is chosen. That airport still has no iata
                            // code, so validate still rejects it.
                            val airport = with(FlightAirport) { it.departureAirport.orNewAirport() }
                            // copy keeps every other field of the departure airport and changes
                            // only the terminal.
                            it.copy(
                                    departureAirport = airport.copy(
                                            terminal = s.toTrimmedString()
                                    )
                            )
                        }
                    }
                })
            }

            // gate
            gateField.apply {
                setText(mapCurrentTravel { it.departureAirport?.gate })
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        // Do nothing, we update at end of text change
                    }
                    override fun afterTextChanged(s: Editable?) {
                        updateCurrentTravel {
                            // Same pattern as the terminal field: the gate is written onto the
                            // existing or newly created departure airport.
                            val airport = with(FlightAirport) { it.departureAirport.orNewAirport() }
                            it.copy(
                                    departureAirport = airport.copy(
                                            gate = s.toTrimmedString()
                                    )
                            )
                        }
                    }
                })
            }

            // start date
            departureDateField.showDatePicker(
                    dialogComponent = dialogComponent,
                    getCurrentDate = { mapCurrentTravel { it.startDate } },
                    getMinimumDate = { Date() },
                    getMaximumDate = { mapCurrentTravel { it.endDate } },
                    onDateSet = { date: Date, saveAsked: Boolean ->
                        updateCurrentTravel {
                            // Keeps the time of the existing start, or of now if there is none,
                            // and replaces only the date. For example, a start at 10:30 on day A
                            // with day B picked gives day B at 10:30, converted with the device's
                            // default time zone.
                            it.copy(
                                    departureAt = it.startDate.orNow().withDatePartOf(date).toZonedDateTime(TimeZone.getDefault())
                            )
                        }
                        departureDateField.setText(mapCurrentTravel { it.startDate?.formatShortDate() })
                        if (saveAsked) {
                            // When the picker asks to save, focus moves on to the time field so
                            // the user can chain the two pickers.
                            departureTimeField.requestFocus()
                        }
                    }
            )
            departureTimeField.showTimePicker(dialogComponent, getCurrentTime = { mapCurrentTravel { it.startDate } }) { date: Date, saveAsked: Boolean ->
                updateCurrentTravel {
                    // The mirror of the date picker: it keeps the date part and replaces only the
                    // time.
                    it.copy(departureAt = it.startDate.orNow().withTimeOf(date).toZonedDateTime(TimeZone.getDefault()))
                }
                departureTimeField.setText(mapCurrentTravel { it.startDate?.formatTime() })
            }

            // end date
            arrivalDateField.showDatePicker(
                    dialogComponent = dialogComponent,
                    getCurrentDate = { mapCurrentTravel { it.endDate } },
                    getMinimumDate = { mapCurrentTravel { it.startDate.orNow() } },
                    onDateSet = { date: Date, saveAsked: Boolean ->
                        updateCurrentTravel {
                            it.copy(
                                    arrivalAt = it.endDate.orNow()
                                            .withDatePartOf(date)
                                            .toZonedDateTime(TimeZone.getDefault())
                            )
                        }
                        arrivalDateField.setText(mapCurrentTravel { it.endDate?.formatShortDate() })
                        if (saveAsked) {
                            arrivalTimeField.requestFocus()
                        }
                    }
            )
            arrivalTimeField.showTimePicker(dialogComponent, getCurrentTime = { mapCurrentTravel { it.endDate } }) { date: Date, saveAsked: Boolean ->
                updateCurrentTravel {
                    it.copy(
                            arrivalAt = it.endDate.orNow()
                                    .withTimeOf(date)
                                    .toZonedDateTime(TimeZone.getDefault())
                    )
                }
                arrivalTimeField.setText(mapCurrentTravel { it.endDate?.formatTime() })
            }
        }
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported, with focus on its
     * field. The flight code check has two parts, airline and number, and both send focus to
     * addressInput.
     */
    @Throws(ValidationException::class)
    override fun Flight.validate() {
        departureAirport?.iata?.code.takeIf { !it.isNullOrBlank() } ?: binding.etDepartureAirportField.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        arrivalAirport?.iata?.code.takeIf { !it.isNullOrBlank() } ?: binding.etArrivalAirportField.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        owner.takeIf { !it.isNullOrBlank() } ?: binding.ownerNameField.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        flightAirline?.iata?.code.takeIf { !it.isNullOrBlank() } ?: binding.addressInput.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        flightNumber.takeIf { !it.isNullOrBlank() } ?: binding.addressInput.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        departureAt ?: binding.departureDateField.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        arrivalAt ?: binding.arrivalDateField.run {
            focusAtEnd()
            throw MissingFieldException(this.hint)
        }
        // The comparison is strict. Departure and arrival at the same instant fail, as does any
        // arrival before the departure. With no start date, the arrival is compared against the
        // current moment.
        endDate?.takeIf { it.after(startDate.orNow()) } ?: binding.arrivalDateField.run {
            focusAtEnd()
            throw InvalidFieldException(this.hint, "must be after departure")
        }
    }

    /**
     * Every field on the form, in screen order.
     */
    override fun getInputFields(): List<EditText> = with(binding) {
        return@with listOf(etDepartureAirportField, etArrivalAirportField, ownerNameField, addressInput, postalInput, countryInput, gateField, departureDateField, departureTimeField, arrivalDateField, arrivalTimeField)
    }

    /**
     * The seat, terminal and gate fields (postalInput, countryInput, gateField) are the only ones
     * left out. The time fields are listed even though validate checks only the combined departure
     * and arrival values.
     */
    override fun getRequiredFields(): List<EditText> = with(binding) {
        return@with listOf(etDepartureAirportField, etArrivalAirportField, ownerNameField, addressInput, departureDateField, departureTimeField, arrivalDateField, arrivalTimeField)
    }

    /**
     * The form starts from the flight passed in the navigation arguments.
     */
    override fun createInitialTravel() = navArgs.flight
}
