/*
 * Broadcast receiver that starts health syncs when it gets the app's custom start action, and only
 * logs a warning for any other action. Hilt injects StartHealthSyncs, and handleAppStarted
 * subscribes to it, logging only the error or completion. createIntent builds an explicit intent
 * that names this receiver as its component, so the broadcast reaches it directly.
 */
package com.galtaren.data.thv3.health.receiver

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.galtaren.data.thv3.health.receiver.BaseAppStartReceiver
import health2.StartHealthSyncs
import logging.AppLogger

@AndroidEntryPoint
class HealthAppStartBroadcastReceiver : BaseAppStartReceiver() {

    @Inject
    lateinit var thv3HealthOnAppStart: StartHealthSyncs

    override fun onReceive(context: Context, intent: Intent) {
        // Must run first because Hilt injects fields inside super.onReceive; reading the lateinit
        // field before then throws.
        super.onReceive(context, intent)
        when (intent.action) {
            "com.galtaren.android.intent.action.ACTION_START" -> {
                handleAppStarted()
            }

            else -> AppLogger.w("unknown intent action ${intent.action}")
        }
    }

    private fun handleAppStarted() {
        AppLogger.d("onAppStarted")
        thv3HealthOnAppStart.subscribe(
            onError = { AppLogger.w("onAppStarted: error $it") },
            onComplete = { AppLogger.d("onAppStarted: completed") }
        )
    }

    companion object {
        fun createIntent(context: Context): Intent =
            Intent("com.galtaren.android.intent.action.ACTION_START").setComponent(
                ComponentName(
                    context,
                    HealthAppStartBroadcastReceiver::class.java
                )
            )
    }
}
