package com.galtaren.torrorix.details

import s4.NavArgumentBuilder
import s4.NavType

internal object RequiredArgConfig :
    (NavArgumentBuilder) -> Unit {

    /**
     * Sets only the argument type and leaves any default value unset.
     */
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.m
    }
}
