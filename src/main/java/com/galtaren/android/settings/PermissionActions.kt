/*
 * Callbacks a permission flow invokes for navigation, toggling, opening settings and retry.
 */
package com.galtaren.android.settings

interface PermissionActions {
    fun onBack()
    fun onContinue()
    fun onSkip()
    fun onPermissionToggled(enabled: Boolean)
    fun onOpenSettings()
    fun onRetry()
}
