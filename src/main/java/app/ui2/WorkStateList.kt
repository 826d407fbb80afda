package app.ui2

import androidx.paging.LoadState
import androidx.paging.LoadStates

/**
 * Nulls are dropped, so the list holds zero to three states, in order refresh, prepend, append.
 */
fun LoadStates.states(): List<LoadState> {
    return listOfNotNull(
        refresh,
        prepend,
        append
    )
}
