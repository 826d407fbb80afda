/*
 * Narrows a HealthAppState's authorized data types using a blacklist of names. Each authorized
 * type's name comes from the repository's health data source, and a type is dropped when that name
 * is in the blacklist. An empty blacklist keeps every type.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.HealthAppState
import timber.log.Timber

private class AppStateFilter(
    private val app: EHealthApp,
    private val state: HealthAppState,
    private val repo: Thv3HealthAppRepository
) : (List<String>) -> HealthAppState {
    override fun invoke(blacklist: List<String>): HealthAppState {
        Timber.d("getAppState($app) blacklist: $blacklist")
        val types = state.authorizedDataTypes.filterNot {
            repo.healthDataSource.getDataTypeName(it) in blacklist
        }.toSet()
        // Only authorizedDataTypes is replaced; the other fields of the state carry over through
        // copy.
        return state.copy(authorizedDataTypes = types)
    }
}
