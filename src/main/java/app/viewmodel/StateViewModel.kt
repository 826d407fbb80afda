/*
 * Keeps a screen state in LiveData and derives a loading flag and one-shot error events from each
 * new state. Subclasses pass updateState a function from the current state to the next. The result
 * is checked against the LoadingState and ErrorHolder marker interfaces before its values are
 * posted.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ui2.asLiveEvent
import event.Event

/**
 * Base ViewModel holding a state
 */
abstract class StateViewModel<T : Any>(initialState: T) : DisposableViewModel() {

    private val _state: MutableLiveData<T> = MutableLiveData(initialState)
    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    private val _error: MutableLiveData<Event<Throwable>> = MutableLiveData()

    interface LoadingState
    interface ErrorHolder {
        val stateError: Throwable?
    }

    /**
     * requireNotNull throws on a null value; _state starts with initialState, so it holds a value
     * from construction.
     */
    val currentState: T
        get() = requireNotNull(state.value)

    val state: LiveData<T>
        get() = _state

    public val loading: LiveData<Boolean>
        get() = _loading

    protected fun updateState(block: T.() -> T) {
        val newState = currentState.block()
        if (newState is ErrorHolder) {
            val error = newState.stateError
            if (error != null) {
                val event = error.asLiveEvent()
                // When asLiveEvent returns null, no error event is posted, but the state still is.
                if (event != null) {
                    _error.postValue(event)
                }
            }
        }
        // Loading is true only for states implementing LoadingState, so any other state clears it.
        _loading.postValue(newState is LoadingState)
        _state.postValue(newState)
    }

    /** The health view models' name for [updateState]. */
    protected fun updateStateBy(block: T.() -> T) = updateState(block)
}
