package com.galtaren.torrorix.details

import s4.NavArgumentBuilder
import s4.NavType

internal object RequiredArgConfigThree :
    (NavArgumentBuilder) -> Unit {

    /**
     * Same as RequiredArgConfig: it sets the type only, with no default.
     */
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.m
    }
}
