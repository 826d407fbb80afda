/*
 * Composable content that draws IconTutorial and passes it a lambda calling actions.onScan, so
 * that element starts a scan.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import app.pairing.compose.NoResultListActions
import io.IconTutorial

internal class ContinueIconContent(private val actions: NoResultListActions) :
    @Composable () -> Unit {
  @Composable
  override fun invoke() {
    IconTutorial { actions.onScan() }
  }
}
