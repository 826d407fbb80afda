/*
 * Centers a composable horizontally in the parent and pins its bottom 32dp above the parent's
 * bottom.
 */
package com.galtaren.android.gdpr

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object GdprPolicyConstraints {
    fun ConstrainScope.applyConstraints() {
        linkTo(start = parent.start, end = parent.end)
        bottom.linkTo(anchor = parent.bottom, margin = 32.dp)
    }
}
