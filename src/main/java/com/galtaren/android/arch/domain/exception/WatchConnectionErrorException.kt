/*
 * GenericException fixed at genericCode 3, with no cause.
 */
package com.galtaren.android.arch.domain.exception

class WatchConnectionErrorException(
    code: Int = CODE_NONE,
    message: String? = null
) : GenericException(code, message, null, 3)
