/*
 * Data record linking an app package and account to one scope URI.
 */
package healthdata

data class HealthAppScopeDBEntity(
    val id: Long? = null,
    val packageName: String,
    val accountId: String,
    val scopeUri: String,
) {
    companion object
}
