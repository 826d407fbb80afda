package app.viewmodel

import androidx.lifecycle.ViewModel
import j00.b_2

open class DisposableViewModel : ViewModel() {

    private val compositeDisposable = b_2()

    fun dispose() {
        // Explicit calls and onCleared both go through this same lock.
        synchronized(this) {
            compositeDisposable.d()
        }
    }

    override fun onCleared() {
        dispose()
    }

    protected fun getCompositeDisposable(): b_2 = compositeDisposable
}
