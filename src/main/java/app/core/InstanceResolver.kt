package app.core

import app.bootstrap.ModuleHost

/**
 * Resolves instances for a [ModuleHost] from its definitions.
 */
class InstanceResolver(private val host: ModuleHost)
