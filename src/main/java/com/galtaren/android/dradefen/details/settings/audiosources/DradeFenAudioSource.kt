/*
 * Converts audio sources between the SDK model and the UI model. Name, address and state are
 * copied both ways. The UI-only isCurrentDevice flag is dropped when going to the SDK and set to
 * false when coming back.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

import app.tws.AudioSource
import app.tws.ConnectionState2

/**
 * Represents an audio source for the Mini Speaker device.
 * Handles conversions between SDK model and UI-specific representation.
 */
data class DradeFenAudioSource(
    val name: String?,
    val macAddress: List<Byte>,
    val state: ConnectionState2,
    val isCurrentDevice: Boolean
) {

    fun toSdkAudioSource(): AudioSource {
        return AudioSource(
            0,
            name = name,
            macAddress = macAddress,
            state = state
        )
    }

    companion object {
        /**
         * The SDK name must be non-null here, because !! throws a NullPointerException otherwise.
         */
        fun fromSdkAudioSource(sdkAudioSource: AudioSource): DradeFenAudioSource {
            return DradeFenAudioSource(
                name = sdkAudioSource.name!!,
                macAddress = sdkAudioSource.macAddress,
                state = sdkAudioSource.state,
                isCurrentDevice = false
            )
        }

        /**
         * Converts each element in order, so an empty input gives an empty list.
         */
        fun fromSdkList(audioSourceList: List<AudioSource>): List<DradeFenAudioSource> {
            return audioSourceList.map { fromSdkAudioSource(it) }
        }
    }
}
