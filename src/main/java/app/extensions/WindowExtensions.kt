package app.extensions

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The screens' window: a black status bar with light icons over their own layout. */
fun Window.setupWindow() {
    statusBarColor = Color.BLACK
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = false
}

/** Lays the content out under the status and navigation bars. */
fun Window.applyEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
}

/** A full-screen window: the system bars hidden, shown again by a swipe. */
fun Window.configure() {
    WindowCompat.getInsetsController(this, decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
