/*
 * Room row keyed by a watchfaceId string that callers supply and that is never generated. The
 * whole configurator JSON object is stored beside the name and version.
 */
package com.galtaren.data.thv3.watchface.configurator.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.galtaren.data.thv3.watchface.configurator.datasource.Thv3MyWatchfaceConfiguratorJson

@Entity
data class Thv3MyWatchfaceConfiguratorDbEntity(

    @PrimaryKey(autoGenerate = false)
    val watchfaceId: String,

    val watchfaceName: String,
    val version: String,
    val jsonObject: Thv3MyWatchfaceConfiguratorJson
)
