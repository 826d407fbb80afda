/*
 * Callbacks for the first auth screen's three buttons. AuthFirstFragment supplies them.
 */
package com.galtaren.android.auth

interface AuthFragmentActions {
    fun onRegisterClicked()
    fun onLoginClicked()
    fun onBackClicked()
}
