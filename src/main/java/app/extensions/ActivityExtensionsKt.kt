/*
 * Activity helpers for the soft keyboard and the toolbar. isKeyboardOpen reads IME visibility from
 * the insets of the content root. keyboardWouldOccludeSnackBar combines that with the window's
 * soft input mode and the type of the first content child. setupToolbar installs a Toolbar as the
 * support action bar and then applies an optional icon, title and menu.
 */
package app.extensions

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import com.galtaren.android.R

fun Activity.hideKeyboard() =
    inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

/**
 * True only when the keyboard is visible, the adjust-pan bit is set in softInputMode, and the
 * first child of the content root is not a ScrollView.
 */
fun Activity.keyboardWouldOccludeSnackBar() =
    isKeyboardOpen() &&
        (window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) > 0 &&
        systemRootView.getChildAt(0) !is ScrollView

val Activity.systemRootView: ViewGroup
    get() = findViewById(android.R.id.content)!!

fun Activity.isKeyboardOpen(): Boolean =
    ViewCompat.getRootWindowInsets(systemRootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true

fun FragmentActivity.setupToolbar(
    toolbar: Toolbar,
    @IdRes toolbarId: Int = R.id.toolbar_title,
    displayUp: Boolean = false,
    title: String? = null,
    @DrawableRes icon: Int? = null,
    @MenuRes menu: Int? = null
) {
    // A FragmentActivity that is not an AppCompatActivity gets no toolbar setup at all.
    if (this is AppCompatActivity) {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(displayUp)
        // Blanks the action bar's own title so the text set below on the view found by toolbarId
        // is what shows.
        supportActionBar!!.title = ""

        icon?.let { toolbar.setNavigationIcon(it) }
        // Throws if the toolbar has no TextView with toolbarId.
        title?.let { toolbar.findViewById<TextView>(toolbarId)!!.text = it }
        menu?.let { toolbar.inflateMenu(it) }
    }
}
