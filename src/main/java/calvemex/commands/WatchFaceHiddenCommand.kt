/*
 * Gson payload that sends the given watch faces under watchFaceBeanList and is always tagged with
 * the watch-face-hidden topic.
 */
package calvemex.commands

import com.google.gson.annotations.SerializedName
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity

internal class WatchFaceHiddenCommand(
   ralreNia: List<Thv3WatchFaceEntity>
) {

   /**
    * The constructor list is stored as given, and only its JSON key differs from the property
    * name.
    */
   @SerializedName(value = "watchFaceBeanList")
   private val watchFaceList: List<Thv3WatchFaceEntity> = ralreNia

   @SerializedName("topic")
   private val topic: String = MessageTopic.TOPIC_WATCHFACE_HIDDEN.tag
}
