/*
 * Callback contract reporting an error, completion, or a control-app toggle with its boolean
 * value.
 */
package com.galtaren.android.settings

import com.galtaren.data.thv3.model.Thv3ControlApp

interface ControlAppCallback {
    fun onError(throwable: Throwable)
    fun onComplete()
    fun onControlAppChanged(controlApp: Thv3ControlApp, value: Boolean)
}
