/*
 * Gson maps one JSON section here, nesting its questions array as QuestionAnswerRemoteEntity items
 * beside its name, order and iconUrl.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class SectionRemoteEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("questions")
    val questionList: List<QuestionAnswerRemoteEntity>,
    @SerializedName("order")
    val order: Int,
    @SerializedName("iconUrl")
    val iconUrl: String
)
