/*
 * Combines the base picker's currentTime with each picked value and, once a date is picked,
 * navigates with directions built by the subclass. A time pick only merges via withTimeOf, so a
 * time chosen earlier is carried into the later date pick.
 */
package com.galtaren.android.device.thv3.travel.presentation.train.fragment.search

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.extensions.withDatePartOf
import app.extensions.withTimeOf
import app.ui2.navigateSafeWith
import com.galtaren.android.device.thv3.travel.presentation.fragment.calendar.ADatePickerFragment
import java.util.Date

abstract class TrainDatePickerFragment : ADatePickerFragment() {

    companion object {}

    override fun onSelectedAsTime(date: Date) {
        currentTime = currentTime.withTimeOf(date)
    }

    /**
     * Final so every subclass navigates the same way: the merged currentTime is stored first and
     * then handed to createDirections, so the destination also gets the time set by
     * onSelectedAsTime.
     */
    final override fun pickDate(date: Date) {
        currentTime = currentTime.withDatePartOf(date)
        val directions = createDirections(currentTime)
        findNavController().navigateSafeWith(directions)
    }

    protected abstract fun createDirections(time: Date): NavDirections
}
