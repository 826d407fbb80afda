/*
 * Navigation argument builder that declares a string argument whose default is the value given at
 * construction.
 */
package com.galtaren.torrorix.details

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal class DefaultArgConfig(
    private val defaultValue: String?
) :
    (NavArgumentBuilder) -> Unit {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
        // A null default is passed through unchanged.
        navArgument.defaultValue = defaultValue
    }
}
