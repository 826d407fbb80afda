/*
 * Describes where an update stands as one immutable value: a Default start, then Download,
 * CheckFile and Upgrade phases, each with success, in-progress, error and aborted variants. Every
 * variant reports a progress and an optional error message. Error variants fix progress at 0, and
 * the other variants fix error at null. isAborted and isError sort any variant by outcome without
 * the caller matching on phase.
 */
package com.galtaren.epv3Data.model.update

import java.io.Serializable

/**
 * Written fully qualified because the java.io.Serializable import takes the short name.
 */
@kotlinx.serialization.Serializable
sealed class Epv3UpdateState : Serializable {

    /**
     * Success and in-progress variants take this value as given, and no range is checked here.
     */
    abstract val progress: Int

    abstract val error: String?

    fun isAborted() = when (this) {
        is Download.DownloadAborted,
        is CheckFile.CheckFileAborted,
        is Upgrade.UpgradeAborted,
        -> true

        else -> false
    }

    /**
     * Like isAborted, this matches only the three per-phase variants, so Default, success and
     * in-progress states are neither error nor aborted.
     */
    fun isError() = when (this) {
        is Download.DownloadError,
        is CheckFile.CheckFileError,
        is Upgrade.UpgradeError,
        -> true

        else -> false
    }

    data object Default : Epv3UpdateState() {
        override val progress: Int
            get() = 0

        override val error: String?
            get() = null
    }

    sealed class Download : Epv3UpdateState() {
        data class DownloadSuccess(override val progress: Int) : Download() {
            override val error: String?
                get() = null
        }

        data class DownloadInProgress(override val progress: Int) : Download() {
            override val error: String?
                get() = null
        }

        /**
         * Narrows error to non-null, so error is never null on any error variant, and any progress
         * reached before the failure is not kept.
         */
        data class DownloadError(override val error: String) : Download() {
            override val progress: Int
                get() = 0
        }

        data object DownloadAborted : Download() {
            override val progress: Int
                get() = 0

            override val error: String?
                get() = null
        }
    }

    sealed class CheckFile : Epv3UpdateState() {
        data class CheckFileSuccess(override val progress: Int) : CheckFile() {
            override val error: String?
                get() = null
        }

        data class CheckFileInProgress(override val progress: Int) : CheckFile() {
            override val error: String?
                get() = null
        }

        data class CheckFileError(override val error: String) : CheckFile() {
            override val progress: Int
                get() = 0
        }

        data object CheckFileAborted : CheckFile() {
            override val progress: Int
                get() = 0

            override val error: String?
                get() = null
        }
    }

    sealed class Upgrade : Epv3UpdateState() {
        data class UpgradeSuccess(override val progress: Int) : Upgrade() {
            override val error: String?
                get() = null
        }

        data class UpgradeInProgress(override val progress: Int) : Upgrade() {
            override val error: String?
                get() = null
        }

        data class UpgradeError(override val error: String) : Upgrade() {
            override val progress: Int
                get() = 0
        }

        /**
         * Like the other aborted variants, this is a single instance with no progress and no
         * message.
         */
        data object UpgradeAborted : Upgrade() {
            override val progress: Int
                get() = 0

            override val error: String?
                get() = null
        }
    }
}
