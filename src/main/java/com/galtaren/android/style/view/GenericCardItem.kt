/*
 * A card row built on an inflated binding, with text fields, a left icon, and an option area that
 * can hold an arrow, a switch, a radio button or a right icon. The init block reads XML attributes
 * and pushes them through the property setters, which update views and constraints as a side
 * effect. Switch and radio state flows through checked, whose guarded setter and the change
 * handlers keep it in step with the controls, and user actions are forwarded to buttonClick and
 * checkedListener. Disabling dims the card and stops its controls from taking taps.
 */
package com.galtaren.android.style.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.extensions.pxToDp
import app.pairing.databinding.GenericCardItemBinding
import com.galtaren.android.R

class GenericCardItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var binding: GenericCardItemBinding = GenericCardItemBinding.inflate(LayoutInflater.from(context))

    /**
     * The initializer sets only the backing field, so maxLines changes only when init assigns this
     * property: true caps the subtitle at 2 lines, and false lifts the cap.
     */
    private var subtitleHasLineLimit = true
        set(value) {
            field = value
            binding.subtitle.maxLines = if (value) 2 else Int.MAX_VALUE
        }

    val switchItem: SwitchCompat = binding.genericCardItemSwitch

    var checkedListener: CompoundButton.OnCheckedChangeListener? = null
        set(value) {
            field = value
            // Assigning each flag to itself re-runs its setter, which registers the row and
            // control handlers again when that control is shown and refreshes the option area.
            checkable = checkable
            radio = radio
        }
    var buttonClick: OnClickListener? = null
        set(value) {
            field = value
            checkable = checkable
            radio = radio
        }
    private var hasRightIcon = false

    // The option area is only shown when it holds an arrow, a switch, a radio or a right icon
    private fun updateOptionVisibility() {
        // The flags are read from the views' current visibility, so this must run after any of
        // them changes.
        binding.genericCardItemOptionPart.isGone = !(arrow || checkable || radio || hasRightIcon)
    }

    private fun setRightIcon(drawable: Drawable?) {
        // A null drawable hides the icon view and clears the flag, which can collapse the option
        // area.
        drawable?.let {
            hasRightIcon = true
            binding.genericCardItemRightIcon.setImageDrawable(drawable)
        } ?: run {
            hasRightIcon = false
            binding.genericCardItemRightIcon.isGone = true
        }
        updateOptionVisibility()
    }

    /**
     * This property is backed by the detailText view. The getter returns null for empty text, and
     * the setter hides the view when given null or empty.
     */
    var title: String?
        get() = binding.detailText.text?.toString()?.takeIf { it.isNotEmpty() }
        set(value) {
            binding.detailText.text = value
            binding.detailText.isGone = value.isNullOrEmpty()
        }

    /**
     * This property is backed by the title view, with the same null-for-empty read and
     * gone-when-empty write as title.
     */
    var currentValue: String?
        get() = binding.title.text?.toString()?.takeIf { it.isNotEmpty() }
        set(value) {
            binding.title.text = value
            binding.title.isGone = value.isNullOrEmpty()
        }

    var subtitle: String?
        get() = binding.subtitle.text?.toString()?.takeIf { it.isNotEmpty() }
        set(value) {
            binding.subtitle.text = value
            // The subtitle is made invisible rather than gone, so it keeps its space when empty.
            binding.subtitle.isInvisible = binding.subtitle.text.isNullOrEmpty()

            if (!value.isNullOrEmpty()) {
                ConstraintSet().apply {
                    clone(binding.contentLayout)
                    connect(
                        binding.contentLayout.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    // With a subtitle, the detail text ends where the subtitle begins, which
                    // stacks the two.
                    connect(
                        binding.detailText.id,
                        ConstraintSet.BOTTOM,
                        binding.subtitle.id,
                        ConstraintSet.TOP
                    )
                    applyTo(binding.contentLayout)
                }
                if (value.length > binding.detailText.text.length) {
                    ConstraintSet().apply {
                        clone(binding.contentLayout)
                        applyTo(binding.contentLayout)
                    }
                }
            } else {
                ConstraintSet().apply {
                    clone(binding.contentLayout)
                    connect(
                        binding.contentLayout.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP
                    )
                    // Without a subtitle, the detail text is tied to the parent's bottom instead.
                    connect(
                        binding.detailText.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                    applyTo(binding.contentLayout)
                }
            }
        }

    var checked = false
        set(value) {
            // The control is written only when it differs. Setting it fires the change handler,
            // which assigns checked again with an equal value, so that second pass stops here
            // instead of looping.
            if (checkable && value != binding.genericCardItemSwitch.isChecked) {
                binding.genericCardItemSwitch.isChecked = value
            }
            if (radio && value != binding.genericCardItemRadio.isChecked) {
                binding.genericCardItemRadio.isChecked = value
            }
            field = value
        }

    var arrow: Boolean
        get() = binding.genericCardItemArrow.isVisible
        set(value) {
            binding.genericCardItemArrow.isVisible = value
            updateOptionVisibility()
        }

    var checkable: Boolean
        get() = binding.genericCardItemSwitch.isVisible
        set(value) {
            binding.genericCardItemSwitch.isVisible = value
            if (value) {
                // Tapping the row toggles the switch. Tapping the switch itself toggles it through
                // its own click and then only forwards to buttonClick.
                setOnClickListener(::onSwitchRowClick)
                binding.genericCardItemSwitch.setOnClickListener(::onRowClick)
                binding.genericCardItemSwitch.setOnCheckedChangeListener(::onSwitchCheckedChanged)
            }
            updateOptionVisibility()
        }

    var radio: Boolean
        get() = binding.genericCardItemRadio.isVisible
        set(value) {
            binding.genericCardItemRadio.isVisible = value
            if (value) {
                // A view keeps one click listener, so if both checkable and radio are set,
                // whichever setter ran last owns row taps; in init that is radio.
                setOnClickListener(::onRadioRowClick)
                binding.genericCardItemRadio.setOnClickListener(::onRadioClick)
                binding.genericCardItemRadio.setOnCheckedChangeListener(::onRadioCheckedChanged)
            }
            updateOptionVisibility()
        }

    // Placed after the properties it sets, so their initializers have run before it.
    init {
        addView(binding.root)

        val ta = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.GenericCardItem, 0, 0
        )
        title = ta.getString(R.styleable.GenericCardItem_title)
        subtitle = ta.getString(R.styleable.GenericCardItem_subtitle)
        currentValue = ta.getString(R.styleable.GenericCardItem_currentValue)
        arrow = ta.getBoolean(R.styleable.GenericCardItem_arrow, false)
        checkable = ta.getBoolean(R.styleable.GenericCardItem_checkable, false)
        if (checkable) {
            // A checkable card defaults to on and a radio card to off; if both flags are set, the
            // radio read runs later and wins.
            checked = ta.getBoolean(R.styleable.GenericCardItem_checked, true)
        }
        radio = ta.getBoolean(R.styleable.GenericCardItem_radio, false)
        subtitleHasLineLimit = ta.getBoolean(R.styleable.GenericCardItem_subtitleHasLineLimit, true)
        if (radio) {
            checked = ta.getBoolean(R.styleable.GenericCardItem_checked, false)
        }
        setCardIcon(ta.getDrawable(R.styleable.GenericCardItem_cardIcon))
        setRightIcon(ta.getDrawable(R.styleable.GenericCardItem_rightIcon))
        setCardEnabled(ta.getBoolean(R.styleable.GenericCardItem_cardEnabled, true))

        ta.recycle()

        updateOptionVisibility()
    }

    fun setOnClickButton(listener: OnClickListener?) {
        buttonClick = listener
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        checkedListener = listener
    }

    private fun onRowClick(view: View) {
        buttonClick?.onClick(view)
    }

    private fun onSwitchCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checked = isChecked
        checkedListener?.onCheckedChanged(buttonView, isChecked)
    }

    private fun onSwitchRowClick(view: View) {
        val switch = binding.genericCardItemSwitch
        // Flipping the switch fires onSwitchCheckedChanged, so checked and checkedListener are
        // updated before buttonClick runs.
        switch.isChecked = !switch.isChecked
        buttonClick?.onClick(view)
    }

    private fun onRadioRowClick(view: View) {
        // A row tap can only select the radio, never clear it. If the radio is already checked, no
        // change event fires and only buttonClick runs.
        binding.genericCardItemRadio.isChecked = true
        buttonClick?.onClick(view)
    }

    private fun onRadioClick(view: View) {
        buttonClick?.onClick(view)
    }

    private fun onRadioCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checked = isChecked
        checkedListener?.onCheckedChanged(buttonView, isChecked)
    }

    fun setCardIcon(icon: Drawable?) {
        if (icon != null) {
            // With an icon the padding is removed; without one, 60 px is added above and below,
            // since setPadding takes pixels.
            binding.contentLayout.setPadding(0,0,0,0)
            binding.genericCardItemLeftIcon.setImageDrawable(icon)
            binding.genericCardItemLeftIcon.isVisible = true
        }
        else {
            binding.contentLayout.setPadding(0,
                60
                ,0,
                60)
            binding.genericCardItemLeftIcon.isVisible = false
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(ContextCompat.getColor(context, android.R.color.black))
    }

    fun setCardEnabled(enabled: Boolean) {
        // A disabled card stays visible at 0.64 alpha. isEnabled goes through the override below,
        // which also blocks taps on the switch and radio.
        alpha = if (enabled) 1f else 0.64f
        isEnabled = enabled
        binding.genericCardItemLeftIcon.isEnabled = enabled
        isClickable = enabled
    }

    override fun setEnabled(enabled: Boolean) {
        // The controls' clickability follows enabled, so a disabled card's switch or radio ignores
        // taps; the row's own clickability is set by setCardEnabled.
        binding.genericCardItemRadio.isClickable = enabled
        binding.genericCardItemSwitch.isClickable = enabled
        super.setEnabled(enabled)
    }
}
