/*
 * Gson-mapped model record from a remote payload, each field bound to the JSON key in its
 * @SerializedName; faq and tutorial may be null, while the other fields default to zero, empty
 * text or an empty list.
 */
package dorvenia

import data.remote.entity.DocumentRemoteEntity
import data.remote.entity.FaqRemoteEntity
import data.remote.entity.TutorialRemoteEntity
import com.google.gson.annotations.SerializedName

data class SolroZoModelRemoteEntity(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("iconUrl") val iconUrl: String = "",
    @SerializedName("imageUrl") val imageUrl: String = "",
    @SerializedName("faq") val faq: FaqRemoteEntity? = null,
    @SerializedName("tutorial") val tutorial: TutorialRemoteEntity? = null,
    @SerializedName("documents") val documents: List<DocumentRemoteEntity> = emptyList(),
    @SerializedName("translationKey") val translationKey: String = "",
)
