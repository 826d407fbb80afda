/*
 * Boolean callback forwarding each call to onThirdToggleChanged; the Boolean argument is ignored.
 */
package com.galtaren.android.user

internal class BooleanInvokeJ(private val exploreListener: ExploreListener) : (Boolean) -> Unit {

    override fun invoke(p0: Boolean) {
        exploreListener.onThirdToggleChanged()
    }
}
