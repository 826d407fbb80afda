package com.galtaren.android.settings

import com.galtaren.data.thv3.model.Thv3QuickAccessApp

/**
 * Implementers receive back requests, errors and the selected quick access app.
 */
interface QuickAccessAppCallback {
    fun onBack()

    fun onError(throwable: Throwable)

    fun onAppSelected(app: Thv3QuickAccessApp)
}
