/*
 * Builds a standalone Koin application with logging off that loads only serviceModule.
 */
package app.koin

import org.koin.android.ext.koin.androidLogger
import org.koin.dsl.koinApplication

/**
 * Dependency injection mapping
 */
val koinApp = koinApplication {
    androidLogger(org.koin.core.logger.Level.NONE)
    modules(serviceModule)
}
