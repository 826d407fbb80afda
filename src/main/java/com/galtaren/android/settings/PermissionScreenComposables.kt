package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import loader.LoaderContainer

object PermissionScreenComposables {
    /**
     * Reusable loading indicator content.
     */
    private val permissionScreenContent: @Composable () -> Unit = {
        LoaderContainer()
    }

    /**
     * Returns the same lambda instance on every call, so callers share one composable.
     */
    fun getPermissionScreenContent(): @Composable () -> Unit = permissionScreenContent
}
