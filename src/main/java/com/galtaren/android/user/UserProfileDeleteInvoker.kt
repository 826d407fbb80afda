/*
 * Wraps the delete-profile action as a no-argument function value.
 */
package com.galtaren.android.user

class UserProfileDeleteInvoker(private val actions: UserProfileActions) : Function0<Unit> {
    override operator fun invoke() { actions.onDeleteProfile() }
}
