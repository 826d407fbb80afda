package app.module

/**
 * ModuleFactory.kt
 *
 * Factory function that creates a module and applies the declaration block to it.
 */


inline fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: n60.a_2.() -> Unit
) = n60.a_2(createdAtStart).apply { moduleDeclaration() }
