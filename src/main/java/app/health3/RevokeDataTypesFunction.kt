/*
 * Given a HealthAppState, blacklists the requested data types for the state's account in one app.
 * It then re-reads that account's blacklisted scopes and emits whether every type the state lists
 * as authorized is now blacklisted. The read runs only after the blacklist write completes,
 * because it is chained with andThen. A failed write therefore never reaches the check.
 */
package app.health3

import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.Single
import io.reactivex.SingleSource
import timber.log.Timber

internal class RevokeDataTypesFunction(
    private val dataTypes: Set<EHealthDataType>,
    private val repo: Thv3HealthAppRepository,
    private val app: EHealthApp
) :
    (HealthAppState) -> SingleSource<out Boolean> {

    override fun invoke(state: HealthAppState): SingleSource<out Boolean> {
        state.accountId?.let { accountId ->
            Timber.tag("Thv3HealthAppRepository").d("revokeHealthAppDataTypes $accountId.$dataTypes")
            val blacklistScopes = repo.blacklistAccountScopes(app, accountId, dataTypes)
            val checkIfDenied =
                repo.listAccountBlacklistedScopes(app, accountId).map(BlacklistCheck(state, repo))
            // The state used by BlacklistCheck is the one passed in, captured before the revoke;
            // it is not re-read from the repository.
            return blacklistScopes.andThen(checkIfDenied)
        } ?: run {
            Timber.tag("Thv3HealthAppRepository").w("revokeHealthAppDataTypes: no account to revoke $dataTypes from")
            // With no account there is nothing to revoke, so this logs a warning and reports
            // success without calling the repository.
            return Single.just(true)
        }
    }

    /**
     * Compares by name: each authorized type is mapped to its name through the data source, and
     * that name is looked up in the list of blacklisted names.
     */
    private class BlacklistCheck(
        private val state: HealthAppState,
        private val repo: Thv3HealthAppRepository
    ) :
        (List<String>) -> Boolean {
        override fun invoke(blacklist: List<String>): Boolean {
            val grantedTypes =
                state.authorizedDataTypes.map { repo.healthDataSource.getDataTypeName(it) }
            return when {
                // An empty authorized set counts as fully revoked. Because the check covers all
                // authorized types, not just the requested ones, revoking a subset reports false.
                // For example, authorized {A, B} with blacklist [A] gives false, and with [A, B,
                // C] gives true.
                grantedTypes.isEmpty() -> true
                else -> grantedTypes.all { blacklist.contains(it) }
            }
        }
    }
}
