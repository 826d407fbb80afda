/*
 * Holds one question, its answer text, an id and an order number, and can be Java-serialized.
 */
package com.galtaren.data.solrozo.model.jalnetro

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class QuestionAnswer(
    val id : Int ,
    val question : String,
    val answer : String,
    val order : Int
): Serializable
