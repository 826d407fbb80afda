package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import settings.SettingsViewModel

/**
 * Suspending block that scrolls the settings list to its top.
 */
private class NoResultListScrollCoroutine(private val viewModel: SettingsViewModel) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.scrollToTop()
  }
}
