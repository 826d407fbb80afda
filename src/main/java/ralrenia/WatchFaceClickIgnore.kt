/*
 * A watch face handler that does nothing, usable wherever a click callback is required.
 */
package ralrenia

import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

object WatchFaceClickIgnore : Function1<Thv3WatchFace,Unit> {
    override operator fun invoke(face: Thv3WatchFace) {}
}
