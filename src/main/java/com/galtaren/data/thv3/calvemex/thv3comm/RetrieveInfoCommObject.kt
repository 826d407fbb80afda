/*
 * Holds a read request for the info topic, where callers give only the field list.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic

data class RetrieveInfoCommObject(
    val topic: String = MessageTopic.TOPIC_INFO.tag,
    val action: String = ACTION_READ,
    val fields: List<String>,
    val data: Map<String, Any> = mapOf(),
) {
    companion object{
        /**
         * Default action for any instance built without its own action.
         */
        private const val ACTION_READ = "read"
    }
}
