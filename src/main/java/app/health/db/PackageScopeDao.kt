/*
 * Declares a lookup of sync-time entities filtered by package name.
 */
package app.health.db

import healthdata.HealthAppDataSyncTimeDBEntity

interface PackageScopeDao {
    fun findByPackage(packageName: String): List<HealthAppDataSyncTimeDBEntity>
}
