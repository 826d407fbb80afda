package theme

import androidx.compose.ui.graphics.Color

/**
 * The colours that [themeProvider] hands to the composables below it.
 */
data class ThemeState(val primary: Color, val primaryVariant: Color)
