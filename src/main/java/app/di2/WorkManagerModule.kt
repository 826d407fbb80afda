package app.di2

import android.content.Context
import androidx.work.WorkManager

object WorkManagerModule {
    /**
     * Delegates to WorkManager.getInstance on every call; nothing is cached here.
     */
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
