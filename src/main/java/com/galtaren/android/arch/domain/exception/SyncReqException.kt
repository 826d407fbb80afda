/*
 * Wraps a cause with a hasSync flag and extends Throwable directly, not BaseException.
 */
package com.galtaren.android.arch.domain.exception

class SyncReqException(cause: Throwable, val hasSync: Boolean) : Throwable(cause)
