package thv3.usecase

import com.google.gson.annotations.SerializedName

/**
 * The watch's notification state on the settings tag: its answer to the notification sync read
 * and what it sends on the notification dispatch topic, under the "privacy" key that the phone
 * writes (0: notifications show no content).
 */
data class NotificationSyncData(
    @SerializedName("privacy")
    val notificationState: Int,
)
