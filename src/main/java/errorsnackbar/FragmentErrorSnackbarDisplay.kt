/*
 * Shows error snackbars for a fragment on its host activity's android.R.id.content view, at the
 * top when the fragment's keyboardWouldOccludeSnackBar returns true.
 */
package errorsnackbar

import android.view.View
import androidx.fragment.app.Fragment
import app.ui2.keyboardWouldOccludeSnackBar

class FragmentErrorSnackbarDisplay<T : Fragment>(shouldShow: (Throwable) -> Boolean) :
    ErrorSnackbarDisplay<T>(shouldShow) {

    override fun findDecorView(container: T): View =
        container.requireActivity().findViewById(android.R.id.content)!!

    override fun shouldShowAtScreenTop(container: T): Boolean =
        container.keyboardWouldOccludeSnackBar()
}
