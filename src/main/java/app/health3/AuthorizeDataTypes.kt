/*
 * Turns a HealthAppState into a Completable that re-enables the requested data types for the
 * state's account. It first keeps only the requested types that the state already lists as
 * authorized. It then unblocks scopes for that set, and after that toggles scopes on the device at
 * deviceAddress. The toggle starts from the data source's granted types and filters them through
 * the same set.
 */
package app.health3

import com.galtaren.android.arch.domain.extension.rx2.andThenDelayError
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.Completable
import io.reactivex.CompletableSource

internal class AuthorizeDataTypes(
    private val dataTypes: Set<EHealthDataType>,
    private val repo: Thv3HealthAppRepository,
    private val deviceAddress: String
) : (HealthAppState) -> CompletableSource {
    override fun invoke(state: HealthAppState): CompletableSource =
        state.accountId?.let { accountId ->
            val dt = dataTypes.filter { it in state.authorizedDataTypes }.toSet()
            repo.unblockScopes(accountId, dt)
                .andThenDelayError(
                    repo.toggleScopes(
                        deviceAddress,
                        repo.healthDataSource.getGrantedDataTypes(),
                        DataTypeSetFilter(dt)
                    )
                )
        } ?: run {
            // Without an account id there is nothing to unblock, so the result completes at once
            // and the repository is never called.
            Completable.complete()
        }

    /**
     * Predicate passed to toggleScopes; it matches only the types in the intersected set built in
     * invoke.
     */
    private class DataTypeSetFilter(
        private val dataTypes: Set<EHealthDataType>
    ) : (EHealthDataType) -> Boolean {
        override fun invoke(dataType: EHealthDataType): Boolean = dataType in dataTypes
    }
}
