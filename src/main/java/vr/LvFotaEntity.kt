/*
 * Gson-serializable component version and locale, produced by FotaEntityMapper.toLvEntity.
 */
package vr

import com.google.gson.annotations.SerializedName

data class LvFotaEntity(
    @SerializedName("componentVersion") val componentVersion: String,
    @SerializedName("locale") val locale: String
)
