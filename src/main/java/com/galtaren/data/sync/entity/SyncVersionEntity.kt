/*
 * Holds version values where only androidLastAuthorizedVersion may be null and the revision is a
 * Long.
 */
package com.galtaren.data.sync.entity

data class SyncVersionEntity(
    val androidLastAuthorizedVersion: Int?,
    val drateRoFirmwareMinimumAuthorizedVersion: String,
    val normeBexConfigurationUrl: String,
    val normeBexConfigurationRevision: Long,
    val privacyPolicyVersion: String
)
