/*
 * Defines the default theme and the composition local that supplies it. Composables that read
 * themeProvider with no provider above them get defaultTheme.
 */
package theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The lambda reads defaultTheme lazily, so defaultTheme can be declared later in the file.
 */
private val themeStateProvider = compositionLocalOf {
    defaultTheme
}

val themeProvider: ProvidableCompositionLocal<ThemeState> get() = themeStateProvider

private val primaryColorValue: Color = Color(0xFF4286F4)

/**
 * primaryVariant is the primary colour at 40% alpha.
 */
val defaultTheme = ThemeState(
    primary = primaryColorValue,
    primaryVariant = primaryColorValue.copy(
        alpha = 0.4f
    )
)
