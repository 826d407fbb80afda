/*
 * Context helpers for dp and px conversion, system services, drawables and resource URIs.
 * findAppCompatActivity walks ContextWrapper base contexts until it reaches an AppCompatActivity
 * or a context that is not a wrapper.
 */
package app.extensions

import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources

/**
 * toInt truncates, so 3 dp at density 2.75 gives 8.25 and returns 8 px.
 */
fun Context.dpToPx(dp: Int): Int =
    (dp * resources.displayMetrics.density).toInt()

/**
 * AppCompatActivity is checked first because an activity is itself a ContextWrapper.
 */
fun Context.findAppCompatActivity(): AppCompatActivity? =
    when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.findAppCompatActivity()
        else -> null
    }

fun Context.getDrawable(@DrawableRes drawableRes: Int): Drawable? =
    AppCompatResources.getDrawable(this, drawableRes)

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Also truncates, so 10 px at density 3 gives 3 dp, not 3.33.
 */
fun Context.pxToDp(px: Int): Int = (px / resources.displayMetrics.density).toInt()

fun Context.getResourceUri(resourceId: Int): Uri =
    with(resources) {
        Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(getResourcePackageName(resourceId))
            .appendPath(getResourceTypeName(resourceId))
            .appendPath(getResourceEntryName(resourceId))
            .build()
    }
