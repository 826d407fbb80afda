/*
 * Banner data; the random UUID default keeps two banners with the same content unequal.
 */
package app.style.card

import androidx.annotation.DrawableRes
import app.swipe.UiText
import java.util.UUID

data class SharedNotificationBanner(
    val randomId: UUID = UUID.randomUUID(),
    @DrawableRes val bannerIcon: Int,
    val bannerTitle: UiText,
)
