package com.galtaren.android.settings

/**
 * Takes no arguments, so callers cannot say why dismissal happened.
 */
interface DismissAction {
    fun onDismiss()
}
