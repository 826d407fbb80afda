/*
 * Serializable snapshot of a permission request flow's progress and granted permissions.
 */
package app.bluetooth

import java.io.Serializable

data class PermissionsHelperState(
    val currentPermission: String?,
    val permissions: List<String>?,
    val grantedPermissions: Set<String>,
    val currentDoNoRetryPermissions: List<String>
) : Serializable
