/*
 * Gson fills one question, its answer text, an id and an integer order from matching JSON keys.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class QuestionAnswerRemoteEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("question")
    val question: String,
    @SerializedName("answer")
    val answer: String,
    @SerializedName("order")
    val order: Int
)
