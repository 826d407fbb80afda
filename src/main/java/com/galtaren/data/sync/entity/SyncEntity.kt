/*
 * Combines the other sync entities with two nullable top-level contact strings, and no field has a
 * default value.
 */
package com.galtaren.data.sync.entity

data class SyncEntity(
    val customerServiceContactInfo: List<CustomerServiceContactEntity>,
    val customerServicePhoneNumber: String?,
    val customerServiceOpeningHours: String?,
    val features: FeatureEntity,
    val authUrl: AuthUrlEntity,
    val thv3IotUrl: IotUrlEntity
)
