package app.ui.dialog

import android.view.View

interface SharedElementTransition {

    /**
     * Implementations receive the notification layout and the notification view separately, plus its
     * text.
     */
    fun animateTransition(
        notificationLayout: View,
        translationY: Float,
        showAlpha: Float,
        hideAlpha: Float,
        duration: Long,
        delaySecond: Long,
        notificationView: View,
        notificationText: String,
        icon: Int,
        isGradient: Boolean
    )
}
