/*
 * Composable content that draws Thv3Tutorial4 and passes it a lambda calling actions.onScan, so
 * that element starts a scan.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import app.pairing.compose.NoResultListActions
import io.Thv3Tutorial4

internal class ContinueButtonContent(private val actions: NoResultListActions) :
    @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Thv3Tutorial4 { actions.onScan() }
  }
}
