/*
 * Adapts a no-argument callback that forwards each call to onActionClick.
 */
package com.galtaren.android.user

internal class ActionClickInvoke(private val exploreListener: ExploreListener) : () -> Unit {

    override fun invoke() {
        exploreListener.onActionClick()
    }
}
