package com.galtaren.android.dradefen.details

import androidx.compose.runtime.Composable
import com.galtaren.android.R
import components.transparentToolbarWithSubtitle
import screens.Epv3DetailsSettingsScreenActions

internal class TopBarContent(
    private val actions: Epv3DetailsSettingsScreenActions,
) {
    @Composable
    fun renderTopBar() {
        // The title is a fixed literal, not a string resource. The left icon opens the home tab
        // and the right icon opens the account tab.
        transparentToolbarWithSubtitle(
            mainTitle = "EXAMPLE MAISON",
            leftIcon = R.drawable.ic_my_home,
            rightIcon = R.drawable.ic_account_lv,
            onIconLeftClick = { actions.onHomeTab() },
            onIconRightClick = { actions.onAccountTab() },
            isTransparent = false,
        )
    }
}
