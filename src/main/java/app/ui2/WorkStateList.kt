package app.ui2

import w4.w_2
import w4.x_2

/**
 * Nulls are dropped, so the list holds zero to three states, in order g, f, e.
 */
fun x_2.states(): List<w_2> {
    return listOfNotNull(
        g(),
        f(),
        e()
    )
}
