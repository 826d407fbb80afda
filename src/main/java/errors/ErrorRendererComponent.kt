package errors

import app.ui.dialog.ErrorListener

/**
 * The screens' error display (the activity's SnackbarMessenger) under the name that the account
 * and explore screens give it, and its calls under theirs.
 */
typealias ErrorRendererComponent = ErrorListener

fun ErrorListener.displayError(throwable: Throwable) = onFailure(throwable)

fun ErrorListener.showError(throwable: Throwable) = onFailure(throwable)

fun ErrorListener.showWarning(message: String) = onWarning(message)
