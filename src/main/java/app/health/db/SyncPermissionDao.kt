package app.health.db

import healthdata.ScopeEntity

/**
 * Lookups are keyed by package and account, and can be narrowed by scope URI.
 */
interface SyncPermissionDao {
    fun findByScope(packageName: String, accountId: String, scopeUri: String): List<ScopeEntity>
    fun insert(packageName: String, accountId: String, scopeUri: String)
    fun findByAccount(packageName: String, accountId: String): List<ScopeEntity>
    fun insertAll(scopes: List<ScopeEntity>)
}
