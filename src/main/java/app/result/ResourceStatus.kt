package app.result

/**
 * Stage of a firmware check or download carried by [Resource2].
 */
enum class ResourceStatus {
    LOADING,
    UP_TO_DATE,
    AVAILABLE,
    DOWNLOADING,
    COMPLETE,
    ERROR
}
