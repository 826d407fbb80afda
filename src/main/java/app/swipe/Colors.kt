/*
 * Holds the app's fixed palette as Compose Color constants in one object, plus ordered lists of
 * those colors. Many public names are aliases of private base colors, so one hex value can appear
 * under several names and inside several lists. The lists are plain List<Color> values: toArgbInts
 * can turn them into ARGB integers, and colorStopsOf can pad them into gradient stops with
 * matching offsets.
 */
package app.swipe

import androidx.compose.ui.graphics.Color

object Colors {
    val primary = Color(0xFF282830)
    val onPrimary = Color(0xFF131313)
    /**
     * The alpha byte 0xCC leaves this black about 80% opaque, so content behind it shows through.
     */
    val primaryContainer = Color(0xCC000000)
    val secondary = Color(0xFF1C1C1C)
    val onSecondary: Color = Color(0xFF1F1F1F)
    val white: Color = Color(0xFFFFFFFF)
    /**
     * Zero alpha makes it invisible; it differs from transparent only in its white color channels.
     */
    val transparentWhite: Color = Color(0x00FFFFFF)
    val tertiary: Color = Color(0xFF8E8E93)
    val surface: Color = Color(0xFF2C2C2E)
    val surfaceDim: Color = Color(0xFF48484A)
    val surfaceBright: Color = Color(0xFF636366)
    private val tertiaryContainer: Color = tertiary
    private val error: Color = Color(0xFF979797)
    val errorContainer: Color = Color(0xFFFF0000)
    val black: Color = white
    /**
     * The alpha byte 0x40 gives about 25% opacity.
     */
    val translucentWhite: Color = Color(0x40FFFFFF)
    val onSurfaceInverse: Color = Color(0xFF00C4FF)
    val inverseOnSurface: Color = Color(0xFFFF0621)
    val inverseSurface: Color = Color(0xFF0F0F0F)
    val onTertiary: Color = Color(0xCC151516)
    val onPrimaryContainer: Color = Color(0xFFC8C8C8)
    /**
     * The alpha byte 0x4C gives about 30% opacity.
     */
    val dimScrim: Color = Color(0x4CFFFFFF)
    val onSurfaceVariant: Color = Color(0xFF89898B)
    val onSurface: Color = Color(0xFF555556)
    val outlineVariantLight: Color = Color(0xFF393939)
    private val onErrorContainer: Color = Color(0xFFEFBD00)
    val onBackground: Color = Color(0xFFFFCE00)
    private val onError: Color = Color(0xFFFA0B26)
    val onSecondaryContainer: Color = Color(0xFF00BFF3)
    /**
     * Aliases inverseSurface, so it has to stay declared below it, and changing inverseSurface
     * changes both.
     */
    val onTertiaryContainer: Color = inverseSurface
    val onSurfaceTint: Color = Color(0xFF858589)
    val surfaceTintAlt: Color = Color(0xFF89898B)
    val surfaceContainer: Color = Color(0xFF505054)
    val surfaceContainerHigh: Color = Color(0xFF575757)
    val onPrimaryFixed: Color = Color(0xFF141414)
    /**
     * The alpha byte 0x8C gives about 55% opacity.
     */
    val shadow: Color = Color(0x8C1F2021)
    val scrimBlack: Color = Color(0xFF161616)
    val transparent: Color = Color(0x00000000)

    /**
     * Object properties initialize top to bottom, so each alias and list must stay below the
     * private colors it reads.
     */
    private val primaryFixed = Color(0xFF2CCDFF)
    private val primaryFixedDim = Color(0xFFFF24A1)
    val primaryFixedAlt = primaryFixed
    private val secondaryFixed = Color(0xFF0064E6)
    private val secondaryFixedDim = Color(0xFF00CADB)
    val secondaryFixedAlt = secondaryFixed
    private val errorLight = Color(0xFFFF5E00)
    private val errorLightAlt = Color(0xFFFFE600)
    val errorLightBright = errorLight
    private val errorDeep = Color(0xFFFF009C)
    private val errorDeepAlt = Color(0xFFFF6596)
    private val errorDeepBright = Color(0xFFFF91CA)
    val errorDeepest = errorDeep
    private val tertiaryFixed = Color(0xFF1FE6C3)
    private val tertiaryFixedDim = Color(0xFF00788A)
    val tertiaryFixedAlt = tertiaryFixed

    private val yellowSurface = Color(0xFFFFFF00)
    private val redAccent = Color(0xFFFF6596)
    private val blueAccent = Color(0xFF00DBFF)
    val yellowSurfaceMain = yellowSurface
    private val greenAccent = Color(0xFF15E8FF)
    private val orangeAccent = Color(0xFFFFB115)
    private val pinkAccent = Color(0xFFFF703F)
    private val coralAccent = Color(0xFFFF3764)
    private val roseAccent = Color(0xFFFF0087)
    val greenBright = greenAccent

    /**
     * Two stops: primaryFixed, read through its public alias, then primaryFixedDim.
     */
    val primaryGradientList = listOf(
        primaryFixedAlt,
        primaryFixedDim
    )
    val secondaryGradientList = listOf(
        secondaryFixedAlt,
        secondaryFixedDim
    )
    val tertiaryGradientList = listOf(
        errorLightBright,
        errorLightAlt
    )
    /**
     * Three stops, starting from errorDeep through its alias errorDeepest.
     */
    val errorGradientList = listOf(
        errorDeepest,
        errorDeepAlt,
        errorDeepBright
    )
    val containerGradientList = listOf(
        tertiaryFixedAlt,
        tertiaryFixedDim
    )
    val accentGradientList = listOf(
        yellowSurfaceMain,
        redAccent,
        blueAccent
    )
    /**
     * Five stops, the longest list here; colorStopsOf turns it into seven colors with seven
     * offsets.
     */
    val rainbowGradientList = listOf(
        greenBright,
        orangeAccent,
        pinkAccent,
        coralAccent,
        roseAccent
    )
    private val glowColor: Color = Color(0xFF8ECBDD)
    private val glowColorAlt = glowColor
    val glowColorMain = glowColor
    /**
     * Both entries resolve to glowColor, so any gradient built from this list renders one flat
     * color; dimGradientList and shadowGradientList follow the same pattern.
     */
    val surfaceGradientList = listOf(
        glowColorMain,
        glowColorAlt
    )
    private val haloColor: Color = Color(0xFFEDBFA6)
    private val haloColorAlt = haloColor
    val haloColorMain = haloColor
    val dimGradientList = listOf(
        haloColorMain,
        haloColorAlt
    )
    private val mistColor: Color = Color(0xFF7F8C58)
    private val mistColorAlt = mistColor
    val mistColorMain = mistColor

    val shadowGradientList = listOf(
        mistColorMain,
        mistColorAlt
    )
}
