package com.galtaren.android.pairing.fragment

import kotlinx.coroutines.CoroutineScope
import settings.SettingsViewModel

/**
 * Suspending block that retries, suspending the caller until retry returns.
 */
private class NoResultListRetryCoroutine(private val viewModel: SettingsViewModel) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    viewModel.retry()
  }
}
