package app.resources

import com.galtaren.android.R

/**
 * Raw resources read by the app's loaders.
 */
object RawResourceIds {
    /** Default gradient themes, a JSON array of Thv3GradientThemeRaw. */
    val GRADIENT_THEMES: Int = R.raw.gradient_themes

    /** The languages the watch offers, a JSON array of Thv3LocaleRaw. */
    val locales: Int = R.raw.tp_locales

    /** The time-zone cities, a JSON array of TimeZoneCityDto. */
    val timezones: Int = R.raw.tp_timezones
}
