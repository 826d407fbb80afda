/*
 * GenericException fixed at genericCode 7, with a caller-chosen code and no cause.
 */
package com.galtaren.android.arch.domain.exception

class BluetoothAddressFailException(
    code: Int = CODE_NONE,
    message: String? = null
) : GenericException(code, message, null, 7)
