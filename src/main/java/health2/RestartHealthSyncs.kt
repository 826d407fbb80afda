package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import g00.b_2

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
        b_2.v(listOf(scheduleHealthSyncs.build(), b_2.g()))

}
