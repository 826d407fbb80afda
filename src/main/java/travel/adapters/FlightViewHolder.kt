/*
 * Fills a flight card with departure and arrival codes and cities, start and end each as a long
 * date plus an hour-minute time, and the duration, with a card click passing the flight to the
 * caller. Safe calls leave a text null when its airport, city or date is missing.
 */
package travel.adapters

import android.view.View
import android.view.ViewGroup
import app.base.BindingViewHolder
import app.extensions.asHourMinutesFormat
import app.extensions.formatHoursMinutes
import app.extensions.formatLongDate
import app.extensions.inflateBinding
import app.binding2.CardDetailBinding as ItemTravelFlightSearchBinding
import com.galtaren.data.thv3.travel.model.Flight
import com.galtaren.data.thv3.travel.model.ITravel
import resourceids.TravelIcons.ICON_END
import resourceids.TravelIcons.ICON_START

class FlightViewHolder(parent: ViewGroup) :
    BindingViewHolder<ItemTravelFlightSearchBinding>(parent.inflateBinding(ItemTravelFlightSearchBinding::inflate))
{
    private fun onSelectedClick(onSelected: (Flight) -> Unit, travel: Flight, view: View) {
        onSelected(travel)
    }

    /**
     * Returns null for a flight with no duration, which clears the label; otherwise formats the
     * milliseconds as hours and minutes.
     */
    private fun formatDurationLabel(travel: ITravel): String? {
        val durationMs = travel.durationMs ?: return null
        return durationMs.formatHoursMinutes()
    }

    fun bind(travel: Flight, onSelected: (Flight) -> Unit)
    {
        // The listener captures this travel, and setting a new one replaces the old, so a recycled
        // holder reports the flight from its latest bind.
        binding.card.setOnClickListener { view -> onSelectedClick(onSelected, travel, view) }
        binding.iconEnd.setImageResource(ICON_END)
        binding.iconStart.setImageResource(ICON_START)
        binding.status.text = "${travel.iata}"
        binding.count.text = travel.departureAirport?.codeLabel
        binding.note.text = travel.arrivalAirport?.codeLabel
        binding.subtitleText.text = travel.departureAirport?.city?.toString()
        binding.titleText.text = travel.arrivalAirport?.city?.toString()
        binding.footerText.text = travel.startDate?.formatLongDate()
        binding.caption.text = travel.startDate?.asHourMinutesFormat()
        binding.detailText.text = travel.endDate?.formatLongDate()
        binding.value.text = travel.endDate?.asHourMinutesFormat()
        binding.label.text = formatDurationLabel(travel)
    }
}
