/*
 * Holds reusable composable lambdas: lambda3 draws the transparent toolbar titled with the pairing
 * title string, lambda5 shows the loader, and lambdas 1, 2 and 4 draw nothing.
 */
package com.galtaren.android.fendatro.pairing.fragment

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.loaderLv
import app.style.card.transparentToolbarWithLeft

object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {}
    val lambda2: @Composable () -> Unit = {}
    /**
     * The empty lambda1 and lambda2 fill the toolbar's first and last arguments, so only the title
     * appears.
     */
    val lambda3: @Composable () -> Unit = {
        transparentToolbarWithLeft(
            lambda1,
            stringResource(R.string.pairing_title),
            lambda2
        )
    }
    val lambda4: @Composable () -> Unit = {}
    val lambda5: @Composable () -> Unit = {
        loaderLv()
    }
}
