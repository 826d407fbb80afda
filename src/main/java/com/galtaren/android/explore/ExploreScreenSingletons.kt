/*
 * Holds two shared composable lambdas: one draws the loader, the other draws nothing.
 */
package com.galtaren.android.explore

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object ExploreScreenSingletons {
  val loaderContent: @Composable () -> Unit = {
    loaderLv()
  }
  val emptyContent: @Composable () -> Unit = { }
}
