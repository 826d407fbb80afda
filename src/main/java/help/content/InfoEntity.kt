/*
 * Holds an id and a URL, both defaulted so it can be built without arguments.
 */
package help.content

data class InfoEntity(
    val id: Int = 0,
    val url: String = "",
)
