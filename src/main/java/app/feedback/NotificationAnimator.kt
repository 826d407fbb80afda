/*
 * Shows a notification banner by sliding and fading a layout in, filling in its text and icon, and
 * then hiding it after a delay or on tap. animateTransition runs the show step and schedules
 * animateLayout, which reverses it and leaves the layout GONE.
 */
package app.feedback

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.HandlerCompat
import app.extensions.getDrawable
import app.ui.dialog.SharedElementTransition
import com.galtaren.android.R
import com.galtaren.android.style.view.GradientIcon

class NotificationAnimator : SharedElementTransition {

    // Shared by every screen's layout: each pending hide is posted with its layout as the token.
    private val hideHandler = Handler(Looper.getMainLooper())

    /**
     * Slides the layout back to translationY 0 and fades it to hideAlpha over duration, then sets
     * it GONE so it stops taking space.
     */
    private fun animateLayout(
        notificationLayout: View,
        hideAlpha: Float,
        duration: Long
    ) {
        notificationLayout.animate().apply {
            this.translationY(0f).alpha(hideAlpha).setDuration(duration).withEndAction {
                notificationLayout.visibility = View.GONE
            }
        }
    }

    override fun animateTransition(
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
    ) {
        notificationLayout.run {
            // Cancels any hide still pending from an earlier show of this layout, so that hide
            // cannot cut this notification short.
            hideHandler.removeCallbacksAndMessages(this@run)
            visibility = View.VISIBLE
            animate().apply {
                this.translationY(translationY).alpha(showAlpha).setDuration(duration)
                    .withEndAction {
                        // Hide the notification again after the given delay
                        hideHandler.removeCallbacksAndMessages(this@run)
                        // The hide is scheduled only after the show animation ends, and the layout
                        // is its token so a later show can cancel it.
                        HandlerCompat.postDelayed(hideHandler, { animateLayout(this@run, hideAlpha, duration) }, this@run, delaySecond)
                    }
            }
            // A tap hides the banner at once instead of waiting for the delay.
            setOnClickListener {
                clearAnimation()
                animateLayout(this@run, hideAlpha, duration)
            }
        }
        notificationView.apply {
            this.background.setTint(ContextCompat.getColor(context, R.color.colorPrimary))
            val notification = findViewById<TextView>(R.id.view_notification_text)!!
            notification.text = notificationText
            val imageView = findViewById<GradientIcon>(R.id.view_notification_icon)!!
            imageView.background.setTint(ContextCompat.getColor(imageView.context, R.color.colorPrimaryDark))
            // A gradient icon is loaded as a drawable and passed to setGradient; if the drawable
            // comes back null, the icon keeps its previous image.
            if (!isGradient) {
                imageView.setImageResource(icon)
            } else {
                imageView.context.getDrawable(icon)?.let(imageView::setGradient)
            }
        }
    }
}
