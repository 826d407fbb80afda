package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import settings.SettingsViewModel

/**
 * Click handler; returns at once, and retry runs later in scope.
 */
private class NoResultListActionLauncher1(
    private val scope: CoroutineScope,
    private val viewModel: SettingsViewModel
) : Function0<Unit> {
  override fun invoke() {
    scope.launch { viewModel.retry() }
  }
}
