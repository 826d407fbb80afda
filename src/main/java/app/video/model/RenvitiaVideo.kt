/*
 * Mutable video record in which every property has a default, so it can be built without
 * arguments.
 */
package app.video.model

data class RenvitiaVideo(
    var url: String = "",
    var subtitle: String? = null,
    var placeholder: String? = null,
    var duration: Float? = 0f,
    var height: Int? = 0,
    var width: Int? = 0
)
