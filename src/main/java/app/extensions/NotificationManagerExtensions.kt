package app.extensions

import android.app.NotificationManager
import android.content.Context

/**
 * The system notification service of this context.
 */
fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
