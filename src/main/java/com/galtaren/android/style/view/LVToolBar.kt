/*
 * A toolbar that tints its navigation icon and any TextView menu action views with a color
 * collected from GradientStyles while attached to a window. Each collected color is stored in
 * tintColor and applied at once. A global layout listener reapplies the tint after each layout, so
 * menu views created later are styled too. That listener is registered only while the aggregated
 * visibility is visible. The collecting job starts on attach and is cancelled on detach.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.swipe.GradientStyles
import com.galtaren.android.R
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

class LVToolBar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs) {
    private val endPadding = (12 * resources.displayMetrics.density).toInt()

    /**
     * Kept in a field so that the same instance can later be removed from the observer.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { applyTint() }

    private var tintColor: Color? = null

    private var colorJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Immediate, so the current color is stored before the first layout's applyTint reads it.
        colorJob = CoroutineScope(Dispatchers.Main.immediate).launch {
            GradientStyles.getColorState().collect { color ->
                tintColor = color
                applyTint()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops collection so no color is applied to the detached view.
        colorJob?.cancel()
        colorJob = null
        super.onDetachedFromWindow()
    }

    private fun applyTint() {
        navigationIcon?.setTint(tintColor!!.toArgb())

        menu?.let {
            for (i in 0 until it.size()) {
                it.getItem(i).actionView?.let { actionView ->
                    if (actionView is TextView) {
                        // The appearance is set before the color, because a text appearance can
                        // carry its own text color that would replace the tint.
                        actionView.setTextAppearance(R.style.TextAppearance_Galtaren_ToolbarMenuItem)
                        actionView.setTextColor(tintColor!!.toArgb())
                        // Adds only end padding, 12dp converted to pixels in endPadding.
                        actionView.setPadding(0, 0, endPadding, 0)
                    }
                }
            }
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (isVisible) {
            // Adding and removing with visibility keeps the layout callback from running while the
            // toolbar is hidden.
            viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        } else {
            viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
    }
}
