package app.ui.dialog

import android.view.View

interface SharedElementTransition {

    /**
     * Implementations receive the container and the target view separately, plus its
     * transitionName.
     */
    fun animateTransition(
        container: View,
        x: Float,
        y: Float,
        z: Float,
        state: Long,
        duration: Long,
        targetView: View,
        transitionName: String,
        finish: Int,
        swap: Boolean
    )
}
