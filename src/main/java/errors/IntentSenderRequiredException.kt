package errors

import androidx.activity.result.IntentSenderRequest

/** A connection that needs the system's own screen first: [intentSenderRequest] opens it. */
class IntentSenderRequiredException(val intentSenderRequest: IntentSenderRequest) : Exception()
