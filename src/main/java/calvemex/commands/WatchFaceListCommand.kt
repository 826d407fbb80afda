/*
 * Serializable payload for the get-watch-face-list topic; the list defaults to empty, so the
 * request can be sent with no faces.
 */
package calvemex.commands

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity

class WatchFaceListCommand(
  @SerializedName("watchFaceBeanList")
  val watchFaceList: List<Thv3WatchFaceEntity> = emptyList()
) {

  @SerializedName("topic")
  private val topic: String = MessageTopic.TOPIC_GET_WATCHFACE_LIST.tag
}
