package app.result

/**
 * Stage of a firmware check, download or speaker upgrade carried by [Resource2]: ESTABLISH while the
 * link for the upgrade is made, UPGRADING and VERIFICATION while the image goes over, CONFIRMATION
 * while the speaker installs it, ABORTED when the user stops it.
 */
enum class ResourceStatus {
    LOADING,
    UP_TO_DATE,
    AVAILABLE,
    DOWNLOADING,
    COMPLETE,
    ERROR,
    ESTABLISH,
    UPGRADING,
    VERIFICATION,
    CONFIRMATION,
    ABORTED
}
