package event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware LiveData that passes each value set through setValue() to its observer at most once.
 *
 * Note that only one observer is allowed.
 */
class SingleLiveEvent<T>: MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            throw RuntimeException("SingleLiveEvent - Only one observer is allowed on events")
        }

        // A value passes through only if it was set since the last delivery, so observing again
        // does not replay it.
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(value: T?) {
        // The flag is raised before super.setValue, because active observers are called during
        // that call.
        pending.set(true)
        super.setValue(value)
    }

    companion object
}
