/*
 * Groups topic, action, fields and data in private properties; fields defaults to the one
 * share-data key.
 */
package com.galtaren.data.thv3.calvemex.thv3comm

data class Thv3ShareDataWithLvCommObject(
    private val topic: String,
    private val action: String,
    private val fields: List<String> = listOf(SHARE_DATA_FIELD),
    private val data: Map<String,Any> = mapOf()
) {
    companion object{
        const val SHARE_DATA_FIELD = "sharedata"
    }
}
