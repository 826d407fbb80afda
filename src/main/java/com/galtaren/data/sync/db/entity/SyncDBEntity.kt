/*
 * Holds one stored sync record: contact details, feature flags, auth URLs and IoT URLs, all read
 * by SyncDBEntityMapper.
 */
package com.galtaren.data.sync.db.entity

data class SyncDBEntity(
        val id: Int,
        val customerServiceContactInfo: List<CustomerServiceContactDBEntity> = emptyList(),
        val customerServicePhoneNumber: String?,
        val customerServiceOpeningHours: String?,
        val features: FeatureDBEntity,
        val authUrl: AuthUrlDBEntity,
        val thv3IotUrl: IotUrlDBEntity
)
