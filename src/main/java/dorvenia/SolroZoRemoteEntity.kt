/*
 * Gson-mapped group record whose mutable fields hold an id, a name, a translation key and its list
 * of SolroZoModelRemoteEntity models.
 */
package dorvenia

import com.google.gson.annotations.SerializedName

data class SolroZoRemoteEntity(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("models")
    var models: List<SolroZoModelRemoteEntity> = mutableListOf(),
    @SerializedName("translationKey")
    var translationKey: String = ""
)
