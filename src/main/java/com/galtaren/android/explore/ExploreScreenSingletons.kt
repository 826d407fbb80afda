package com.galtaren.android.explore

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object ExploreScreenSingletons {
  /**
   * Shared composable that shows the loader.
   */
  val lambda1: @Composable () -> Unit = {
    loaderLv()
  }
  /**
   * Renders nothing.
   */
  val lambda2: @Composable () -> Unit = { }
}
