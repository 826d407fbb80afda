package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import settings.SettingsViewModel

/**
 * Suspending block; retry runs in the coroutine that invokes it.
 */
private class NoResultListActionCoroutine4(private val viewModel: SettingsViewModel) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.retry()
  }
}
