package extensions

import android.app.Activity
import app.extensions.hideKeyboard as hideActivityKeyboard

/**
 * Hides the soft keyboard of [activity]; see app.extensions.hideKeyboard.
 */
fun hideKeyboard(activity: Activity) = activity.hideActivityKeyboard()
