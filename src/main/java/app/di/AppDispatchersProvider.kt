package app.di

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The application's coroutine dispatchers, given to use cases and view models by the component.
 */
class AppDispatchersProvider : IDispatchersProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val ui: CoroutineDispatcher = Dispatchers.Main
    override val computation: CoroutineDispatcher = Dispatchers.Default
}
