package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import zd.c_2

/**
 * number is a nullable String, so leading zeros and plus signs survive.
 */
data class OpenAppRequestPhoneCallData (
    @c_2("number")
    val number: String?
    )
