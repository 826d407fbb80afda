package app.di

import com.galtaren.android.arch.domain.usecase.ISchedulersProvider
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The application's RxJava schedulers, given to use cases by the component.
 */
class AppSchedulersProvider : ISchedulersProvider {
    override val io: Scheduler = Schedulers.io()
    override val ui: Scheduler = AndroidSchedulers.mainThread()
    override val computation: Scheduler = Schedulers.computation()
}
