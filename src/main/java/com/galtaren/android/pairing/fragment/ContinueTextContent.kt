/*
 * Composable content that draws P15Tutorial7 and passes it a lambda calling actions.onScan, so
 * that element starts a scan.
 */
package com.galtaren.android.pairing.fragment

import androidx.compose.runtime.Composable
import app.pairing.compose.NoResultListActions
import io.P15Tutorial7

internal class ContinueTextContent(private val actions: NoResultListActions) :
    @Composable () -> Unit {
  @Composable
  override fun invoke() {
    P15Tutorial7 { actions.onScan() }
  }
}
