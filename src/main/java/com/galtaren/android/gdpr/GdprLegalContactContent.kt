/*
 * Shows a transparent toolbar titled with the legal-contact string and an information action icon.
 * The icon runs onLegalContact, with its wrapper remembered per onLegalContact instance; the
 * navigation click calls the callback's onAccept through a GdprContentDismissAction created anew
 * on each composition.
 */
package com.galtaren.android.gdpr

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.transparentToolbarWithSubtitle
import gdpr.GdprCallback

internal class GdprLegalContactContent(
    private val onLegalContact: () -> Unit,
    private val callback: GdprCallback
) {
    @Composable
    fun Content() {
        transparentToolbarWithSubtitle(
            title = stringResource(R.string.legal_contact_cta),
            actionIcon = R.drawable.ic_informations,
            actionContentDescription = stringResource(R.string.help_accessibility),
            actionClick = remember(onLegalContact) { GdprContentCallbackAction(onLegalContact) },
            navigationClick = GdprContentDismissAction(callback)
        )
    }
}
