package app.thv3.shared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import event.Event
import j00.b_2
import j00.c_2
import kotlinx.coroutines.Job
import timber.log.Timber

/**
 * Tracks per-device BLE listener Disposables and errors.
 */
abstract class BleConnectionRegistry {

    private var disposables = b_2()
    private var jobs = HashMap<String, Job>()
    private val errors = MutableLiveData<Event<Throwable>>()
    private val listeners = HashMap<String, c_2>()
    protected fun getDisposables(): b_2 = disposables

    fun getErrors(): LiveData<Event<Throwable>> = errors
    protected fun getMutableErrors(): MutableLiveData<Event<Throwable>> = errors

    /**
     * Each address keeps at most one entry across both maps: adding a disposable or a job first
     * drops whatever either map held for it.
     */
    fun addDisposable(bleAddress: String, disposable: c_2) {
        removeListener(bleAddress)
        listeners[bleAddress] = disposable
        disposables.c(disposable)
    }

    fun addJob(bleAddress: String, job: Job) {
        removeListener(bleAddress)
        jobs[bleAddress] = job
    }
    /**
     * Does nothing for an address with no registered listener or job.
     */
    fun removeListener(bleAddress: String) {
        Timber.d("removeListener " + ("bleAddress" to bleAddress))
        if (listeners.containsKey(bleAddress)) {
            val v = listeners[bleAddress]
            if (v != null) {
                Timber.d("removeListener $bleAddress listener")
                disposables.a(v)
                v.dispose()
            }
            listeners.remove(bleAddress)
        }
        // Cancels the job before forgetting it, so a replaced job stops running.
        val j = jobs[bleAddress]
        if (j != null) {
            Timber.d("removeListener removes $bleAddress job")
            j.cancel()
            jobs.remove(bleAddress)
        }
    }
}
