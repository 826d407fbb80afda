/*
 * Single shared exception instance signalling a timeout, with no message or cause.
 */
package com.galtaren.android.arch.domain.extension

object LvTimeoutException : Exception()
