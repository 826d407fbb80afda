/*
 * Base for travel screens built on FragmentTravelBinding. On view creation it sends action-button
 * clicks to the subclass's onActionClicked and a downward swipe on the root view to a
 * TravelSwipeListener found up the host chain. Subclasses also get helpers for a duration label
 * and for dash placeholders.
 */
package com.galtaren.android.device.thv3.travel.presentation.fragment

import android.os.Bundle
import android.view.View
import app.extensions.formatHoursMinutes
import app.swipe.SwipeDetector
import app.ui.BindingFragment
import com.galtaren.android.device.thv3.travel.presentation.databinding.FragmentTravelBinding
import com.galtaren.data.thv3.travel.model.ITravel

abstract class TravelBindingFragment : BindingFragment<FragmentTravelBinding>(FragmentTravelBinding::inflate) {

    interface TravelSwipeListener {
        fun onTravelSwipedDown()
        fun onTravelSelected(travel: ITravel)
    }

    // Taken from the closest parent fragment, then the activity, then the application
    protected val listener: TravelSwipeListener by lazy {

        // Walks up the nested parents until one implements the interface; null means none did, so
        // the activity and then the application are tried next.
        var parentFragment = this.parentFragment

        while (parentFragment != null && parentFragment !is TravelSwipeListener) {
            parentFragment = parentFragment.parentFragment
        }

        (parentFragment as? TravelSwipeListener)
            ?: (requireActivity() as? TravelSwipeListener)
            ?: (requireActivity().application as? TravelSwipeListener)
            ?: error("$this has no parent ${TravelSwipeListener::class.java.canonicalName}.")
    }

    protected val getListener: TravelSwipeListener
        get() = this.listener

    protected abstract fun onActionClicked(view: View)

    /**
     * Returns null when durationMs is null, which valueOrDash then shows as "-".
     */
    protected fun ITravel.formatDurationLabel() = durationMs?.formatHoursMinutes()

    protected fun String?.valueOrDash() = if (!isNullOrBlank()) this else "-"

    /**
     * Renamed on the JVM because the extension above compiles to the same valueOrDash(String)
     * signature.
     */
    @JvmName("valueOrDashOf")
    protected fun valueOrDash(value: String?) = value.valueOrDash()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionButton.setOnClickListener(::onActionClicked)

        // The bound reference reads listener here, so a host without a TravelSwipeListener fails
        // at view creation, not at swipe time.
        view.setOnTouchListener(
            SwipeDetector(
                requireContext(),
                SwipeDetector.SwipeDirection.DOWN,
                onSwiped = listener::onTravelSwipedDown
            )
        )
    }

    companion object
}
