/*
 * Constraint block used for the not-detected message in NoResultScaffoldContent.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Linking start and end with wrapped width centres the element between the 40dp margins, 40dp
 * below the top.
 */
internal val DeviceIconConstraints: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top, margin = 40.dp)
    start.linkTo(parent.start, margin = 40.dp)
    end.linkTo(parent.end, margin = 40.dp)
    width = Dimension.wrapContent
}
