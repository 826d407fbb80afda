package com.galtaren.android.arch.domain.extension

import android.companion.AssociationRequest
import android.companion.CompanionDeviceManager
import android.content.IntentSender

import e.f_2

import f10.a_2

import g00.n_2

import java.io.IOException
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

private const val ASSOCIATE_TIMEOUT_SECONDS = 15L

fun CompanionDeviceManager.associateObservable(
    request: AssociationRequest
): n_2<f_2> =
    n_2.q<f_2> { emitter ->
        associate(request, object : CompanionDeviceManager.Callback() {

            // Both callbacks emit the same way, whichever one the platform calls.
            override fun onDeviceFound(intentSender: IntentSender) = sendRequest(intentSender)

            override fun onAssociationPending(intentSender: IntentSender) =
                sendRequest(intentSender)

            // A null error skips the first branch and becomes an IOException whose message is
            // "null".
            override fun onFailure(error: CharSequence?) {
                when {
                    // Matched case-insensitively; only this text maps to NoSuchElementException,
                    // which has an empty message.
                    error?.contains("No devices found", true) == true ->
                        emitter.b(NoSuchElementException(""))
                    else -> emitter.b(IOException(error.toString()))
                }
            }

            private fun sendRequest(sender: IntentSender) {
                emitter.c(f_2.a_2(sender).a())
            }
        }, null)
    }
        .l0(ASSOCIATE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .U(a_2.c())
        .g0(a_2.c())
