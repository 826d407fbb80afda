/*
 * Wraps a nullable cause under genericCode 15, with CODE_NONE and no message.
 */
package com.galtaren.android.arch.domain.exception

class WifiSharingException(throwable: Throwable?) :
    GenericException(genericCode = 15, message = null, cause = throwable)
