/*
 * Video description; every field has a default, so no-argument construction works.
 */
package app.renvitia

data class RenvitiaVideoEntity(
    val url: String = "",
    val subtitle: String? = null,
    val placeholder: String? = null,
    val duration: Float? = 0f,
    val height: Int? = 0,
    val width: Int? = 0
)
