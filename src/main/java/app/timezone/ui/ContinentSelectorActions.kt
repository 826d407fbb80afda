/*
 * Declares the callbacks a continent picker uses for selection and back.
 */
package app.timezone.ui

import com.galtaren.data.timezone.model.TimeZoneContinent

interface ContinentSelectorActions {
    fun onContinentSelected(continent: TimeZoneContinent)
    fun onBackPressed()
}
