package errors

import app.ui.dialog.ErrorReporter

/**
 * Shows an error inside a parent (activity, fragment, dialog). Each action is offered to the user
 * for the error; onCancelled runs when the error is dismissed without an action.
 */
interface ErrorPresenter<T> {

    fun show(
        parent: T,
        throwable: Throwable,
        errorFormatter: ErrorFormatter = ErrorFormatter.Default(),
        actions: List<ErrorReporter<Throwable>> = emptyList(),
        onCancelled: () -> Unit = {}
    )
}
