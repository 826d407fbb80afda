package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

object SecurityScreenComposables {
    /**
     * Reusable loading indicator content.
     */
    private val loaderContent: @Composable () -> Unit = {
        loaderLv()
    }

    val emptyContent: @Composable () -> Unit = {
        // Empty content
    }

    /**
     * Always returns the loader content, never emptyContent.
     */
    fun getSecurityScreenContent(): @Composable () -> Unit {
        return loaderContent
    }
}
