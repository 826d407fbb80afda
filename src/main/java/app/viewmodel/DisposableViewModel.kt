/*
 * A ViewModel base that owns a CompositeDisposable for subclasses and disposes it on onCleared or
 * on a direct dispose call.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

open class DisposableViewModel : ViewModel() {

    protected val compositeDisposable = CompositeDisposable()

    fun dispose() {
        // Once disposed, a CompositeDisposable disposes anything added to it later straight away.
        synchronized(this) {
            compositeDisposable.dispose()
        }
    }

    override fun onCleared() {
        dispose()
    }
}
