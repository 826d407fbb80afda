/*
 * Wraps the log-out action as a no-argument function value.
 */
package com.galtaren.android.user

class UserProfileLogOutInvoker(private val actions: UserProfileActions) : Function0<Unit> {
    override operator fun invoke() { actions.onLogOutProfile() }
}
