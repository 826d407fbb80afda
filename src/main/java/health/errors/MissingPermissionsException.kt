/*
 * The permissions map is nullable and defaults to null, so readers must handle both a missing map
 * and an empty one.
 */
package health.errors

class MissingPermissionsException(
    val missingPermissions: Map<String, String>? = null
) : HealthException()
