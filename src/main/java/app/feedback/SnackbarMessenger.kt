/*
 * Reports failures, warnings and info to the user as a long Snackbar over the activity's content
 * view. Warnings are red with white text, and info messages are grey with black text. The last
 * Snackbar is kept so that each new message first dismisses the one still on screen. onFailure
 * turns a Throwable into text and sends it through onWarning.
 */
package app.feedback

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import logging.AppLogger
import app.ui.dialog.ErrorListener
import app.ui2.getErrorDetails
import app.ui2.getErrorMessage
import app.ui2.mustBeVisible
import com.google.android.material.snackbar.Snackbar
import com.galtaren.android.R
import com.galtaren.android.thv3.pairing.activity.Thv3PairingActivity

class SnackbarMessenger(private val activity: FragmentActivity) : ErrorListener {

    /**
     * Last Snackbar this messenger showed; null until the first message.
     */
    private var snackbar: Snackbar? = null

    override fun onFailure(throwable: Throwable) {
        // Throwables for which mustBeVisible() is false are dropped without logging or showing
        // anything.
        if (throwable.mustBeVisible()) {
            AppLogger.error("displayError $throwable")
            // The pairing activity shows the getErrorDetails text, and every other activity shows
            // the getErrorMessage text.
            if (activity is Thv3PairingActivity) {
                onWarning(throwable.getErrorDetails(activity))
            } else {
                onWarning(throwable.getErrorMessage(activity))
            }
        }
    }

    override fun onWarning(errorString: String) {
        dismissSnackbar()
        AppLogger.error(errorString)
        // The activity's root content view anchors the Snackbar; the !! throws if the activity has
        // no such view yet.
        val content = activity.findViewById<View>(android.R.id.content)!!
        val snackbar = Snackbar.make(content, errorString, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.view.run {
            setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.holo_red_light
                )
            )
            val messenger = findViewById<TextView>(R.id.snackbar_text)!!
            messenger.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.white
                )
            )
            // Shows at most three lines of the message.
            messenger.maxLines = 3
            snackbar.show()
        }
        this.snackbar = snackbar
    }

    override fun onInfo(infoMessage: String) {
        dismissSnackbar()
        AppLogger.info(infoMessage)
        val content = activity.findViewById<View>(android.R.id.content)!!
        val snackbar = Snackbar.make(content, infoMessage, Snackbar.LENGTH_LONG)
        snackbar.setTextColor(Color.WHITE)
        snackbar.view.run {
            setBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.grey_8e8e93
                )
            )
            val messenger = findViewById<TextView>(R.id.snackbar_text)!!
            // This replaces the white set just after make, so info text ends up black.
            messenger.setTextColor(
                ContextCompat.getColor(
                    activity,
                    android.R.color.black
                )
            )
            messenger.maxLines = 3
            snackbar.show()
        }
        this.snackbar = snackbar
    }

    /**
     * Dismisses the last Snackbar only while it is on screen, and does nothing if no message has
     * been shown yet.
     */
    fun dismissSnackbar() {
        this.snackbar?.run {
            if (this.isShown) {
                this.dismiss()
            }
        }
    }
}
