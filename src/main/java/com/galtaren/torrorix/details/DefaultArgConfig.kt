package com.galtaren.torrorix.details

import s4.NavArgumentBuilder
import s4.NavType

internal class DefaultArgConfig(
    private val defaultValue: String?
) :
    (NavArgumentBuilder) -> Unit {

    /**
     * Same type as the required configs, plus a default; a null default is passed through
     * unchanged.
     */
    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.m
        navArgument.defaultValue = defaultValue
    }
}
