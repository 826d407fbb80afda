/*
 * Inflates a layout or a view binding with this group's context and this group as parent, so the
 * layout params come from it. By default the result is not attached.
 */
package app.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding

fun ViewGroup.inflateLayout(
    @LayoutRes layoutRes: Int,
    attachToRoot: Boolean = false
): View = LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)

fun <T : ViewBinding> ViewGroup.inflateBinding(
    binder: (LayoutInflater, ViewGroup, Boolean) -> T,
    attachToRoot: Boolean = false,
): T {
    // The binder matches the three-argument inflate of generated binding classes.
    return binder(LayoutInflater.from(context), this, attachToRoot)
}
