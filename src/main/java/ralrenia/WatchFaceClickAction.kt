/*
 * Function object that hands its watch face to the click callback, and does nothing when the face
 * is null.
 */
package ralrenia

import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

internal class WatchFaceClickAction(
    private val face: Thv3WatchFace?,
    private val onFaceClick: (Thv3WatchFace) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (face != null) onFaceClick(face)
    }
}
