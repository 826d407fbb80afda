/*
 * Carries version limits and a configuration URL with its revision; only
 * androidLastAuthorizedVersion may be null.
 */
package com.galtaren.data.sync.model

import androidx.annotation.Keep

@Keep
data class SyncVersion(
  val androidLastAuthorizedVersion: Int?,
  val drateRoFirmwareMinimumAuthorizedVersion: String,
  val normeBexConfigurationUrl: String,
  val normeBexConfigurationRevision: Long,
  val privacyPolicyVersion: String
)
