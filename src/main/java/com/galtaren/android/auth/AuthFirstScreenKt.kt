/*
 * Draws the first authentication screen: a full-screen background image, a transparent toolbar at
 * the top, and a rounded card near the bottom holding a heading, a description, a sign-in button
 * and an underlined sign-up text. AuthFirstScreen only forwards its arguments to the private
 * AuthFirstContent, which holds no state of its own. Every user action leaves through the
 * AuthFragmentActions callbacks: back, login and register. The card and the body column are
 * constrained to each other, so the card's height follows the body's measured content.
 */
package com.galtaren.android.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import app.style.card.transparentToolbarWithTitle
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors

@Composable
fun AuthFirstScreen(
    title: String?,
    authFirstScreenActions: AuthFragmentActions
) {
    // The public parameter authFirstScreenActions is passed on under the name actions.
    AuthFirstContent(
        title = title,
        actions = authFirstScreenActions
    )
}

@Composable
private fun AuthFirstContent(
    title: String?,
    actions: AuthFragmentActions
) {
    ConstraintLayout(
        modifier = Modifier.background(Colors.inverseSurface).fillMaxSize()
    ) {
        // One reference for each constrained child; the destructuring order only binds the names.
        val (titleRef, topImage, cardRef, body) = createRefs()

        // Background image, reaching 16dp past the top and bottom edges
        Image(
            painter = painterResource(R.drawable.thv_3_bg_img),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            alignment = Alignment.TopCenter,
            modifier = Modifier.constrainAs(topImage) {
                linkTo(
                    top = parent.top,
                    bottom = parent.bottom,
                    topMargin = -16.dp,
                    bottomMargin = -16.dp,
                    bias = 0f
                )
                linkTo(start = parent.start, end = parent.end)
                // With ContentScale.Crop and TopCenter alignment, the image is scaled to cover its
                // bounds and any overflow is cut from the bottom and sides, so the top of the
                // image stays visible.
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        )

        // Title
        transparentToolbarWithTitle(
            title = title ?: "",
            modifier = Modifier
                .constrainAs(titleRef) {
                    // Drawn after the image, so the toolbar sits on top of it; the transparent
                    // container lets the image show through, and a null title is shown as an empty
                    // string.
                    top.linkTo(parent.top)
                    linkTo(start = parent.start, end = parent.end)
                    width = Dimension.fillToConstraints
                },
            containerColor = Color.Transparent,
            navigationClick = { actions.onBackClicked() }
        )

        // Rounded card behind the body content, pinned to the bottom
        Surface(
            modifier = Modifier.constrainAs(cardRef) {
                // On a 400dp-wide screen the card is 400 - 32 - 32 = 336dp wide.
                linkTo(start = parent.start, end = parent.end, startMargin = 32.dp, endMargin = 32.dp)
                // The top is tied to the body's top, not to a fixed point, so the card grows with
                // the body and reaches 32dp above it; its bottom sits 64dp above the screen
                // bottom. The Surface is placed before the Column, so it is drawn behind it, and
                // its empty content makes it a background shape only.
                linkTo(
                    top = body.top,
                    bottom = parent.bottom,
                    topMargin = -32.dp,
                    bottomMargin = 64.dp,
                    bias = 1f
                )
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            },
            shape = RoundedCornerShape(32.dp),
            color = Colors.secondary
        ) {}

        // Body content
        Column(
            modifier = Modifier
                .constrainAs(body) {
                    // The body is inset 16dp inside the card (336 - 32 = 304dp on a 400dp screen),
                    // and its bottom sits 32dp above the card's bottom, which is 96dp above the
                    // screen bottom. With the card's top 32dp above the body, the card leaves 32dp
                    // of space above and below the content.
                    linkTo(start = cardRef.start, end = cardRef.end, startMargin = 16.dp, endMargin = 16.dp)
                    bottom.linkTo(cardRef.bottom, margin = 32.dp)
                    width = Dimension.fillToConstraints
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The 32dp side padding narrows the text inside the body, to 304 - 64 = 240dp on a
            // 400dp screen.
            Text(
                text = stringResource(R.string.Authentication_login_title),
                style = AppFonts.T7.headingHero,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp)
            )

            Text(
                text = stringResource(R.string.Authentication_login_description),
                style = AppFonts.T6.regularBody.copy(color = Colors.white),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp)
            )

            // Sign in button
            outlineButton(
                text = stringResource(R.string.Authentication_login_signIn),
                onClick = {
                    actions.onLoginClicked()
                }
            )

            // Sign up link
            Text(
                text = stringResource(R.string.Authentication_login_signUp),
                style = AppFonts.T6.regularBody.copy(color = Colors.onSurfaceInverse),
                modifier = Modifier
                    .debounceClickable(debounceIntervalMillis = 400L) {
                        // The clickable is given a 400 ms interval, and each accepted tap calls
                        // onRegisterClicked.
                        actions.onRegisterClicked()
                    },
                textDecoration = TextDecoration.Underline
            )
        }
    }
}
