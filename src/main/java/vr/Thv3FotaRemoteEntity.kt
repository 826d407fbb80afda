package vr

import zd.c_2

/**
 * Only code is non-null, so every other field must be null-checked before use.
 */
data class Thv3FotaRemoteEntity(
    @c_2("code") val code: String,
    @c_2("campaignCreateTime") val campaignCreateTime: Long?,
    @c_2("newComponentVersion") val newComponentVersion: String?,
    @c_2("token") val token: String?,
    @c_2("mac") val mac: String?,
    @c_2("sn") val sn: String?
)
