package com.galtaren.data.thv3.calvemex.calvemex.entity.open_app

import zd.c_2

/**
 * Has the same fields as OpenAppRequestWatchFaceAction, but the two types never compare equal.
 */
data class OpenAppWatchFaceActionRequest(
    @c_2("name")
    val name: String?,
    @c_2("action")
    val action: String?
    )
