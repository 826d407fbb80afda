package vr

import zd.c_2

/**
 * Both fields are non-null, and each is annotated with a key equal to its property name.
 */
data class LvFotaEntity(
    @c_2("componentVersion") val componentVersion: String,
    @c_2("locale") val locale: String
)
