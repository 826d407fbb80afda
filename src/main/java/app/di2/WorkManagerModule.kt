package app.di2

import android.content.Context
import q5.v_2

object WorkManagerModule {
    /**
     * Delegates to v_2.e on every call; nothing is cached here.
     */
    fun provideWorkManager(context: Context): v_2 = v_2.e(context)
}
