package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.content.Context
import errorhandling.ErrorHandler

/**
 * Handles every Throwable and always returns the same fixed text, whatever the cause or context.
 */
class QrScanErrorHandler : ErrorHandler<Throwable>(Throwable::class.java) {

    override fun getErrorMessage(
        context: Context,
        throwable: Throwable,
    ): String = "Error when searching for QR code in picture"
}
