package app.ui2

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.o
import androidx.navigation.fragment.a_2
import app.extensions.wouldKeyboardOccludeSnackBar

/**
 * False for a ScrollView or NestedScrollView root even when the keyboard would cover the snack
 * bar.
 */
fun o.keyboardWouldOccludeSnackBar(): Boolean {
    return requireActivity().wouldKeyboardOccludeSnackBar() &&
        requireView() !is ScrollView &&
        requireView() !is NestedScrollView
}

/**
 * Throws when C() is null; see currentDestinationId.
 */
fun o.navDestinationId() = a_2.a(this).currentDestinationId()
