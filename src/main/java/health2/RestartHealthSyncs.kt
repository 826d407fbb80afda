package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import io.reactivex.Completable

/**
 * Use case that restarts the syncs for authorized health data types
 */
class RestartHealthSyncs(
    private val scheduleHealthSyncs: ScheduleHealthSyncs
) : CompletableUseCase() {

    /**
     * Builds exactly what StartHealthSyncs builds. No separate cancel step is added here.
     */
    override fun build() =
        Completable.merge(listOf(scheduleHealthSyncs.build(), Completable.complete()))

}
