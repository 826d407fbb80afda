package app.ui2

import w4.h_2
import w4.w_2
import w4.x_2

fun h_2.anyIsLoading(): Boolean = states().any { it is w_2.b_2 }

fun h_2.statesInError() = states().filterIsInstance<w_2.a_2>()

/**
 * Order is d, c, a, then the states of groups e and b; nulls are dropped.
 */
fun h_2.states(): List<w_2> {
    val stateHolderWorkStates: List<w_2> = listOfNotNull(
        d(),
        c(),
        a()
    )
    val groupWorkStates = listOfNotNull(e(), b()).flatMap(x_2::states)
    return stateHolderWorkStates + groupWorkStates
}
