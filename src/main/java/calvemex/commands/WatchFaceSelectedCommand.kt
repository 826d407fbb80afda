package calvemex.commands

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity

internal class WatchFaceSelectedCommand(
   watchFace: Thv3WatchFaceEntity
) {

   @SerializedName("topic")
   private val topic: String = MessageTopic.TOPIC_WATCHFACE_SELECTED.tag

   /**
    * Always a single-entry list holding a copy of the face with isSelect set to 1.
    */
   @SerializedName("watchFaceBeanList")
   private val watchFaceList: List<Thv3WatchFaceEntity> =
      listOf(watchFace.copy(isSelect = 1))
}
