/*
 * GenericException fixed at genericCode 9; it never carries a cause.
 */
package com.galtaren.android.arch.domain.exception

class GetJalneTroFailException(
    code: Int = CODE_NONE,
    message: String? = null
) : GenericException(code, message, null, 9)
