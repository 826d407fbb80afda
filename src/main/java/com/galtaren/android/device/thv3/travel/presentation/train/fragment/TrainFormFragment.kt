/*
 * Edits a Train travel in a form, starting from the Train passed in the navigation arguments. Each
 * input writes its trimmed text or picked date into the model through update, and views are filled
 * back through read. City and station choices happen on separate search screens: pendingBound
 * records which side was being chosen, and the results come back under navigation result keys
 * observed in onResume. validate checks the required values in a fixed order, and the first
 * missing one gets focus and causes a MissingFieldException. When the shared activity ViewModel
 * emits a saved travel, a banner shows the train number and the activity finishes with RESULT_OK.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTrainFormBinding
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.MissingFieldException
import com.galtaren.android.device.thv3.travel.presentation.fragment.BaseTravelFormFragment.ValidationException
import com.galtaren.android.device.thv3.travel.presentation.viewmodel.TravelSharedViewModel
import com.galtaren.data.thv3.travel.model.City
import com.galtaren.data.thv3.travel.model.ITravel
import com.galtaren.data.thv3.travel.model.ITravel.EBound
import com.galtaren.data.thv3.travel.model.Train
import com.galtaren.data.thv3.travel.model.TrainStation
import app.datepicker.attachInteraction
import app.datepicker.showDatePicker
import app.datepicker.showTimePicker
import app.ui.dialog.SharedElementTransition
import app.extensions.formatShortDate
import app.extensions.formatTime
import app.extensions.orNow
import app.extensions.withDatePartOf
import app.extensions.withTimeOf
import java.util.Date
import javax.inject.Inject
import resourceids.IconResources
import resourceids.StringResources
import app.watch.tracking.WatchTracker
import app.ui2.navigateSafeWith
import app.ui2.observeResult
import app.ui2.runIfEnabled
import logging.AppLogger

class TrainFormFragment :
    GenericHiltTrainFragment<Train, FragmentTrainFormBinding>(FragmentTrainFormBinding::inflate) {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var notificationBannerComponent: SharedElementTransition

    private val sharedViewModel: TravelSharedViewModel by activityViewModels()

    /**
     * Side whose city or station search is in progress, set just before navigating and read when
     * the result arrives. While it is null, onCityFound does nothing and the update block in
     * onTrainStationFound yields null.
     */
    private var pendingBound: EBound? = null

    private val args: TrainFormFragmentArgs by navArgs()

    companion object {
        // Passed to runIfEnabled to gate the debug log lines in applyCity and the two search
        // result handlers.
        private const val LOG_ENABLED: Boolean = false
    }

    /**
     * pending is what the result handlers later read, while bound selects the navigation action
     * and its hint text. Every caller in this class passes the same side for both.
     */
    private fun openCitySearch(pending: EBound, bound: EBound) {
        pendingBound = pending
        if (bound == EBound.DEPARTURE) {
            findNavController().navigateSafeWith(
                TrainSearchFragmentDirections.actionFindCityDeparture(
                    getString(StringResources.DEPARTURE_CITY_HINT)
                )
            )
        } else {
            findNavController().navigateSafeWith(
                TrainSearchFragmentDirections.actionFindCityArrival(
                    getString(StringResources.ARRIVAL_CITY_HINT)
                )
            )
        }
    }

    /**
     * The chosen city goes into the navigation action, so the station search is opened for that
     * city. applyCity is the only caller, and it passes the same side as pending and bound.
     */
    private fun openStationSearch(pending: EBound, city: City, bound: EBound) {
        pendingBound = pending
        if (bound == EBound.DEPARTURE) {
            findNavController().navigateSafeWith(
                TrainSearchFragmentDirections.actionFindCityStationDeparture(
                    city, getString(StringResources.DEPARTURE_STATION_HINT)
                )
            )
        } else {
            findNavController().navigateSafeWith(
                TrainSearchFragmentDirections.actionFindCityStationArrival(
                    city, getString(StringResources.ARRIVAL_STATION_HINT)
                )
            )
        }
    }

    /**
     * These three mappers are exhaustive when expressions over EBound, so a new EBound value would
     * not compile until every mapper handles it.
     */
    private fun stationSearchButton(bound: EBound): ImageButton = when (bound) {
        EBound.DEPARTURE -> binding.ibDepartureStationSearch
        EBound.ARRIVAL -> binding.ibArrivalStationSearch
    }

    private fun cityField(bound: EBound): EditText = when (bound) {
        EBound.DEPARTURE -> binding.etDepartureCityField
        EBound.ARRIVAL -> binding.etArrivalCityField
    }

    private fun stationField(bound: EBound): EditText = when (bound) {
        EBound.DEPARTURE -> binding.etDepartureStationField
        EBound.ARRIVAL -> binding.etArrivalStationField
    }

    /**
     * Writes the city for one side into the model, then syncs that side's views. resetStation is
     * true when a new city comes from search, so a station from the previous city is dropped.
     * initViews passes false so a stored station survives the first display.
     */
    private fun applyCity(bound: EBound, city: City?, resetStation: Boolean) {
        runIfEnabled(LOG_ENABLED) { AppLogger.log("$bound.applyCity($city)") }
        update {
            when (bound) {
                EBound.DEPARTURE ->
                    copy(
                        departureCity = city,
                        departureStation = if (resetStation) null else departureStation
                    )
                EBound.ARRIVAL -> copy(
                    arrivalCity = city,
                    arrivalStation = if (resetStation) null else arrivalStation
                )
            }
        }
        cityField(bound).setText(city?.name)
        // A side with no city hides its station field, because a station search needs a city to
        // pass along.
        stationField(bound).visibility = if (city == null) View.GONE else View.VISIBLE
        // Only attached when a city exists. The lambda passes this city to the station search for
        // this side.
        city?.also { stationField(bound).attachInteraction { openStationSearch(bound, it, bound) } }
        stationSearchButton(bound).visibility = View.GONE
    }

    /**
     * Applies the found city to the side that opened the search, clearing that side's station,
     * then calls editAfter with the station field.
     */
    private fun onCityFound(city: City) {
        runIfEnabled(LOG_ENABLED) { AppLogger.log("onCityFound for $pendingBound") }
        pendingBound?.also { bound ->
            applyCity(bound, city, true)
            editAfter(stationField(bound))
        }
    }

    private fun onTrainStationFound(station: TrainStation) {
        runIfEnabled(LOG_ENABLED) { AppLogger.log("onTrainStationFound for $pendingBound") }
        update {
            // The else branch covers a null pendingBound and returns null from the update block
            // instead of a changed copy.
            when (pendingBound) {
                EBound.DEPARTURE -> copy(departureStation = station)
                EBound.ARRIVAL -> copy(arrivalStation = station)
                else -> null
            }
        }
        // Both station fields are refreshed from the model, not only the pending side, and then
        // editAfter is given the owner name field.
        binding.also {
            stationField(EBound.DEPARTURE).setText(read { departureStation?.name })
            stationField(EBound.ARRIVAL).setText(read { arrivalStation?.name })
            editAfter(it.ownerNameField)
        }
    }

    private fun onTravelSaved(travel: ITravel) {
        AppLogger.log("saved travel $travel")
        // The message embeds the model's train number, read at the moment of saving.
        notificationBannerComponent.animateTransition(
            binding.trainFormNotificationLayout,
            0f,
            1f,
            0f,
            500,
            5000,
            binding.innerBinding.root,
            getString(
                StringResources.TRAIN_SAVED_MESSAGE,
                read { trainNumber }
            ),
            IconResources.ICON_SAVED,
            true
        )
        // The result is set before finish so the launching screen receives RESULT_OK.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * The form starts from the Train in the navigation arguments rather than building a new one.
     */
    override fun createInitialTravel(): Train = args.train

    /**
     * Submission is allowed only when the train's isCreated flag is true.
     */
    override fun Train.isSubmittable(): Boolean {
        return isCreated
    }

    /**
     * Returns copy() with no fields changed.
     */
    override fun Train.prepareTravel(): Train {
        return copy()
    }

    /**
     * Checks run in order: departure station name, arrival station name, owner, train number, then
     * the time range. A null or blank value counts as missing. The first failure focuses that
     * field at its end and throws with the field's hint, so later checks are skipped.
     */
    @Throws(ValidationException::class)
    override fun Train.validate() {
        departureStation?.name.takeIf { !it.isNullOrBlank() } ?: run {
            stationField(EBound.DEPARTURE).also { it.focusAtEnd() }.also {
                throw MissingFieldException(it.hint)
            }
        }
        arrivalStation?.name.takeIf { !it.isNullOrBlank() } ?: run {
            stationField(EBound.ARRIVAL).also { it.focusAtEnd() }.also {
                throw MissingFieldException(it.hint)
            }
        }
        owner.takeIf { !it.isNullOrBlank() } ?: run {
            binding.ownerNameField.also { it.focusAtEnd() }.also { throw MissingFieldException(it.hint) }
        }
        trainNumber.takeIf { !it.isNullOrBlank() } ?: run {
            binding.trainNumberField.also { it.focusAtEnd() }.also { throw MissingFieldException(it.hint) }
        }
        // Both times must be set, and arrival must be strictly after departure. For example, a
        // departure and arrival at the same instant fail, because after is false for equal dates.
        // A null arrivalAt fails too, since null is not equal to true. Either failure focuses the
        // arrival date field.
        this.takeIf { it.departureAt != null && it.arrivalAt?.after(it.departureAt) == true }
            ?: run {
                binding.arrivalDateField.also { it.focusAtEnd() }
                    .also { throw MissingFieldException(it.hint) }
            }
    }

    /**
     * Covers every editable field, including the optional reservation, seat and wagon fields.
     */
    override fun getInputFields(): List<EditText> = binding.run {
        listOf(
            stationField(EBound.DEPARTURE),
            stationField(EBound.ARRIVAL),
            ownerNameField,
            trainNumberField,
            reservationField,
            departureDateField,
            departureTimeField,
            arrivalDateField,
            arrivalTimeField,
            seatField,
            wagonField
        )
    }

    /**
     * Same as getInputFields but without reservation, seat and wagon, which are optional.
     */
    override fun getRequiredFields(): List<EditText> = binding.run {
        listOf(
            stationField(EBound.DEPARTURE),
            stationField(EBound.ARRIVAL),
            ownerNameField,
            trainNumberField,
            departureDateField,
            departureTimeField,
            arrivalDateField,
            arrivalTimeField
        )
    }

    /**
     * Both observers are tied to viewLifecycleOwner. The keys must match the strings the search
     * screens use for their results, or no result reaches the handlers.
     */
    override fun onResume() {
        super.onResume()
        findNavController().observeResult<City>(
            owner = viewLifecycleOwner,
            key = "TrainCitySearchFragment.KEY_RESULT_CITY",
            onResult = ::onCityFound
        )
        findNavController().observeResult<TrainStation>(
            owner = viewLifecycleOwner,
            key = "FindTrainStationFragment.KEY_RESULT_TRAIN_STATION",
            onResult = ::onTrainStationFound
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each value emitted by the shared ViewModel is treated as a completed save and closes the
        // activity through onTravelSaved.
        sharedViewModel.getTravelLiveData().observe(viewLifecycleOwner) { onTravelSaved(it) }
    }

    /**
     * Only reports to thv3Tracker, using the serial number and firmware version from the
     * arguments. No view state is changed here.
     */
    override fun disableSubmit() {
        thv3Tracker.trackCreationTrain(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * Also only reports to thv3Tracker with the same two argument values.
     */
    override fun enableSubmit() {
        thv3Tracker.trackEditTrain(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }

    /**
     * Reports the save attempt before the save runs.
     */
    override fun onBeforeSave() {
        thv3Tracker.trackValidationAddTravel(
            args.trackingSerialNumber, args.trackingFirmwareVersion
        )
    }

    /**
     * Fills every field from the model and wires its listener or picker. Text is set before each
     * TextWatcher is added, so filling the fields does not write back into the model.
     */
    override fun initViews() {
        binding.also { binding ->
            // set up city fields and their search triggers
            cityField(EBound.DEPARTURE).also { text ->
                applyCity(EBound.DEPARTURE, read { departureCity }, false)
                text.attachInteraction { openCitySearch(EBound.DEPARTURE, EBound.DEPARTURE) }
            }
            // applyCity already set this field's visibility. Setting it here again also writes the
            // stored station name.
            stationField(EBound.DEPARTURE).also { station ->
                station.setText(read { departureStation?.name })
                station.visibility =
                    if (read { departureCity } == null) View.GONE else View.VISIBLE
            }
            cityField(EBound.ARRIVAL).also { text ->
                applyCity(EBound.ARRIVAL, read { arrivalCity }, false)
                text.attachInteraction { openCitySearch(EBound.ARRIVAL, EBound.ARRIVAL) }
            }
            stationField(EBound.ARRIVAL).also { station ->
                station.setText(read { arrivalStation?.name })
                station.visibility =
                    if (read { arrivalCity } == null) View.GONE else View.VISIBLE
            }
            // set up owner name field
            binding.ownerNameField.also { text ->
                text.setText(read { owner })
                // On every change the owner is replaced by the trimmed text. No input filter is
                // set on this field, unlike the other text fields.
                text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        update { copy(owner = editable.toTrimmedString()) }
                    }
                })
            }
            // set up train number field
            binding.trainNumberField.also { text ->
                text.setText(read { trainNumber })
                // The same inputFilter is shared by the train number, reservation, seat and wagon
                // fields.
                text.filters = arrayOf(inputFilter)
                text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        update {
                            copy(trainNumber = editable.toTrimmedString())
                        }
                    }
                })
            }
            // set up reservation field
            binding.reservationField.also { text ->
                text.setText(read { reservation })
                text.filters = arrayOf(inputFilter)
                text.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        update {
                            copy(reservation = editable.toTrimmedString())
                        }
                    }
                })
            }
            // set up departure date field and its date picker trigger
            binding.departureDateField.also { dateField ->
                dateField.showDatePicker(
                    dialogComponent = dialogComponent,
                    getCurrentDate = { read { departureAt } },
                    getMinimumDate = { Date() },
                    getMaximumDate = { read { arrivalAt } },
                    onDateSet = { date, finishing ->
                        update {
                            // Starts from departureAt, or the orNow fallback when it is null, and
                            // applies the picked date with withDatePartOf. The picker is bounded
                            // from the current moment up to arrivalAt.
                            copy(
                                departureAt = departureAt.orNow()
                                    .withDatePartOf(other = date)
                            )
                        }
                        binding.departureDateField.setText(read { departureAt?.formatShortDate() })
                        if (finishing) {
                            // When the picker reports finishing, focus moves on to the departure
                            // time field.
                            binding.departureTimeField.requestFocus()
                        }
                    }
                )
            }
            // set up departure time field and its time picker trigger
            binding.departureTimeField.also { timeField ->
                timeField.showTimePicker(
                    dialogComponent = dialogComponent,
                    getCurrentTime = { read { departureAt } },
                    onTimeSet = { newTime, _ ->
                        update {
                            // Applies the picked time with withTimeOf to departureAt, or to its
                            // orNow fallback, and then shows the result formatted with formatTime.
                            copy(
                                departureAt =
                                read { departureAt.orNow().withTimeOf(other = newTime) }
                            )
                        }
                        binding.departureTimeField.setText(read { departureAt?.formatTime() })
                    }
                )
            }
            // set up arrival date field and its date picker trigger
            binding.arrivalDateField.also { dateField ->
                dateField.showDatePicker(
                    dialogComponent = dialogComponent,
                    getCurrentDate = { read { arrivalAt } },
                    getMinimumDate = { read { departureAt.orNow() } },
                    onDateSet = { newDate, finishing ->
                        update {
                            // The arrival date picker has no maximum. Its minimum is departureAt,
                            // or the orNow fallback when departure is unset.
                            copy(
                                arrivalAt = read {
                                    arrivalAt.orNow()
                                        .withDatePartOf(other = newDate)
                                }
                            )
                        }
                        binding.arrivalDateField.setText(read { arrivalAt?.formatShortDate() })
                        if (finishing) {
                            // When the picker reports finishing, focus moves on to the arrival
                            // time field.
                            binding.arrivalTimeField.requestFocus()
                        }
                    }
                )
            }
            // set up arrival time field and its time picker trigger
            binding.arrivalTimeField.also { timeField ->
                timeField.showTimePicker(
                    dialogComponent = dialogComponent,
                    getCurrentTime = { read { arrivalAt } },
                    onTimeSet = { newTime, _ ->
                        update {
                            // Same pattern as the departure time: the arrival time comes from
                            // withTimeOf applied to arrivalAt or its orNow fallback.
                            copy(
                                arrivalAt = read {
                                    arrivalAt.orNow()
                                        .withTimeOf(other = newTime)
                                }
                            )
                        }
                        binding.arrivalTimeField.setText(read { arrivalAt?.formatTime() })
                    }
                )
            }
            // set up seat field
            binding.seatField.also { seat ->
                seat.setText(read { this.seat })
                // Seat and wagon are stored as trimmed text, with the shared inputFilter.
                seat.filters = arrayOf(inputFilter)
                seat.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        update { copy(seat = editable.toTrimmedString()) }
                    }
                })
            }
            // set up wagon field
            binding.wagonField.also { wagon ->
                wagon.setText(read { this.wagon })
                wagon.filters = arrayOf(inputFilter)
                wagon.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    override fun afterTextChanged(editable: Editable?) {
                        update { copy(wagon = editable.toTrimmedString()) }
                    }
                })
            }
        }
    }

    override fun onLoading(loading: Boolean) {
        super.onLoading(loading)
        // Both station search buttons are disabled while loading and enabled again when loading
        // ends. applyCity may already have hidden them with GONE.
        EBound.values().forEach { stationSearchButton(it).isEnabled = !loading }
    }
}
