package app.timezone.ui

import androidx.compose.runtime.Composable
import com.galtaren.data.timezone.model.TimeZoneCity
import com.galtaren.data.timezone.model.TimeZoneContinent

/** The city list's callbacks as the pairing's time zone step names them: back, and a city picked. */
interface CitySelectorActions : TimeZoneSelectionListener {
    fun onBackPressed()

    fun onTimeZoneCityClicked(cityClicked: TimeZoneCity)

    override fun onDismiss() = onBackPressed()

    override fun onTimeZoneSelected(timeZoneCity: TimeZoneCity) = onTimeZoneCityClicked(timeZoneCity)
}

/** The cities of [continent], the pairing's time zone step picking one. */
@Composable
fun CitySelectorScreen(continent: TimeZoneContinent, actions: CitySelectorActions) =
    drawCitySelectorScreen(continent, timeZoneCitySelectorScreenActions = actions)
