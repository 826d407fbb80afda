package com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper

import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.Thv3WatchFaceEntity
import com.galtaren.data.thv3.watchface.model.Thv3WatchFace

/**
 * Mapper to convert between [Thv3WatchFaceEntity] and [Thv3WatchFace].
 */
class Thv3WatchFaceEntityMapper {

    /**
     * Converts [Thv3WatchFace] to [Thv3WatchFaceEntity].
     * @param thv3WatchFace [Thv3WatchFace] to be converted.
     */
    fun asEntity(
        thv3WatchFace: Thv3WatchFace
    ): Thv3WatchFaceEntity {
        // The Boolean constructor turns each flag into 1 or 0.
        return Thv3WatchFaceEntity(
            name = thv3WatchFace.id,
            isNew = thv3WatchFace.isNew,
            isSelect = thv3WatchFace.isSelected,
            isHide = thv3WatchFace.isHidden
        )
    }

    /**
     * Converts [Thv3WatchFaceEntity] to [Thv3WatchFace] model.
     * @param thv3WatchFaceEntity [Thv3WatchFaceEntity] to be converted.
     * @throws NoSuchFieldException when the model could not be constructed from the given entity.
     */
    fun asModel(
        thv3WatchFaceEntity: Thv3WatchFaceEntity
    ): Thv3WatchFace {
        val name = thv3WatchFaceEntity.name ?: throw NoSuchFieldException(
            "Thv3WatchFaceEntity.id"
        )

        // Any positive isSelect counts as selected; zero or negative does not.
        val isSelected = thv3WatchFaceEntity.isSelect?.let {
            it > 0
        } ?: false

        // Selection overrides hiding: isSelect 1 with isHide 1 maps to selected and not hidden.
        val hidden = thv3WatchFaceEntity.isSelect != 1 && thv3WatchFaceEntity.isHide?.let {
             it > 0
        } ?: false

        // Any positive isNew marks the model as new.
        val isNew = thv3WatchFaceEntity.isNew?.let {
            it > 0
        } ?: false

        return Thv3WatchFace(
            id = name,
            isSelected = isSelected,
            isHidden = hidden,
            isNewOnDevice = isNew
        )
    }
}
