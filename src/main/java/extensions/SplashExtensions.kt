package extensions

import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge

/**
 * Lays the splash out edge to edge, so its full-screen content runs under transparent system bars.
 */
fun configureSplash(activity: ComponentActivity) {
    activity.enableEdgeToEdge()
}
