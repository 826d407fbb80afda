/*
 * Lays out, inside a ConstraintLayout scope supplied by the caller, a column of titled items at
 * the top, a save button below it and an underlined privacy-policy link at the bottom. Content
 * must run within that layout's content, since createRefs and constrainAs come from the scope.
 * Item taps and switch toggles report the item's list index to the callback, the button calls the
 * callback's onDismiss, and the link runs onSave through a debounced click.
 */
package com.galtaren.android.gdpr

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.galtaren.android.R
import app.style.card.outlineButton
import gdpr.GdprCallback
import gdpr.GdprItem
import app.swipe.AppFonts

internal class GdprContentColumn(
    private val scope: ConstraintLayoutScope,
    private val items: List<GdprItem>,
    private val callback: GdprCallback,
    private val onSave: () -> Unit
) {
    @Composable
    fun Content() {
        with(scope) {
            // The save button is constrained to the column's bottom and the link's top, so all
            // three references must come from the same scope.
            val (column, button, policy) = createRefs()
            Column(
                modifier = Modifier.constrainAs(column) { with(GdprButtonConstraints) { applyConstraints() } },
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each row's actions are bound to its position in items, so the callback receives
                // indices rather than items; an empty list leaves the column empty.
                items.forEachIndexed { index, item ->
                    showGdprItem(
                        title = item.title,
                        subtitle = item.subTitle,
                        onCardClick = GdprItemClickAction(callback, index),
                        onSwitchClick = GdprItemSelectAction(callback, index)
                    )
                }
            }
            // Keyed on both references, so the constraint object is rebuilt only when one of them
            // changes.
            val saveConstraints = remember(column, policy) { GdprSaveConstraints(column, policy) }
            outlineButton(
                text = stringResource(R.string.cta_save_continue),
                modifier = Modifier.constrainAs(button) { with(saveConstraints) { applyConstraints() } },
                onClick = GdprSaveAction(callback)
            )
            // Link clicks within 400 ms of the last accepted one are dropped; the clickable is
            // enabled, with no click label or role.
            val policyClick = GdprDebounceClickableFactory(400L, true, null, null, onSave)
            Text(
                text = stringResource(R.string.cta_privacy_policy),
                modifier = Modifier
                    .constrainAs(policy) { with(GdprPolicyConstraints) { applyConstraints() } }
                    .composed { with(policyClick) { composed() } },
                textDecoration = TextDecoration.Underline,
                style = AppFonts.Link.style
            )
        }
    }
}
