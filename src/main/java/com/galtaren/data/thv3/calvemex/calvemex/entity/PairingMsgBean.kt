/*
 * Holds the fields of one pairing message. Every field is nullable except wifilist, and topic is a
 * plain String rather than a MessageTopic.
 */
package com.galtaren.data.thv3.calvemex.calvemex.entity

data class PairingMsgBean(
    val topic: String?,
    val media: String?,
    val reminder: String?,
    val result: Int?,
    val isConnect: Int?,
    val os: String?,
    val version: String?,
    val wifiname: String?,
    val wifilist: List<String>,
    val wifipw: String?,
    val encrypt: String?,
    val health: String?,
    val calendar: String?,
    val contact: String?,
    val notification: String?,
    val location: String?,
    val usealipay: String?,
    val language: String?
)
