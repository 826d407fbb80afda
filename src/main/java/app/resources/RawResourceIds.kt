package app.resources

import com.galtaren.android.R

/**
 * Raw resources read by the app's loaders.
 */
object RawResourceIds {
    /** Default gradient themes, a JSON array of Thv3GradientThemeRaw. */
    val GRADIENT_THEMES: Int = R.raw.gradient_themes
}
