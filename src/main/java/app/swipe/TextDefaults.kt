/*
 * Builds one Compose FontFamily from four bundled font resources, each bound to a weight, and a
 * Material Typography that uses it as the default family. The bold file is registered under
 * SemiBold.
 */
package app.swipe

import androidx.compose.material.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import resources.R

val fontFamily = FontFamily(
    Font(R.font.app_font_regular, FontWeight.Normal),
    Font(R.font.app_font_light, FontWeight.Light),
    Font(R.font.app_font_medium, FontWeight.Medium),
    Font(R.font.app_font_bold, FontWeight.SemiBold)
)

private val typography = Typography(defaultFontFamily = fontFamily)
