/*
 * Builds and shows Material snackbars for errors, while subclasses choose the view to attach to
 * and whether to pin the snackbar to the top. show first applies the shouldShow filter, then
 * resolves the view and placement, and hands off to createErrorSnackbar. That method formats the
 * message, styles the snackbar and wires each ErrorReporter in as an action. An action tap removes
 * the no-action dismiss callback before dismissing, so onNoActionDismiss stays off that path.
 */
package errorsnackbar

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.extensions.addDismissCallback
import app.ui.dialog.ErrorReporter
import app.ui2.getErrorMessage
import com.google.android.material.snackbar.Snackbar
import errors.ErrorFormatter
import errors.ErrorPresenter

abstract class ErrorSnackbarDisplay<T>(private val shouldShow: (Throwable) -> Boolean) :
    ErrorPresenter<T> {

    protected abstract fun findDecorView(container: T): View
    protected abstract fun shouldShowAtScreenTop(container: T): Boolean

    /**
     * Creates a snackbar with a red background and white text capped at three lines; indefinite
     * defaults to true only when an action is given.
     */
    private fun buildErrorSnackbar(
        throwable: Throwable, decorView: View, message: String? = null,
        action: Pair<String, () -> Unit>? = null, indefinite: Boolean = action != null,
        showAtScreenTop: Boolean = false
    ): Snackbar {
        val context = decorView.context
        // A null message falls back to the throwable's own error message.
        val displayMessage = message ?: throwable.getErrorMessage(decorView.context)
        return Snackbar.make(
            decorView, displayMessage,
            if (indefinite) -2 else 0
        )
            .setActionTextColor(-1)
            .setAnimationMode(if (showAtScreenTop) 1 else 0)
            .run {
                action?.let { (label, onActionClick) ->
                    setAction(label) {
                        dismiss()
                        onActionClick()
                    }
                } ?: this
            }
            .apply {
                val view = getView()
                view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_light))
                if (showAtScreenTop) {
                    // Top placement changes the gravity on the layout params, so the snackbar
                    // view's params must be FrameLayout params or the cast throws.
                    val params =
                        view.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.TOP
                    view.layoutParams = params
                }
                view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.apply {
                    setTextColor(ContextCompat.getColor(context, android.R.color.white))
                    maxLines = 3
                }
            }
    }

    override fun show(
        container: T,
        throwable: Throwable,
        errorFormatter: ErrorFormatter,
        actions: List<ErrorReporter<Throwable>>,
        onCancelled: () -> Unit
    ) {
        // Filtered-out errors return here, so neither a snackbar nor onCancelled follows.
        if (!shouldShow(throwable)) return
        val decorView = findDecorView(container)
        val showAtTop = shouldShowAtScreenTop(container)
        createErrorSnackbar(
            decorView,
            throwable,
            errorFormatter,
            showAtTop,
            actions,
            onCancelled
        ).show()
    }

    protected open fun createErrorSnackbar(
        decorView: View,
        throwable: Throwable,
        errorFormatter: ErrorFormatter,
        showAtScreenTop: Boolean,
        actions: List<ErrorReporter<Throwable>>,
        onNoActionDismiss: () -> Unit
    ): Snackbar {
        val context = decorView.context
        val errorMessage = errorFormatter.format(context, throwable)
        // Pairs each reporter's description with a lambda that reports this particular throwable.
        val actionToThrowableConsumer = actions.map { action ->
            action.description to { action.reportError(throwable) }
        }
        val snackbar = buildErrorSnackbar(
            throwable,
            decorView,
            errorMessage,
            indefinite = actionToThrowableConsumer.isNotEmpty(),
            showAtScreenTop = showAtScreenTop
        )
        // The returned callback is kept so that the action click below can remove it before
        // dismissing.
        val noActionDismissCallback = snackbar.addDismissCallback(onNoActionDismiss)
        actionToThrowableConsumer.forEach { (label, onActionClick) ->
            snackbar.setAction(label) {
                snackbar.removeCallback(noActionDismissCallback)
                snackbar.dismiss()
                onActionClick()
            }
        }

        return snackbar
    }
}
