package app.module

/**
 * ModuleBuilder.kt
 *
 * Top-level function that creates an instance and applies an optional configuration block to it.
 */



fun buildConfig(moduleDeclaration: (h60.b_2.() -> Unit)?): h60.b_2 {

    val configBuilder = h60.b_2.c.a()
    // A null block leaves the new instance unconfigured, but it is still returned.
    moduleDeclaration?.invoke(configBuilder)
    return configBuilder
}
