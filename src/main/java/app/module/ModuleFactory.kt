package app.module

import org.koin.core.module.Module

/**
 * ModuleFactory.kt
 *
 * Factory function that creates a module and applies the declaration block to it.
 */


inline fun createModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: Module.() -> Unit
) = Module(createdAtStart).apply { moduleDeclaration() }
