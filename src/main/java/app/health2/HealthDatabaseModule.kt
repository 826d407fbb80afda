/*
 * Supplies the health database, which provideDatabase builds from a Context, and two DAOs that the
 * other providers take from a database instance passed in.
 */
package app.health2

import android.content.Context
import com.galtaren.data.thv3.health.db.LVCompanionHealthDatabase

object HealthDatabaseModule {
    fun provideHealthDao(db: LVCompanionHealthDatabase): app.health.db.SyncPermissionDao =
        db.getHealthDataDao()

    fun provideHealthSummaryDao(db: LVCompanionHealthDatabase): app.health.db.PackageScopeDao =
        db.getAppStateDao()

    fun provideDatabase(appContext: Context): LVCompanionHealthDatabase =
        LVCompanionHealthDatabase.getDatabase(appContext)
}
