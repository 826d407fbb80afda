/*
 * Gson payload that carries only a topic string, under the key "topic".
 */
package calvemex.commands

import com.google.gson.annotations.SerializedName

data class Thv3EmptyTopicCommand(@SerializedName("topic") private val topic: String)
