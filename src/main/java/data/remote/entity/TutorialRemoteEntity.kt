/*
 * Gson fills an id and a sections list, the same shape FaqRemoteEntity has.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class TutorialRemoteEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sections")
    val sectionList: List<SectionRemoteEntity>,
)
