package epv3extensions

import androidx.annotation.DrawableRes
import app.swipe.Gradient
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.R

/** Images of the left and right earbud. */
data class EarbudImages(@DrawableRes val left: Int, @DrawableRes val right: Int)

fun Epv3Device.earbudImages(): EarbudImages =
    EarbudImages(R.drawable.img_epv3_earbud_left, R.drawable.img_epv3_earbud_right)

/** The app theme's gradient in the colours of the earphones' SKU. */
fun Epv3Device.Epv3Gradient.toThemeGradient(): Gradient =
    Gradient(gradientRotation, gradientRotationForBorder, gradientColors, singleToneColor)
