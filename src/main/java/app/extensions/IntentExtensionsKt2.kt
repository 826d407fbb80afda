/*
 * Wraps an Intent in an immutable PendingIntent with request code 0 that starts an activity; an
 * equal existing one gets its extras updated.
 */
package app.extensions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

fun Intent.toPendingActivity(context: Context): PendingIntent =
    PendingIntent.getActivity(
        context,
        0,
        this,
        PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
    )
