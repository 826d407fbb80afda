package app.module

import org.koin.core.KoinApplication

/**
 * ModuleBuilder.kt
 *
 * Top-level function that creates an instance and applies an optional configuration block to it.
 */



fun buildConfig(moduleDeclaration: (KoinApplication.() -> Unit)?): KoinApplication {

    val configBuilder = KoinApplication.init()
    // A null block leaves the new instance unconfigured, but it is still returned.
    moduleDeclaration?.invoke(configBuilder)
    return configBuilder
}
