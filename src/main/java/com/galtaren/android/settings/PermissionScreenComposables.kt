/*
 * Exposes a loading-indicator composable, stored once as a private lambda.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object PermissionScreenComposables {
    /**
     * Reusable loading indicator content.
     */
    private val permissionScreenContent: @Composable () -> Unit = {
        loaderLv()
    }

    /**
     * Returns that same stored instance on every call.
     */
    fun getPermissionScreenContent(): @Composable () -> Unit = permissionScreenContent
}
