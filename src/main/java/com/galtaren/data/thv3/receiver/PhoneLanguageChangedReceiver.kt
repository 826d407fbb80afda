/*
 * Responds to the system locale-change broadcast by running a session use case to completion on an
 * IO coroutine, ignoring any failure.
 */
package com.galtaren.data.thv3.receiver

import android.content.Context
import android.content.Intent
import base.BaseBroadcastReceiver
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import thv3.usecase.Thv3SessionUseCase

class PhoneLanguageChangedReceiver : BaseBroadcastReceiver() {

    @Inject lateinit var thv3PhoneInfoUpdateForAllConnectedDevicesUseCase: Thv3SessionUseCase
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // If either the context or the intent is null, the broadcast is ignored, and any action
        // other than locale change is ignored too.
        if (intent != null && context != null) {
            when (intent.action) {
                Intent.ACTION_LOCALE_CHANGED -> {
                    // A new scope is created for each broadcast and is tied to no lifecycle, so
                    // onReceive returns before the work finishes.
                    CoroutineScope(Dispatchers.IO).launch {
                        try {
                            // blockingAwait holds the IO thread until the built task ends, and it
                            // rethrows any error, which the catch below swallows.
                            thv3PhoneInfoUpdateForAllConnectedDevicesUseCase.build().blockingAwait()
                        } catch (e: Exception) {
                            // The update is skipped when it cannot complete.
                        }
                    }
                }
            }
        }
    }
}
