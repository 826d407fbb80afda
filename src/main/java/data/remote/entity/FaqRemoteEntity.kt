/*
 * Gson fills an id and reads the sections array into sectionList.
 */
package data.remote.entity

import com.google.gson.annotations.SerializedName

data class FaqRemoteEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sections")
    val sectionList: List<SectionRemoteEntity>,
)
