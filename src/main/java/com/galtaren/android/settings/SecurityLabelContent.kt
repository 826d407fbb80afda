/*
 * Renders the top bar as a transparent toolbar titled with the security settings string, whose
 * navigation click runs BackAction and so calls onBack.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.style.card.transparentToolbarWithTitle
import com.galtaren.android.R

internal class SecurityLabelContent(
    private val actions: PermissionActions,
) {
    @Composable
    fun composeSecurityLabel() {
        transparentToolbarWithTitle(
            title = stringResource(id = R.string.Watch_Detail_settings_security),
            navigationClick = BackAction(actions),
        )
    }
}
