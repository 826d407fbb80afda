package com.galtaren.torrorix

/** The earphones' texts that the auto-off timer's durations show. */
object Epv3StringIds {
    val zeroMinutes = R.string.epv3_auto_off_never
    val fiveMinutes = R.string.epv3_auto_off_5_minutes
    val tenMinutes = R.string.epv3_auto_off_10_minutes
    val twentyMinutes = R.string.epv3_auto_off_20_minutes
    val thirtyMinutes = R.string.epv3_auto_off_30_minutes
    val sixtyMinutes = R.string.epv3_auto_off_1_hour
}

object Epv3PluralIds {
    val minutes = R.plurals.epv3_auto_off_minutes
}

/** The texts of the settings that could not be changed. */
object Epv3ErrorResources {
    val switchStatusErrorId = R.string.epv3_automatic_switch_error
    val earDetectionErrorId = R.string.epv3_ear_detection_error
}

/** The firmware update notification's texts, colour and icon. */
object NotificationStrings {
    val idleTitle = R.string.epv3_update_notification_idle
    val inProgressTitle = R.string.epv3_update_notification_in_progress
    val successTitle = R.string.epv3_update_notification_success
    val errorTitle = R.string.epv3_update_notification_error
}

object NotificationResources {
    val resourceId = R.color.epv3_notification
}

object NotificationIcons {
    val smallIcon = R.drawable.notification_icon
}

/** The earphones graph's actions. */
object Epv3Ids {
    @JvmField
    val actionOpenEpv3Help = R.id.action_open_epv3_help
}

/** The ping banner's icon and text, which the scaffold form of the details shows. */
object AppResources {
    val bannerIconRes = R.drawable.ic_epv3_ping
}

object AppStrings {
    val bannerText = R.string.epv3_ping_my_earphones
}
