/*
 * Shows error snackbars inside a DialogFragment's own window by attaching them to the dialog
 * window's decor view. Top placement follows the fragment's keyboardWouldOccludeSnackBar result.
 * The snackbar comes from the base class unchanged, except that a bottom-placed snackbar gets its
 * first child lifted by a fixed bottom margin.
 */
package errorsnackbar

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.dialog.ErrorReporter
import app.ui2.keyboardWouldOccludeSnackBar
import com.google.android.material.snackbar.Snackbar
import errors.ErrorFormatter

class WindowErrorSnackbarDisplay<T : DialogFragment>(shouldShow: (Throwable) -> Boolean) :
    ErrorSnackbarDisplay<T>(shouldShow) {

    /**
     * requireDialog throws when the fragment has no dialog, and window!! throws when the dialog
     * has no window.
     */
    override fun findDecorView(container: T): View =
        container.requireDialog().window!!.decorView

    override fun shouldShowAtScreenTop(container: T): Boolean =
        container.keyboardWouldOccludeSnackBar()
    
    override fun createErrorSnackbar(
        decorView: View, throwable: Throwable, errorFormatter: ErrorFormatter,
        showAtScreenTop: Boolean, actions: List<ErrorReporter<Throwable>>,
        onNoActionDismiss: () -> Unit
    ): Snackbar =
        super.createErrorSnackbar(
            decorView,
            throwable,
            errorFormatter,
            showAtScreenTop,
            actions,
            onNoActionDismiss
        )
            .apply {
                // Only bottom-placed snackbars get the extra margin; the left, top and right
                // margins are kept as they are.
                if (!showAtScreenTop) {
                    val root = getView()
                    val inAppMarginView = (root as ViewGroup).getChildAt(0)
                    val layoutParams =
                        inAppMarginView.layoutParams as ViewGroup.MarginLayoutParams
                    val metrics = inAppMarginView.context.resources.displayMetrics
                    // 48 dp converted to pixels and truncated; for example, a density of 2.75
                    // gives 132 px.
                    val buttonHeight =
                        (metrics.density * 48).toInt()
                    layoutParams.setMargins(
                        layoutParams.leftMargin, layoutParams.topMargin,
                        layoutParams.rightMargin, buttonHeight
                    )
                    inAppMarginView.layoutParams = layoutParams
                }
            }
}
