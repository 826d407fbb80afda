/*
 * Draws a centered icon with a concentric-circles image behind it and a title-styled text label
 * beneath, all inside a ConstraintLayout scope supplied by the caller. renderContent clears the
 * scope's constraints, creates three references and lays out each element relative to another. It
 * then compares the scope's helpers hash with the value taken before the reset and calls onChanged
 * when they differ.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galtaren.android.pairing.fragment

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galtaren.android.R
import app.swipe.AppFonts

class PairingFragmentContent(
    private val constraintState: ConstraintLayoutScope,
    private val argCount: Int,
    private val onChanged: () -> Unit,
    private val text: String,
    @DrawableRes private val iconRes: Int,
) {
    @Composable
    fun renderContent() {
        // Captured before reset so the comparison at the end can tell whether this pass changed
        // the scope's helper state.
        val revision = constraintState.helpersHashCode
        constraintState.reset()

        // The refs are destructured in creation order: txt, circles, icon.
        val (txt, circles, icon) = constraintState.createRefs()
        val style = AppFonts.Title.textStyle()
        with(constraintState) {
            Text(
                text = text,
                modifier = Modifier.constrainAs(txt) {
                    // The chain is anchored on the icon: the icon is centered in the parent, the
                    // circles are centered on the icon, and the text sits below the circles, so
                    // the whole group moves with the icon.
                    top.linkTo(circles.bottom)
                    centerHorizontallyTo(circles)
                },
                style = style,
            )

            Image(
                painter = painterResource(R.drawable.concentric_circles_white_transparent),
                contentDescription = null,
                modifier = Modifier.constrainAs(circles) {
                    centerTo(icon)
                },
            )

            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    centerTo(parent)
                },
            )
        }

        // When the hash is unchanged, nothing is signalled.
        if (constraintState.helpersHashCode != revision) {
            onChanged()
        }
    }
}
