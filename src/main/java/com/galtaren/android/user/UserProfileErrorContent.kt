/*
 * Draws the profile body from one state snapshot: a centred loader while loading, otherwise
 * connected or not-connected content, depending on whether the success result holds a profile
 * entity. After that Box it always emits a retry notification banner, whose visibility starts from
 * retryFlag.
 */
package com.galtaren.android.user

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import com.galtaren.android.user.UserProfileViewModel2.UserProfileEntityState
import com.galtaren.android.user.UserProfileViewModel2.UserProfileState
import app.style.card.ComposeNotificationBanner
import app.style.card.loaderLv
import app.swipe.Colors

class UserProfileErrorContent(
    private val retryFlag: Boolean,
    private val state: UserProfileState,
    private val actions: UserProfileActions
) {

    @Composable
    fun renderErrorContent(scaffoldContentPadding: PaddingValues) {
        // Centring applies to the loader, while the scaffold padding is handed to the content
        // functions rather than applied to this Box.
        Box(modifier = Modifier.fillMaxSize().background(Colors.transparent), contentAlignment = Alignment.Center) {
            when (state.userProfileEntityState) {
                UserProfileEntityState.Loading -> loaderLv()
                is UserProfileEntityState.Success -> {
                    // A Success whose entity is null counts as no connected user and takes the
                    // not-connected branch.
                    if (state.userProfileEntityState.userProfileEntity != null) {
                        showUserConnected(scaffoldContentPadding, state, actions)
                    } else {
                        showUserNotConnected(scaffoldContentPadding, state, actions)
                    }
                }
            }
        }
        // Banner visibility survives recreation and resets when the retry flag changes
        val retryVisibility = rememberSaveable(retryFlag) { mutableStateOf(retryFlag) }
        // Receives the state holder itself, not its Boolean value, so visibility is kept in
        // retryVisibility between recompositions.
        ComposeNotificationBanner(
            bannerIcon = painterResource(R.drawable.ic_notification_retry),
            bannerTitle = stringResource(id = R.string.error_generic_message),
            isVisible = retryVisibility
        )
    }
}
