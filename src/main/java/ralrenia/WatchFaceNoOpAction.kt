/*
 * A no-op watch face handler that accepts a face and does nothing.
 */
package ralrenia

import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

object WatchFaceNoOpAction : Function1<Thv3WatchFace,Unit> {
    override operator fun invoke(face: Thv3WatchFace) {}
}
