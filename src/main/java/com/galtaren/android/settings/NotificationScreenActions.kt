/*
 * Declares the callbacks a notification preference screen calls to hand user choices and failures
 * to its implementer.
 */
package com.galtaren.android.settings

import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration

/**
 * Callbacks for notification preference actions.
 */
interface NotificationScreenActions {
    fun onEnabledChanged(enabled: Boolean)

    fun onVibrationSelected(vibration: Thv3NotificationVibration)

    fun onAppSelected(app: Thv3NotificationApp)

    fun onError(throwable: Throwable)

    fun onBack()
}
