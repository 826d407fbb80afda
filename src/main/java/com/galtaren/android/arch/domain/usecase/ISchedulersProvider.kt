/*
 * Supplies RxJava schedulers for I/O, UI and computation work, like the dispatcher provider.
 */
package com.galtaren.android.arch.domain.usecase

import io.reactivex.Scheduler

interface ISchedulersProvider {

    val io: Scheduler

    val ui: Scheduler

    val computation: Scheduler

}
