@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialog

import com.afollestad.materialdialogs.utils.isVisible
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

/**
 * A null layout gives false; otherwise any visible button or isVisible on the checkbox prompt
 * suffices.
 */
internal fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    this ?: return false
    return visibleButtons.isNotEmpty() || checkBoxPrompt.isVisible()
}
