package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

/**
 * Use case that starts the syncs for authorized health data types
 */
class StartHealthSyncs(
    private val scheduleHealthSyncs: ScheduleHealthSyncs
) : CompletableUseCase() {

    /**
     * Same body as RestartHealthSyncs. Changing one does not change the other.
     */
    override fun build() =
        Completable.merge(listOf(scheduleHealthSyncs.build(), Completable.complete()))

}
