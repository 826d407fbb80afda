package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object SecurityScreenComposables {
    /**
     * Reusable loading indicator content.
     */
    private val securityScreenContent1: @Composable () -> Unit = {
        loaderLv()
    }

    val securityScreenContent2: @Composable () -> Unit = {
        // Empty content
    }

    /**
     * Always returns the loader content, never the empty securityScreenContent2.
     */
    fun getSecurityScreenContent(): @Composable () -> Unit {
        return securityScreenContent1
    }
}
