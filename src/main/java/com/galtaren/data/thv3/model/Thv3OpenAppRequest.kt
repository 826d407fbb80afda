/*
 * Sealed set of immutable request payloads, one data class per target. Every variant is declared
 * here, so a when over Thv3OpenAppRequest can be exhaustive without an else branch.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
sealed interface Thv3OpenAppRequest {

    /**
     * device defaults to null, so callers may pass only an action and an address.
     */
    @Keep
    data class PermissionRequest(
        val action: String,
        val deviceAddress: String,
        val device: Thv3Device? = null
    ) : Thv3OpenAppRequest

    @Keep
    data class PhoneCallRequest(
        val phoneNumber: String
    ) : Thv3OpenAppRequest

    @Keep
    data class MapRequest(
        val latitude: Double,
        val longitude: Double,
        val transport: ETransport?
    ) : Thv3OpenAppRequest {

        @Keep
        enum class ETransport {
            WALK,
            BIKE,
            CAR
        }
    }
    
    @Keep
    data class WatchFaceConfiguratorRequest(
        val watchFaceId: String
    ) : Thv3OpenAppRequest

    @Keep
    data class MyModeSettingsRequest(
        val deviceAddress: String
    ) : Thv3OpenAppRequest
}
