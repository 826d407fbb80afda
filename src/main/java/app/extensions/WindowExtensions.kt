package app.extensions

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/** The screens' window: a black status bar with light icons over their own layout. */
fun Window.setupWindow() {
    statusBarColor = Color.BLACK
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = false
}

/** Lays the content out under the status and navigation bars. */
fun Window.applyEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(this, false)
}
