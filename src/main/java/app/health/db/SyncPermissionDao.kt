/*
 * Declares lookup and deletion of scope entities by package, account and scope URI, lookup by
 * package and account alone, and bulk insertion.
 */
package app.health.db

import healthdata.HealthAppScopeDBEntity

interface SyncPermissionDao {
    fun findByScope(packageName: String, accountId: String, scopeUri: String): List<HealthAppScopeDBEntity>
    fun deleteScope(packageName: String, accountId: String, scopeUri: String)
    fun findByAccount(packageName: String, accountId: String): List<HealthAppScopeDBEntity>
    fun insertAll(scopes: List<HealthAppScopeDBEntity>)
}
