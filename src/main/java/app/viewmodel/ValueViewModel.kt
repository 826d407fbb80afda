package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.SingleLiveEvent

/**
 * Base ViewModel holding a single value that can be updated
 */
abstract class ValueViewModel<T : Any> : DisposableViewModel() {

    private val _value: MutableLiveData<T> = MutableLiveData()

    /**
     * Shown read-only as errors and writable to subclasses as mutableErrors.
     */
    private val _errors: MutableLiveData<Throwable> = SingleLiveEvent()

    abstract val currentValue: T

    open val errors: LiveData<Throwable>
        get() = _errors

    protected val mutableErrors: MutableLiveData<Throwable>
        get() = _errors

    protected val mutableValue
        get() = _value

    val value: LiveData<T>
        get() = _value

    /**
     * Runs the block on currentValue itself, then posts that same object. A mutable value is
     * therefore changed before observers are notified.
     */
    protected inline fun MutableLiveData<T>.updateValue(updateBlock: T.() -> Unit) {
        currentValue.apply(updateBlock).apply(::postValue)
    }

    /**
     * The same update, with the live data passed in and the value handed to the block as its
     * argument.
     */
    @JvmName("updateValueWith")
    protected inline fun updateValue(liveData: MutableLiveData<T>, updateBlock: (T) -> Unit) =
        liveData.updateValue { updateBlock(this) }

    protected inline fun update(liveData: MutableLiveData<T>, updateBlock: T.() -> Unit) =
        liveData.updateValue(updateBlock)
}
