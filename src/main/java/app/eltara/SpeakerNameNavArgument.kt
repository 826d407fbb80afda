/*
 * Sets a navigation argument's type to String. As an object, one shared instance serves every
 * argument declaration that uses it.
 */
package app.eltara

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import kotlin.jvm.internal.Lambda

internal object SpeakerNameNavArgument : Lambda<Unit>(1), Function1<NavArgumentBuilder, Unit> {

    override fun invoke(navArgument: NavArgumentBuilder) {
        navArgument.type = NavType.StringType
    }
}
