/*
 * Shows the splash screen: a centered loader that animates while the view model reports loading,
 * with the app version text at the end edge. SplashScreen reads the loading state and formats the
 * version string, then passes plain values to SplashContent, which only lays them out.
 */
package com.galtaren.android.splashscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import com.galtaren.android.R
import app.style.card.loaderOpenApp
import app.swipe.AppFonts
import app.swipe.Colors

/**
 * Splash screen for app loading
 */
@Composable
fun SplashScreen(
    model: SplashScreenViewModel = hiltViewModel(),
    appVersion: String,
) {
    // collectAsState recomposes on each new value of the state, so the loader's animate flag
    // follows the view model without further wiring.
    val loadingState = model.getLoadingState().collectAsState()
    val appVersionText = stringResource(R.string.app_version, appVersion)

    // The flag is inverted: a state value of false keeps the loader animating, and true stops it.
    SplashContent(
        text = appVersionText,
        showLoader = !loadingState.value
    )
}

@Composable
private fun SplashContent(
    text: String,
    showLoader: Boolean,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.inverseSurface)
    ) {
        val (logo, label) = createRefs()

        loaderOpenApp(
            modifier = Modifier
                .constrainAs(logo) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The four links to the parent center the logo on both axes, and it is given a
                    // fixed 170 dp square.
                    width = Dimension.value(170.dp)
                    height = Dimension.value(170.dp)
                },
            animate = showLoader
        )

        Text(
            text = text,
            modifier = Modifier.constrainAs(label) {
                // The label is centered vertically, level with the logo, and held 24 dp in from
                // the end edge; it has no start link, so it sits against the end.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end, 24.dp)
            },
            style = AppFonts.Caption.regular.copy(
                color = Colors.onSurfaceVariant
            )
        )
    }
}
