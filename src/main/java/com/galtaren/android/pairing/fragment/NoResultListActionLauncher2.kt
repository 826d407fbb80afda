package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.SettingsViewModel

/**
 * Click handler; nothing runs if scope is already cancelled.
 */
private class NoResultListActionLauncher2(
    private val scope: CoroutineScope,
    private val viewModel: SettingsViewModel
) : Function0<Unit> {
  override fun invoke() {
    scope.launch { viewModel.retry() }
  }
}
