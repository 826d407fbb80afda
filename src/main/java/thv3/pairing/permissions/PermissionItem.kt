package thv3.pairing.permissions

/** The explanation that the services step's sheet shows for a service. */
data class PermissionItem(
    val title: String,
    val description: String?,
)
