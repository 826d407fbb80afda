package app.dialog

import b7.f_2
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

/**
 * A null layout gives false; otherwise any visible button or f_2.e on the checkbox prompt
 * suffices.
 */
internal fun DialogActionButtonLayout?.hasVisibleContent(): Boolean {
    this ?: return false
    return visibleButtons.isNotEmpty() || f_2.e(checkBoxPrompt)
}
