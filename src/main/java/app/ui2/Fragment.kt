/*
 * Fragment helpers for placing a snackbar around the keyboard and for reading the current
 * navigation destination.
 */
package app.ui2

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.extensions.keyboardWouldOccludeSnackBar

/**
 * True only when the activity check holds and the fragment's root view is neither kind of scroll
 * view.
 */
fun Fragment.keyboardWouldOccludeSnackBar(): Boolean {
    return requireActivity().keyboardWouldOccludeSnackBar() &&
        requireView() !is ScrollView &&
        requireView() !is NestedScrollView
}

/**
 * Throws when currentDestination is null; see currentDestinationId.
 */
fun Fragment.navDestinationId() = NavHostFragment.findNavController(this).currentDestinationId()
