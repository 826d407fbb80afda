package health2

import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.HealthAppState
import app.health3.Thv3HealthAppRepository

/**
 * Use case to get a [HealthAppState] from an [EHealthApp].
 * Returns an observable of [HealthAppState]
 */
class GetHealthApp(private val thv3HealthAppRepository: Thv3HealthAppRepository) :
    ObservableParametrizedUseCase<HealthAppState, EHealthApp>() {

    /**
     * Each call builds a new stream from the repository for the given app. Nothing is cached here.
     */
    override fun build(params: EHealthApp) = thv3HealthAppRepository.getAppState(params)
}
