/*
 * Navigation argument builder that marks an argument as a string and sets no default value.
 */
package com.galtaren.torrorix.details

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object RequiredArgConfig :
    (NavArgumentBuilder) -> Unit {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
