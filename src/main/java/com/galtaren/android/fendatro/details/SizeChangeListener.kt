/*
 * Callback object usable as an (IntSize) -> Unit. Each call writes the full size, width and
 * height, into the shared state, so its readers recompose, and logs it.
 */
package com.galtaren.android.fendatro.details

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import logging.AppLogger

internal class SizeChangeListener(private val sourceWidth: MutableState<IntSize>): (IntSize) -> Unit{
    override fun invoke(newSize: IntSize) = onSizeChanged(newSize)


    fun onSizeChanged(newSize: IntSize) {
            sourceWidth.value = newSize
        AppLogger.log(("newSize" to newSize).toString())
    }
}
