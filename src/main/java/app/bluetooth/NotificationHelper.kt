/*
 * Defines the app's notification channels and posts or cancels notifications on them. Each
 * NotificationChannelType entry holds label and description resources, a channel importance and a
 * compat priority. createNotificationChannel registers the entry with the system under its enum
 * name and keeps the channel object, and isCreated reads that object. showNotification builds an
 * auto-cancelling notification on one of these channels, which it refers to only by id, and
 * returns the notification id that cancelNotification later takes.
 */
package app.bluetooth

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import app.extensions.getNotificationManager
import logging.AppLogger
import com.galtaren.android.R

object NotificationHelper {

    /**
     * Importance is set on the system channel. Priority goes to the NotificationCompat builder,
     * which uses it on devices that lack channels.
     */
    enum class NotificationChannelType(
        @StringRes val labelResId: Int,
        @StringRes val descriptionResId: Int,
        val importance: Int,
        @IntRange(from = NotificationCompat.PRIORITY_MIN.toLong(),to = NotificationCompat.PRIORITY_MAX.toLong()) val priority: Int) {

        CHANNEL_WATCH_FEATURES(
            R.string.channel_watch_features_label,
            R.string.channel_watch_features_description,
            NotificationManager.IMPORTANCE_HIGH,
            NotificationCompat.PRIORITY_HIGH
        ),
        CHANNEL_EARPHONES_FEATURES(
            R.string.channel_earphones_features_label,
            R.string.channel_earphones_features_description,
            NotificationManager.IMPORTANCE_HIGH,
            NotificationCompat.PRIORITY_HIGH
        ),
        CHANNEL_WATCH_UPDATE(
            R.string.channel_watch_update_label,
            R.string.channel_watch_update_description,
            NotificationManager.IMPORTANCE_HIGH,
            NotificationCompat.PRIORITY_HIGH
        ),
        CHANNEL_OPEN_PERMISSION_SETTINGS(
            R.string.channel_open_permission_settings_label,
            R.string.channel_open_permission_settings_description,
            NotificationManager.IMPORTANCE_HIGH,
            NotificationCompat.PRIORITY_HIGH
        );

        /**
         * This field lives only in memory for each enum entry. isCreated therefore turns false
         * after a process restart, even though the system still keeps the registered channel.
         */
        private var notificationChannel: NotificationChannel? = null

        /**
         * The enum name is the channel id, for example "CHANNEL_WATCH_UPDATE".
         */
        val id get() = name
        val isCreated get() = notificationChannel != null

        private fun deleteNotificationChannel(notificationManager: NotificationManager) {
            notificationChannel?.let {
                AppLogger.debug("deleteChannel ${it.name}")
                notificationManager.deleteNotificationChannel(it.id)
                notificationChannel = null
            }
        }

        fun createNotificationChannel(
            context: Context,
            notificationManager: NotificationManager
        ) {
            // A repeated call deletes the existing channel and creates it again rather than
            // keeping the first one.
            if (notificationChannel != null) {
                AppLogger.warn( "call to createNotificationChannel, but channel already exists" )
                deleteNotificationChannel(notificationManager)
            }
            AppLogger.debug( "createNotificationChannel: creating $name" )
            val channel = NotificationChannel( id, context.getString( labelResId ), importance ).apply {
                description = context.getString( descriptionResId )
            }
            notificationChannel = channel
            notificationManager.createNotificationChannel( channel )
        }

        /**
         * Deletes by id even when notificationChannel is null, so it also clears a channel
         * registered by an earlier process.
         */
        fun remove(notificationManager: NotificationManager) {
            AppLogger.debug( "remove $name" )
            notificationManager.deleteNotificationChannel(id)
            notificationChannel = null
        }
    }

    fun showNotification(context: Context, channel: NotificationChannelType, contentIntent: PendingIntent, text: String): Int = with(context) {

        AppLogger.debug("showNotification: ${"channel" to channel}\n${"contentIntent" to contentIntent}\n${"text" to text}")

        val iconResId = R.drawable.notification_icon
        val icon = BitmapFactory.decodeResource(resources, iconResId)
        // The id comes from the text, so posting identical text again replaces the earlier
        // notification: two calls with the same text show a single entry.
        val notificationId = text.hashCode()

        getNotificationManager().notify(
            notificationId, NotificationCompat.Builder(this, channel.id)
                .setSmallIcon(iconResId)
                .setLargeIcon(icon).setContentTitle(applicationInfo.loadLabel(packageManager)).setContentText(text)
                .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(channel.priority)
                .build())

        // Callers keep this id to pass to cancelNotification.
        notificationId
    }

    fun cancelNotification(context: Context, id: Int) {
        context.getNotificationManager().cancel(id)
    }
}
