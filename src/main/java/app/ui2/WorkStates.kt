package app.ui2

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates

fun CombinedLoadStates.anyIsLoading(): Boolean = states().any { it is LoadState.Loading }

fun CombinedLoadStates.statesInError() = states().filterIsInstance<LoadState.Error>()

/**
 * Order is refresh, prepend, append, then the states of source and mediator; nulls are dropped.
 */
fun CombinedLoadStates.states(): List<LoadState> {
    val stateHolderWorkStates: List<LoadState> = listOfNotNull(
        refresh,
        prepend,
        append
    )
    val groupWorkStates = listOfNotNull(source, mediator).flatMap(LoadStates::states)
    return stateHolderWorkStates + groupWorkStates
}
