package health2

import com.galtaren.android.arch.domain.usecase.base.CompletableUseCase
import g00.b_2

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
        b_2.v(listOf(scheduleHealthSyncs.build(), b_2.g()))

}
