/*
 * Gson-mapped sync payload holding customer service contact details, a feature block and the
 * Salesforce, IoT root and certificate URLs.
 */
package com.galtaren.data.sync.net.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SyncRemoteEntity(
    val customerServicePhoneNumber: String? = "",
    val customerServiceOpeningHours: String? = "",
    @field:SerializedName("features")
    val features: FeatureRemoteEntity,
    val customerServiceContactInfo: List<CustomerServiceContactRemoteEntity>? = emptyList(),
    val salesforceRootURL: String,
    val salesforceLoginURL: String,
    val salesforceRegistrationURL: String,
    val horizonTHV3IoTRootURLWithCertificate: String,
    val horizonTHV3IoTRootURLWithoutCertificate: String,
    val horizonRootCACertificateURL: String,
    val phoneAppSubCACertificateURL: String
)
