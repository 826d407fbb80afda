/*
 * Holds an optional picture string and an optional thumbnail string.
 */
package app.entity

data class PhotosDBEntity(
    val picture: String?,
    val thumbnail: String?
)
