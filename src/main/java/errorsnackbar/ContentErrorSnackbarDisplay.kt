/*
 * Shows error snackbars for a BondAwareActivity on its android.R.id.content view, pinned to the
 * top when keyboardWouldOccludeSnackBar returns true; a missing content view throws.
 */
package errorsnackbar

import android.view.View
import app.extensions.keyboardWouldOccludeSnackBar
import app.permissions.BondAwareActivity

class ContentErrorSnackbarDisplay<T : BondAwareActivity>(
    shouldShow: (Throwable) -> Boolean
) :
    ErrorSnackbarDisplay<T>(shouldShow) {

    override fun findDecorView(container: T): View =
        container.findViewById(android.R.id.content)!!

    override fun shouldShowAtScreenTop(container: T): Boolean =
        container.keyboardWouldOccludeSnackBar()
}
