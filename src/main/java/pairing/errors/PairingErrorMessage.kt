/*
 * Maps each kind of HealthException to a short user-facing sentence naming the affected app and
 * service, falling back to a string resource when a branch gives no text.
 */
package pairing.errors

import android.content.Context
import health.errors.HealthAppException
import health.errors.HealthAppIntentException
import health.errors.HealthException
import health.errors.HealthServiceConnectionException
import health.errors.HealthServiceError
import health.errors.HealthServiceException
import health.errors.HealthServiceFailure
import health.errors.HealthServiceTimeoutException
import health.errors.HealthServiceUnavailableException
import health.errors.MissingPermissionsException
import health.errors.WrappedHealthException
import resources.ids.ResourceIds
import messages.ThrowableMessage
import app.ui2.runIfDebug

/**
 * Uses this ThrowableMessage to turn a [HealthException] into an informative ui-friendly
 * message for the user.
 */
class PairingErrorMessage : ThrowableMessage<HealthException>(HealthException::class.java) {
    /**
     * The when expression yields a nullable String, so any branch that returns null falls through
     * the elvis to the localized resource string.
     */
    override fun toMessage(context: Context, throwable: HealthException): String {
        // With no else branch, this when must cover every subtype of HealthException, so a new
        // subtype needs a branch here. Missing permissions show the joined permission values when
        // runIfDebug returns them, otherwise a fixed sentence. WrappedHealthException always
        // returns null, so it always gets the resource text.
        return when (throwable) {
            is MissingPermissionsException -> runIfDebug { throwable.missingPermissions?.values?.joinToString() }
                ?: "System is missing permissions"

            is HealthAppException -> "${throwable.healthApp.appName} is not installed"
            is HealthServiceUnavailableException -> "${throwable.healthApp.appName} requires ${throwable.service.displayName}"
            is HealthServiceConnectionException -> "${throwable.healthApp.appName} requires an update of ${throwable.service.displayName}"
            is WrappedHealthException -> null
            is HealthAppIntentException -> "You must authorize ${throwable.app}"
            is HealthServiceException -> "${throwable.healthApp.appName} requires ${throwable.service.displayName}"
            is HealthServiceFailure -> "${throwable.healthApp.appName} requires ${throwable.service.displayName}"
            is HealthServiceError -> "${throwable.healthApp.appName} requires ${throwable.service.displayName}"
            is HealthServiceTimeoutException -> "${throwable.healthApp.appName} requires ${throwable.service.displayName}"
        } ?: context.getString(ResourceIds.resId)
    }
}
