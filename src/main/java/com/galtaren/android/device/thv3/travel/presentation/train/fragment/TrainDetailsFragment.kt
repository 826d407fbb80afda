/*
 * Shows the details of one train trip. newInstance stores the Train in the fragment's argument
 * bundle under ARG_TRAVEL, and the travelArg extension reads it back in both onViewCreated and
 * onActionClicked, so the fragment must be built through newInstance. onViewCreated shows the
 * transport sections and hides the hotel sections of the shared binding. It then fills the header
 * views and each labelled cell, passing every value through valueOrDash.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.galtaren.data.thv3.travel.model.Train
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.formatMediumDate
import app.extensions.formatTime
import resourceids.DrawableIds
import resourceids.StringResources

@AndroidEntryPoint
class TrainDetailsFragment : HiltTrainFragment() {

    override fun onActionClicked(v: View) {
        // Hands back the same Train that was stored at creation. requireArguments throws if the
        // fragment was created without arguments.
        listener.onTravelSelected(requireArguments().travelArg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val travel = requireArguments().travelArg
        with(binding) {
            // Only the transport sections are made visible. The hotel sections of the same binding
            // are hidden explicitly, so no hotel content shows for a train.
            travelDetailsTransportLayout.isVisible = true
            travelDetailsTransportInfoGridLayout.isVisible = true
            travelDetailsHotelLayout.isVisible = false
            travelDetailsHotelInfoGridLayout.isVisible = false

            badgeIcon.setImageResource(DrawableIds.trainIcon)
            // The header views are reused for other content, whatever their names say: priceView
            // and subtitleView get the departure and arrival station names, and dateView and
            // titleView get those stations' cities. A null station leaves a null value for
            // valueOrDash.
            priceView.text = travel.departureStation?.name.valueOrDash()
            subtitleView.text = travel.arrivalStation?.name.valueOrDash()
            dateView.text = travel.departureStation?.city.valueOrDash()
            titleView.text = travel.arrivalStation?.city.valueOrDash()

            labelTen.setValueText(travel.owner.valueOrDash())
            labelTen.setDescriptionText(StringResources.owner)
            labelEleven.setValueText(travel.trainNumber.valueOrDash())
            labelEleven.setDescriptionText(StringResources.trainNumber)
            // departureAt feeds two cells, the date here and the time in labelSeven. When it is
            // null, formatting is skipped and null reaches valueOrDash.
            labelSix.setValueText(travel.departureAt?.formatMediumDate().valueOrDash())
            labelSix.setDescriptionText(StringResources.departureDate)
            labelThirteen.setValueText(travel.reservation.valueOrDash())
            labelThirteen.setDescriptionText(StringResources.reservation)
            labelNine.setValueText(travel.wagon.valueOrDash())
            labelNine.setDescriptionText(StringResources.wagon)
            labelTwelve.setValueText(travel.seat.valueOrDash())
            labelTwelve.setDescriptionText(StringResources.seat)

            labelSeven.setValueText(travel.departureAt?.formatTime().valueOrDash())
            labelSeven.setDescriptionText(StringResources.departureTime)
            labelEight.setValueText(travel.formatDurationLabel().valueOrDash())
            labelEight.setDescriptionText(StringResources.duration)
            labelFive.setValueText(travel.arrivalAt?.formatTime().valueOrDash())
            labelFive.setDescriptionText(StringResources.arrivalTime)
        }
    }

    /**
     * The getter throws IllegalArgumentException through requireNotNull when ARG_TRAVEL is missing
     * or holds no Train. The setter is used only by newInstance.
     */
    private var Bundle.travelArg: Train
        get() = requireNotNull(getParcelable<Train>(ARG_TRAVEL))
        set(value) {
            putParcelable(ARG_TRAVEL, value)
        }

    companion object {

        fun newInstance(travel: Train): TrainDetailsFragment {
            return TrainDetailsFragment().apply {
                arguments = Bundle().apply { travelArg = travel }
            }
        }

        /**
         * The getter and setter of travelArg both use this key, so changing it in one place keeps
         * both in step.
         */
        private const val ARG_TRAVEL = "TrainFragment.ARG_TRAVEL"
    }
}
