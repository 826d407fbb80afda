/*
 * Describes each stage of a speaker update as a sealed state, from idle through downloading and
 * installing to restarting. Every state supplies a title, an action label, an optional
 * description, an in-progress flag and whether its action can be tapped. Downloading and
 * Installing carry a progress string that fills a percentage description. The other states are
 * singletons with fixed values.
 */
package com.galtaren.android.fendatro.details.update.viewmodel

import com.galtaren.android.R
import app.swipe.UiText

/**
 * Each property uses a custom getter, so a new UiText is built on every read, and no state holds
 * mutable data.
 */
sealed interface CytaVanState {
    val isInProgress: Boolean
    val title: UiText
    val actionLabel: UiText
    /**
     * Only UpdateIsAvailable and DownloadSuccessful return true, and they are also the only states
     * with a non-empty action label.
     */
    val isActionable: Boolean
    /**
     * This is null in every state except Downloading and Installing.
     */
    val description: UiText?

    data object Idle: CytaVanState {
        override val isInProgress: Boolean get() = false
        override val title: UiText get() = UiText.Simple("")
        override val actionLabel: UiText get() = UiText.Simple("")
        override val description: UiText? get() = null
        override val isActionable: Boolean get() = false
    }

    data object SpeakerIsUpToDate: CytaVanState {
        override val isInProgress: Boolean get() = false
        override val title: UiText get() = UiText.Resource(R.string.settings_system_speaker_up_to_date)
        override val actionLabel: UiText get() = UiText.Simple("")
        override val description: UiText? get() = null
        override val isActionable: Boolean get() = false
    }

    data object UpdateIsAvailable: CytaVanState {
        override val isInProgress: Boolean get() = false
        override val title: UiText get() = UiText.Resource(R.string.speaker_update_available)
        override val actionLabel: UiText get() = UiText.Resource(R.string.settings_system_cta_launch_update)
        override val description: UiText? get() = null
        override val isActionable: Boolean get() = true
    }

    /**
     * downloadProgress is the single argument to generic_percentage, so a value such as "42" fills
     * that resource's placeholder.
     */
    data class Downloading(val downloadProgress: String): CytaVanState {
        override val isInProgress: Boolean get() = true
        override val title: UiText get() = UiText.Resource(R.string.speaker_update_downloading)
        override val actionLabel: UiText get() = UiText.Simple("")
        override val description: UiText? get() = UiText.Arguments(R.string.generic_percentage, listOf(downloadProgress))
        override val isActionable: Boolean get() = false
    }

    data object DownloadSuccessful: CytaVanState {
        override val isInProgress: Boolean get() = false
        override val title: UiText get() = UiText.Resource(R.string.speaker_update_tap_install)
        override val actionLabel: UiText get() = UiText.Resource(R.string.cta_install_restart)
        override val description: UiText? get() = null
        override val isActionable: Boolean get() = true
    }

    /**
     * installProgress is formatted the same way as the download progress.
     */
    data class Installing(val installProgress: String): CytaVanState {
        override val isInProgress: Boolean get() = true
        override val title: UiText get() = UiText.Resource(R.string.speaker_update_install_progress)
        override val actionLabel: UiText get() = UiText.Simple("")
        override val description: UiText? get() = UiText.Arguments(R.string.generic_percentage, listOf(installProgress))
        override val isActionable: Boolean get() = false
    }

    /**
     * isInProgress stays true here, unlike DownloadSuccessful, which matches the restarting title.
     */
    data object InstallationSuccessful: CytaVanState {
        override val isInProgress: Boolean get() = true
        override val title: UiText get() = UiText.Resource(R.string.speaker_update_restarting)
        override val actionLabel: UiText get() = UiText.Simple("")
        override val description: UiText? get() = null
        override val isActionable: Boolean get() = false
    }
}
