package app.watchface.db

import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import q40.h_2
import repository.callback.EntityDao

interface WatchfaceConfigRepository : EntityDao<Thv3MyWatchfaceConfigDBEntity> {
    fun observeAll(): h_2<List<Thv3MyWatchfaceConfigDBEntity>>

    /**
     * Unlike observeAll, this returns the stored configs once rather than tracking changes.
     */
    suspend fun getAll(): List<Thv3MyWatchfaceConfigDBEntity>

    fun clear()

}
