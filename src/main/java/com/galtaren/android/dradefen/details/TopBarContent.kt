/*
 * Draws the transparent top bar with a fixed title, a home navigation icon and a profile action
 * icon. Their clicks are forwarded to openMyHome and openUserProfile on the given actions.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import com.galtaren.android.R
import app.style.card.transparentToolbarWithSubtitle
import app.swipe.Colors
import speakerdetails.Epv3DetailsSettingsScreenActions

internal class TopBarContent(
    private val actions: Epv3DetailsSettingsScreenActions,
) {
    @Composable
    fun renderTopBar() {
        transparentToolbarWithSubtitle(
            title = "EXAMPLE MAISON",
            navigationIcon = R.drawable.ic_my_home,
            actionIcon = R.drawable.ic_account_lv,
            navigationClick = { actions.openMyHome() },
            actionClick = { actions.openUserProfile() },
            containerColor = Colors.inverseSurface,
        )
    }
}
