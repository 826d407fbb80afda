/*
 * Keeps at most one active listener per BLE address, which is either an Rx Disposable or a
 * coroutine Job, and exposes errors as LiveData events. Registering either kind for an address
 * first tears down whatever that address already had, so a new Disposable replaces an earlier Job
 * and the reverse. Every Disposable is also held in one shared CompositeDisposable that subclasses
 * can reach.
 */
package app.thv3.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.Event
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Tracks per-device BLE listener Disposables and errors.
 */
abstract class BleConnectionRegistry {

    private var disposables = CompositeDisposable()
    private var jobs = HashMap<String, Job>()
    private val errors = MutableLiveData<Event<Throwable>>()
    private val listeners = HashMap<String, Disposable>()
    protected fun getDisposables(): CompositeDisposable = disposables

    fun getErrors(): LiveData<Event<Throwable>> = errors
    /**
     * Subclasses post errors through this mutable view, while outside callers only get the
     * read-only LiveData from getErrors.
     */
    protected val mutableErrors: MutableLiveData<Event<Throwable>> get() = errors

    fun addDisposable(bleAddress: String, disposable: Disposable) {
        removeListener(bleAddress)
        listeners[bleAddress] = disposable
        disposables.add(disposable)
    }

    fun addJob(bleAddress: String, job: Job) {
        removeListener(bleAddress)
        jobs[bleAddress] = job
    }
    fun removeListener(bleAddress: String) {
        Timber.d("removeListener " + ("bleAddress" to bleAddress))
        if (listeners.containsKey(bleAddress)) {
            val disposable = listeners[bleAddress]
            if (disposable != null) {
                Timber.d("removeListener $bleAddress listener")
                // Delete detaches the Disposable from the composite without disposing it, so the
                // explicit dispose below is what actually ends it.
                disposables.delete(disposable)
                disposable.dispose()
            }
            listeners.remove(bleAddress)
        }
        val job = jobs[bleAddress]
        if (job != null) {
            Timber.d("removeListener removes $bleAddress job")
            // Cancelling stops the coroutine, and removing the entry means a later call for this
            // address finds nothing to cancel.
            job.cancel()
            jobs.remove(bleAddress)
        }
    }
}
