/*
 * Maps any Throwable from QR searching to one fixed message that ignores the error's details.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.content.Context
import errors.ErrorMessage

class QrScanErrorHandler : ErrorMessage<Throwable>(Throwable::class.java) {

    override fun formatMessage(
        context: Context,
        error: Throwable,
    ): String = "Error when searching for QR code in picture"
}
