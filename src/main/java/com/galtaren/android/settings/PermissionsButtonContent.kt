package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.transparentToolbarWithTitle

/**
 * Contenu de la toolbar des permissions.
 *
 * Affiche une toolbar titrée avec R.string.Watch_Settings_permission.
 */
class PermissionsButtonContent(
    private val onClick: () -> Unit,
) {

    /**
     * Dessine la toolbar.
     */
    @Composable
    fun drawButton() {
        // A back tap only forwards to onClick; the toolbar binds no other action.
        transparentToolbarWithTitle(
            title = stringResource(R.string.Watch_Settings_permission),
            navigationClick = { onClick() },
        )
    }
}
