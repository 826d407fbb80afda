/*
 * Wraps CompanionDeviceManager.associate in an Rx Observable: each found or pending device becomes
 * an IntentSenderRequest emission, and each failure becomes an error. The stream never completes
 * by itself and ends only on error, disposal or timeout, with subscription and delivery both on
 * the io scheduler.
 */
package com.galtaren.android.arch.domain.extension

import android.companion.AssociationRequest
import android.companion.CompanionDeviceManager
import android.content.IntentSender

import androidx.activity.result.IntentSenderRequest

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

private const val ASSOCIATE_TIMEOUT_SECONDS = 15L

fun CompanionDeviceManager.associateObservable(
    request: AssociationRequest
): Observable<IntentSenderRequest> =
    Observable.create<IntentSenderRequest> { emitter ->
        associate(request, object : CompanionDeviceManager.Callback() {

            override fun onDeviceFound(intentSender: IntentSender) = sendRequest(intentSender)

            override fun onAssociationPending(intentSender: IntentSender) =
                sendRequest(intentSender)

            override fun onFailure(error: CharSequence?) {
                when {
                    // The match ignores case; a "No devices found" failure becomes
                    // NoSuchElementException, and any other failure becomes IOException.
                    error?.contains("No devices found", true) == true ->
                        emitter.onError(NoSuchElementException(""))
                    else -> emitter.onError(IOException(error.toString()))
                }
            }

            private fun sendRequest(sender: IntentSender) {
                emitter.onNext(IntentSenderRequest.Builder(sender).build())
            }
        }, null)
    }
        .timeout(ASSOCIATE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .observeOn(Schedulers.io())
        .subscribeOn(Schedulers.io())
