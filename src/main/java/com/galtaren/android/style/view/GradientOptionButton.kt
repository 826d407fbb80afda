/*
 * Checkable, clickable layout that hosts one content view and passes its checked state to the
 * background drawable. Construction reads the content class name and the checked and enabled flags
 * from attributes, then sets the background. Each click toggles the check, which refreshes the
 * drawable state so a state-list background can draw the checked look. Disabling lowers the
 * opacity.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.appcompat.content.res.AppCompatResources
import com.galtaren.android.R

class GradientOptionButton
@JvmOverloads
constructor(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet), Checkable {
    private var checked = false
    // Starts true to match a View's default, so an enabled attribute of true changes no alpha and
    // false drops it to 0.64.
    private var enabled = true

    init {
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.GradientOptionButton, 0, 0).also { typedArray ->
            typedArray.getString(R.styleable.GradientOptionButton_content)?.let(::loadContent)
            // The default is the current state, so a missing attribute leaves the view unchecked.
            setChecked(typedArray.getBoolean(R.styleable.GradientOptionButton_checked, isChecked))
            setEnabled(typedArray.getBoolean(R.styleable.GradientOptionButton_enabled, isEnabled))
            // Recycled only after all three reads, since the typed array can't be used once
            // returned.
            typedArray.recycle()
        }
        background = AppCompatResources.getDrawable(context, R.drawable.gradient_option_button_background)
        isClickable = true
        isFocusable = true
    }

    // Instantiates the view class named in the attribute and pins it to all edges of this layout.
    private fun loadContent(content: String) {
        // The named class must be a View with a public constructor taking (Context,
        // AttributeSet?); it is called with a null attribute set.
        val view = Class.forName(content).getConstructor(Context::class.java, AttributeSet::class.java).newInstance(context, null) as View
        // ConstraintSet connects views by id, so the new child needs an id first.
        view.id = View.generateViewId()
        addView(view)
        val constraintSet = ConstraintSet()
        // Cloning copies the constraints of the existing children, so applying the set keeps them.
        constraintSet.clone(this)
        constraintSet.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        constraintSet.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
        constraintSet.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
        constraintSet.applyTo(this)
    }

    override fun isChecked(): Boolean = checked

    // One extra slot is reserved for state_checked, which is merged in only while checked.
    override fun onCreateDrawableState(extraSpace: Int): IntArray = super.onCreateDrawableState(extraSpace + 1).let { drawableState ->
        if (isChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        drawableState
    }

    override fun performClick(): Boolean {
        // Toggles before super, so click listeners see the new checked value.
        toggle()
        return super.performClick()
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    // The View's own flag is updated through super, and the field and the alpha follow it.
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (this.enabled != enabled) {
            this.enabled = enabled
            alpha = if (enabled) {
                1f
            } else {
                0.64f
            }
        }
    }

    override fun toggle() {
        setChecked(!checked)
    }

    companion object {
        const val DEFAULT_PADDING = 8
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
