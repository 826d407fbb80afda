/*
 * Builds every text style from one private factory and a fixed scale of ten base styles, then
 * exposes them under many public aliases. Several names point to the same TextStyle instance; for
 * example, titleStyle, Title.style, Title.regular and h4.quickSand() all resolve to heading4.
 * Changing a base style therefore changes every alias that refers to it.
 */
package app.swipe

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The app's text styles, all in [fontFamily] and drawn in [Colors.white] unless a caller copies
 * them with another color.
 */
object AppFonts {

    /**
     * Colour and font family are fixed here, so any other colour must come from copy, as
     * GenericCardItem does with Colors.tertiary. Every base style passes a line height, so the
     * Unspecified default is never used.
     */
    private fun style(size: TextUnit, weight: FontWeight, lineHeight: TextUnit = TextUnit.Unspecified) =
        TextStyle(
            color = Colors.white,
            fontFamily = fontFamily,
            fontWeight = weight,
            fontSize = size,
            lineHeight = lineHeight
        )

    /**
     * The base styles must be declared before the public aliases below, because object properties
     * are initialised in order; an alias placed above its base would read null.
     */
    private val heading1 = style(32.sp, FontWeight.SemiBold, 40.sp)
    private val heading3 = style(24.sp, FontWeight.SemiBold, 30.sp)
    private val heading4 = style(20.sp, FontWeight.Medium, 26.sp)
    private val heading5 = style(18.sp, FontWeight.Medium, 24.sp)
    private val body1 = style(16.sp, FontWeight.Normal, 22.sp)
    /**
     * This differs from body1 only in weight (Medium versus Normal); size and line height are both
     * 16 sp and 22 sp.
     */
    private val body1Medium = style(16.sp, FontWeight.Medium, 22.sp)
    private val body2 = style(14.sp, FontWeight.Normal, 20.sp)
    private val body2Medium = style(14.sp, FontWeight.Medium, 20.sp)
    private val caption = style(12.sp, FontWeight.Normal, 16.sp)
    private val overline = style(10.sp, FontWeight.Medium, 14.sp)

    /**
     * Top-level aliases share their instances with the nested objects: subtitleStyle and ssidStyle
     * are body1Medium, the same style as Cta.style and Button.buttonStyle.
     */
    val titleStyle: TextStyle = heading4
    val subtitleStyle: TextStyle = body1Medium
    val bodyStyle: TextStyle = body2
    val descriptionStyle: TextStyle = caption
    val ssidStyle: TextStyle = body1Medium
    val LabelSmall: TextStyle = overline
    val BodyMedium: TextStyle = body2Medium

    object h4 {
        /**
         * Each call returns the same shared instance; no new style is built per call.
         */
        fun quickSand(): TextStyle = heading4
    }

    object b1 {
        fun quickSand(): TextStyle = body1
    }

    object b2 {
        fun quickSand(): TextStyle = body2
    }

    object T6 {
        val regularBody: TextStyle = body1
    }

    object T7 {
        val headingHero: TextStyle = heading1
    }

    object Title {
        val style: TextStyle = heading4
        val regular: TextStyle = heading4
        /**
         * Unlike style and regular, medium is heading5, which is 18 sp and smaller than the 20 sp
         * heading4.
         */
        val medium: TextStyle = heading5
        fun textStyle(): TextStyle = heading4
    }

    object Subtitle {
        val style: TextStyle = body1Medium
        val regular: TextStyle = body1
    }

    object Headline {
        val style: TextStyle = heading3
    }

    object Heading {
        val primary: TextStyle = heading3
    }

    object Headings {
        val sectionTitle: TextStyle = heading5
    }

    object Body {
        val style: TextStyle = body2
        /**
         * Body.style and Body.regular are the same body2 instance, at 14 sp with a 20 sp line
         * height.
         */
        val regular: TextStyle = body2
        val medium: TextStyle = body2Medium
    }

    object Typography {
        fun body(): TextStyle = body2
    }

    object Default {
        fun textStyle(): TextStyle = body2
    }

    object Description {
        val style: TextStyle = caption
    }

    object Caption {
        val style: TextStyle = caption
        val regular: TextStyle = caption
    }

    object Hint {
        val regular: TextStyle = caption
    }

    object Label {
        val style: TextStyle = caption
        val textStyle: TextStyle = caption
    }

    object Link {
        /**
         * This copy is made once, when the object is initialised, so it is a separate instance
         * from body2 with an underline added.
         */
        val style: TextStyle = body2.copy(textDecoration = TextDecoration.Underline)
    }

    object Cta {
        val style: TextStyle = body1Medium
    }

    object Button {
        val buttonStyle: TextStyle = body1Medium
        val regular: TextStyle = body1
    }

    object Styles {
        val optionTitle: TextStyle = body1
    }
}
