/*
 * Composable content that draws SecondaryTutorial and passes it a lambda calling actions.onScan,
 * so this secondary element starts a scan.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import app.pairing.compose.NoResultListActions
import io.SecondaryTutorial

internal class ContinueSecondaryContent(private val actions: NoResultListActions) :
    @Composable () -> Unit {
  @Composable
  override fun invoke() {
    SecondaryTutorial { actions.onScan() }
  }
}
