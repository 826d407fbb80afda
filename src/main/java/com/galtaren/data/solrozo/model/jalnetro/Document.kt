/*
 * Holds a document's id, a reassignable name and its Media, which leads to the file's URL.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep

@Keep
data class Document(

    val id   : Int   = 0,
    var name : String  = "",
    val media  : Media
)
