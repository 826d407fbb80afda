/*
 * GenericException fixed at genericCode 4, built without a cause.
 */
package com.galtaren.android.arch.domain.exception

class NoPairedDeviceFoundException(
    code: Int = CODE_NONE,
    message: String? = null
) : GenericException(
    code, message, null,
    genericCode = 4
)
