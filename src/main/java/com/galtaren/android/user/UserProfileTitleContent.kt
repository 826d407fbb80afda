/*
 * Builds the profile toolbar, whose title text follows the profile load state and whose navigation
 * click goes to the profile action.
 */
package com.galtaren.android.user

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import com.galtaren.android.user.UserProfileViewModel2.UserProfileEntityState
import com.galtaren.android.user.UserProfileViewModel2.UserProfileState
import app.style.card.transparentToolbarWithSubtitle

class UserProfileTitleContent(
    private val state: UserProfileState,
    private val actions: UserProfileActions
) {

    @Composable
    fun renderTitle() {
        // Loading gives an empty title. A Success with an entity shows the subtitle resource, and
        // a Success without one shows fixed brand text.
        val subtitle = when (state.userProfileEntityState) {
            UserProfileEntityState.Loading -> ""
            is UserProfileEntityState.Success -> if (state.userProfileEntityState.userProfileEntity != null)
                stringResource(id = R.string.watch_profile_myprofile_subtitle)
            else "EXAMPLE BRAND"
        }
        // The computed subtitle is passed as the title, and the action button does nothing.
        transparentToolbarWithSubtitle(
            title = subtitle,
            navigationClick = { actions.onProfileClick() },
            actionClick = {}
        )
    }
}
