/*
 * Shows a screen while the phone is being pinged and closes it when pinging stops. The service
 * opens it through createIntent, which packs the listened addresses into the intent. The close
 * button sends a stop to those addresses, and the screen also finishes whenever the shared model's
 * pingState turns false.
 */
package com.galtaren.android.thv3.pingmyphone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.PingMyPhoneBinding
import javax.inject.Inject
import logging.AppLogger

class Thv3PingMyPhoneActivity : PingMyPhoneActivityBase() {

    private val binding by lazy { PingMyPhoneBinding.inflate(layoutInflater) }

    @Inject
    lateinit var thv3PingMyPhoneServiceModel: Thv3PingMyPhoneServiceModel

    /**
     * Read from the intent only on first use, which is the close click, so an intent not built by
     * createIntent makes that click throw.
     */
    private val listenedBleAddresses: List<String> by lazy {
        intent.getStringArrayExtra("#001")?.toList()
            ?: throw IllegalStateException("Thv3PingMyPhoneActivity, ")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener {
            onStopClicked(it)
        }

        // LiveData hands over its current value on subscribing, so a screen opened after pinging
        // has already ended finishes at once.
        thv3PingMyPhoneServiceModel.pingState.observe(this) { value ->
            AppLogger.debug("phonePing : ${"value" to value}")
            if (!value) {
                finish()
            }
        }
    }

    private fun onStopClicked(v: View) {
        thv3PingMyPhoneServiceModel.sendStopPing(listenedBleAddresses)
        finish()
    }

    companion object PingMyPhoneActivityCompanion {
        fun createIntent(context: Context, listenedBleAddresses: List<String>): Intent =
            Intent(context, Thv3PingMyPhoneActivity::class.java).apply {
                putExtra("#001", listenedBleAddresses.toTypedArray())
            }
    }

}
