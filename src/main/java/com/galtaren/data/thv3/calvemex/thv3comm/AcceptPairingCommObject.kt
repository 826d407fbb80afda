/*
 * Carries phone details, such as OS, time, time zone, clock format, model and language, all as
 * plain strings.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class AcceptPairingCommObject(
    val topic: String,
    val os: String,
    val version: String,
    val time: String,
    val timezone: String,
    val time1224: String,
    val osDetail: String,
    val phonemodel: String,
    val bundleid: String,
    val companionVersion: String,
    val language: String,
)
