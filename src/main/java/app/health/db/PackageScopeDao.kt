package app.health.db

import healthdata.SyncTimeEntity

/**
 * Looks up by package name alone and returns every match as a list.
 */
interface PackageScopeDao {
    fun findByPackage(packageName: String): List<SyncTimeEntity>
}
