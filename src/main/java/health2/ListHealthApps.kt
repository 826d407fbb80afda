/*
 * Builds an observable map from each requested health app to its live state by combining the
 * GetHealthApp streams. Only the app equal to the default health app is kept.
 */
package health2

import com.galtaren.android.arch.domain.usecase.base.parametrized.ObservableParametrizedUseCase
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.Observable
import health.app.HealthAppProvider

class ListHealthApps(private val getHealthApp: GetHealthApp) :
    ObservableParametrizedUseCase<Map<EHealthApp, HealthAppState>, Set<EHealthApp>>() {

    override fun build(params: Set<EHealthApp>): Observable<Map<EHealthApp, HealthAppState>> {
        // combineLatest waits until every source has emitted, then emits a fresh map on each
        // change. Because params is a set, the map holds at most one entry. With no matching app
        // the source list is empty and the stream completes without emitting.
        return Observable.combineLatest(
            params
                // Only the default health app is observed
                .filter { it == HealthAppProvider.defaultHealthApp }
                .map { app -> getHealthApp.build(app).map { app to it } }
        ) { args -> args.map { it as Pair<EHealthApp, HealthAppState> }.toMap() }
    }
}
