/*
 * Adapts a Boolean callback to a watch-face click: the Boolean is ignored, and the stored face is
 * always passed.
 */
package ralrenia

import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

internal class WatchFaceClickLambda(private val onWatchFaceClick: (Thv3WatchFace) -> Unit, private val face: Thv3WatchFace) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) { onWatchFaceClick(face) }
}
