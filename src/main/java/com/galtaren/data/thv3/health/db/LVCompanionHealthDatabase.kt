package com.galtaren.data.thv3.health.db

import android.content.Context
import c5.w_2
import c5.x_2
import app.health.db.PackageScopeDao
import app.health.db.SyncPermissionDao

abstract class LVCompanionHealthDatabase : x_2() {
    abstract fun getAppStateDao(): PackageScopeDao
    abstract fun getHealthDataDao(): SyncPermissionDao
    companion object {
        fun getDatabase(context: Context): LVCompanionHealthDatabase =
            w_2.a(context.applicationContext, LVCompanionHealthDatabase::class.java, "LVCompanionHealthDatabase").e().d()
    }
}
