/*
 * Drives a watchface configurator screen. It loads a configurator model, keeps the chosen
 * variation and the chosen value of every config layer, and builds renderer preview layers from
 * them. It also saves, backs up and sends the chosen configuration to a device.
 * loadWatchfaceConfigurator must run first, because it sets the watchface id, the lateinit name
 * and the saved entity that later steps read. Loaded data goes through onConfiguratorLoaded into
 * private MutableStateFlows, and combinedState merges six of them into one ConfiguratorState. User
 * edits go through selectVariation, selectLayerValue and resetLayerSelected, while
 * sendBackupAndSaveVariant stores, backs up and sends the selection and publishes the send status
 * in saveResult.
 */
package com.galtaren.android.thv3.configurator

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import com.galtaren.data.thv3.model.Thv3BackupMyWatchfaceConfiguration
import com.galtaren.data.thv3.watchface.configurator.db.entity.Thv3MyWatchfaceConfigDBEntity
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.ConfigLayer
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.PreviewType
import com.galtaren.data.thv3.watchface.configurator.model.Thv3MyWatchfaceConfigurator.Variation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.thv3.shared.Thv3WatchfaceRendererLayer
import watchface.configurator.usecase.GetMyWatchfaceConfiguratorUseCase
import watchface.configurator.usecase.SaveWatchfaceConfiguratorUseCase
import watchface.configurator.usecase.Thv3BackupUpdater.UpdateResult
import watchface.configurator.usecase.UpdateBackupAsyncUseCase
import watchface.configurator.usecase.WatchfaceConfiguratorVariantsSender
import watchface.configurator.usecase.WatchfaceLoader
import java.util.Date

/**
 * Holds both a plain copy (watchfaceConfigurator, selectedVariationIndex) and a flow copy
 * (configuratorState, selectedVariationIndexState) of the configurator and chosen variation.
 * onConfiguratorLoaded and updateSelectedVariation write both copies, and the saving path reads
 * the plain ones.
 */
class Thv3MyWatchfaceConfiguratorViewModel(
    private val getConfiguratorUseCase: GetMyWatchfaceConfiguratorUseCase,
    private val saveVariantUseCase: SaveWatchfaceConfiguratorUseCase,
    private val getAllRalreniaUseCase: WatchfaceLoader,
    private val updateBackupUseCase: UpdateBackupAsyncUseCase,
    private val sendVariantsToWatchUseCase: WatchfaceConfiguratorVariantsSender,
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    // region Variables

    private var watchfaceConfigurator: Thv3MyWatchfaceConfigurator? = null
    /**
     * Mirrors selectedVariationIndexState and is null until a configurator is loaded.
     * pairConfigLayersWithSelection and sendBackupAndSaveVariant read this field rather than the
     * flow.
     */
    private var selectedVariationIndex: Int? = null
    /**
     * Saved entry being edited, or null for a new configuration. Its config seeds the loaded
     * selections and its id is reused when saving; sendBackupAndSaveVariant fills it from the
     * loaded list when it is still null.
     */
    private var watchfaceEntity: Thv3MyWatchfaceConfigDBEntity? = null

    // ralrenia Variables
    private var watchfaceId: Int = 0
    /**
     * Set only by loadWatchfaceConfigurator, so saving before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var watchfaceName: String

    // endregion

    // region _StateFlow

    private val configuratorState = MutableStateFlow<Thv3MyWatchfaceConfigurator?>(null)
    /**
     * Holds one inner list per variation, in variation order, each with the chosen option index of
     * every config layer of that variation in configLayers order. Inner lists are edited in place
     * by selectLayerValue and applyExclusiveSelection.
     */
    private val configLayersState =
        MutableStateFlow<SnapshotStateList<SnapshotStateList<Int>>>(mutableStateListOf())
    /**
     * Index into configurator.variations, or null when nothing is chosen.
     */
    private val selectedVariationIndexState = MutableStateFlow<Int?>(null)
    /**
     * Starts true so combinedState reports Loading until the first load finishes; it goes back to
     * true while sendBackupAndSaveVariant runs.
     */
    private val loadingState = MutableStateFlow(true)
    /**
     * Holds one flag per config layer of the selected variation and is exposed as
     * canScrollOptions. updateSelectedVariation replaces it with all-true flags, and other methods
     * flip single entries in place.
     */
    private val selectedLayersState = MutableStateFlow<SnapshotStateList<Boolean>>(mutableStateListOf())
    private val errorState = MutableStateFlow<Throwable?>(null)

    // endregion

    // region StateFlow

    @Suppress("UNCHECKED_CAST")
    val combinedState : Flow<ConfiguratorState> = combine<Any?, ConfiguratorState>(
        loadingState,
        errorState,
        configuratorState,
        selectedVariationIndexState,
        configLayersState,
        selectedLayersState
    ) { values ->
        val isLoading = values[0] as Boolean
        val error = values[1] as Throwable?
        val configuratorData = values[2] as Thv3MyWatchfaceConfigurator?
        val selectedVariationIndex = values[3] as Int?
        val selectedConfigLayers = values[4] as SnapshotStateList<SnapshotStateList<Int>>
        // The casts depend on the order of the flows passed to combine above, so both must change
        // together.
        val canScrollOptions = values[5] as SnapshotStateList<Boolean>

        // Loading wins even over a loaded configurator. Showing needs both a configurator and a
        // variation index, and any other combination, such as after a failed first load, gives
        // Idle.
        when {
            isLoading -> ConfiguratorState.Loading
            configuratorData != null && selectedVariationIndex != null -> {
                val selectedVariation = configuratorData.variations[selectedVariationIndex]

                // The preview layers are rebuilt from the current selections on every emission, so
                // a change to any of the six flows redraws the preview.
                ConfiguratorState.Showing(
                    error = error,
                    configurator = configuratorData,
                    selectedVariationIndex = selectedVariationIndex,
                    selectedConfigLayers = selectedConfigLayers,
                    canScrollOptions = canScrollOptions,
                    rendererLayers = buildPreviewLayers(selectedVariation, selectedConfigLayers = selectedConfigLayers)
                )
            }
            else -> ConfiguratorState.Idle
        }
    }

    /**
     * Last outcome of sending the variant to the watch. It is reset to IdleStatus at the start of
     * each sendBackupAndSaveVariant and set once the backup flow reports an error or success.
     */
    private val saveResultState = MutableStateFlow<WatchfaceConfiguratorVariantsSender.SendStatus>(
        WatchfaceConfiguratorVariantsSender.SendStatus.IdleStatus
    )
    /**
     * Read-only view of saveResultState.
     */
    val saveResult: Flow<WatchfaceConfiguratorVariantsSender.SendStatus>
        get() = saveResultState

    // endregion

    /**
     * If [currentConfigLayer] has an exclusiveSelection and the config layer it points to already has [value],
     * that config layer takes the current value of [currentConfigLayer]
     * @param selectedValues Selected values of the config layers of [selectedVariation]
     * @param currentConfigLayerPosition Position of the current configLayer.
     * @param currentConfigLayer Current configLayer being checked by its exclusiveSelection attribute
     * @param selectedVariation The selected variation
     * @param value The new selected value for the config layer being set
     */
    private fun applyExclusiveSelection(
        selectedValues: SnapshotStateList<Int>,
        currentConfigLayerPosition: Int,
        currentConfigLayer: ConfigLayer,
        selectedVariation: Variation,
        value: Int
    ) {
        // Read before selectLayerValue writes the new value, so this is the layer's previous
        // value, which the partner layer takes over.
        val currentValueForConfigLayer = selectedValues[currentConfigLayerPosition]
        val exclusiveSelectionConfigurator = currentConfigLayer.exclusiveSelection
        // A blank exclusiveSelection means the layer has no partner; a configId that no layer of
        // the variation carries has the same effect.
        if (exclusiveSelectionConfigurator.isBlank()) return

        val configLayerToUpdate =
            selectedVariation.configLayers.find { configLayerToCheck -> configLayerToCheck.configId == exclusiveSelectionConfigurator }
                ?: return

        // configLayerToUpdate.index is used as a position in selectedValues, so a layer's index
        // must match its place in configLayers.
        val configToUpdateValue = selectedValues[configLayerToUpdate.index]

        // The partner is changed only when it already holds the value being chosen, so the two
        // layers swap values. For example, with layer A at 2 and its partner B at 5, choosing 5
        // for A sets B to 2 before A becomes 5, while choosing 3 for A leaves B at 5.
        val shouldResetExclusiveSelection = configToUpdateValue == value
        if (!shouldResetExclusiveSelection) return

        AppLogger.d(
            "checkExclusiveSelection ${"currentValueForConfigLayer" to currentValueForConfigLayer}"
        )

        selectedValues[configLayerToUpdate.index] = currentValueForConfigLayer
        // Marks the partner layer as changed, the same way a direct selection does.
        selectedLayersState.value[configLayerToUpdate.index] = true
    }

    /**
     * Just create a list of the [Thv3WatchfaceRendererLayer] using the [selectedConfigLayers] for the [selectedVariation]
     * It checks the transformation type and applies the selectable options value in order to create the
     * layers to show by the watchface renderer
     */
    private fun buildPreviewLayers(
        selectedVariation: Variation,
        selectedConfigLayers: SnapshotStateList<SnapshotStateList<Int>>,
    ): List<Thv3WatchfaceRendererLayer> {
        // Only config layers that have a stored value for the current variation take part.
        val configLayerWithSelectedValue = pairConfigLayersWithSelection(selectedVariation, selectedConfigLayers)
        // Image layers are handled first so that every targeted render layer has an entry before
        // transformations are applied to it.
        val (imagesConfigLayers, transformationConfigLayers) = configLayerWithSelectedValue.partition {
            it.first.previewType is PreviewType.Image
        }

        val images = mutableListOf<Thv3WatchfaceRendererLayer>()

        // Each render layer gets a single entry, and a config layer that targets it replaces the
        // default image. For example, 2 image layers and 3 render layers give 3 entries.
        for ((imageConfigLayer, imageSelectedValue) in imagesConfigLayers) {
            for (renderLayer in selectedVariation.renderLayers) {
                val isTargeted = imageConfigLayer.applyToRenderLayersId.contains(renderLayer.layerId)
                val existingIndex = images.indexOfFirst { it.layerId == renderLayer.layerId }
                // An existing entry is overwritten only by a config layer that targets it, and an
                // untargeted render layer keeps the first image it got. For example, with render
                // layers R1, R2 and R3, a first layer targeting R1 with value 2 gives R1 image 2
                // and R2 and R3 their first image. A second layer targeting R3 with value 1 then
                // replaces only R3.
                if (existingIndex != -1 && !isTargeted) continue
                val renderLayerImage =
                    if (isTargeted)
                        // The selected value is used directly as an index into the render layer's
                        // images. An untargeted layer falls back to its first image, and orEmpty
                        // turns a missing first image into an empty string.
                        renderLayer.images[imageSelectedValue] else renderLayer.images.firstOrNull()

                val imageLayer = Thv3WatchfaceRendererLayer(
                    layerId = renderLayer.layerId,
                    imageToShow = renderLayerImage.orEmpty(),
                    transformationsType = PreviewType.Image,
                    transformationsToApply = mutableListOf()
                )
                if (existingIndex == -1) images.add(imageLayer) else images[existingIndex] = imageLayer
            }
        }

        for ((imageRenderLayer, trasformationSelectedValue) in transformationConfigLayers) {
            for (renderLayerId in imageRenderLayer.applyToRenderLayersId) {
                // Transformations only decorate an existing image entry. A render layer that no
                // image config layer produced is skipped, so with no image config layers nothing
                // is transformed.
                val currentRenderLayerImageIndex = images.indexOfFirst { it.layerId == renderLayerId }
                if (currentRenderLayerImageIndex == -1)
                    continue

                // The entry is replaced by a copy whose type is the transformation layer's
                // previewType, and the selected value picks which previewParameters entry is added
                // to it.
                @Suppress("DEPRECATION")
                images[currentRenderLayerImageIndex] = images[currentRenderLayerImageIndex].copy(
                    transformationsType = imageRenderLayer.previewType
                ).apply {
                    this.addTransformation(imageRenderLayer.previewParameters[trasformationSelectedValue])
                }
            }
        }

        return images.toList()
    }

    /**
     * Searches in [selectedConfigLayers] the selected value for each layer in [selectedVariation]
     */
    private fun pairConfigLayersWithSelection(
        selectedVariation: Variation,
        selectedConfigLayers: SnapshotStateList<SnapshotStateList<Int>>,
    ): List<Pair<ConfigLayer, Int>> {
        // The inner list is picked by the selectedVariationIndex field, not by the variation
        // passed in. When the field is null, -1 makes getOrNull return null and the result is
        // empty; layers without a stored value are dropped instead of failing.
        return selectedVariation.configLayers.mapIndexedNotNull { index, configLayer ->
            val selectedValue =
                selectedConfigLayers.getOrNull(selectedVariationIndex ?: -1)?.getOrNull(index)
            selectedValue?.let { configLayer to it }
        }
    }

    /**
     * Saves to the local database the variant selected calling [saveVariantUseCase]
     */
    private fun saveVariantInLocalDatabase(
        backupResult: UpdateResult,
        sendVariantsToWatchResult: WatchfaceConfiguratorVariantsSender.SendStatus,
        configuratorData: Thv3MyWatchfaceConfigurator,
        config: Map<String, Int>
    ) {
        AppLogger.d(
            "saveVariantInLocalDatabase: ${"backupResult" to backupResult}" +
                    "\n${"sendVariantsToWatchResult" to sendVariantsToWatchResult}" +
                    "\n${"configuratorData" to configuratorData}" +
                    "\n${"config" to config}"
        )

        // The entry under the empty-string key is dropped on a copy of the map, so the caller's
        // map is left as it is.
        val configWithoutEmptyKey = config.toMutableMap().apply {
            remove("")
        }

        // The id comes from watchfaceEntity, or is 0 with no entry, and both dates get the current
        // time on each save. The two flags depend only on the given results, so the first save in
        // sendBackupAndSaveVariant, which passes LoadingResult and IdleStatus, stores both as
        // false.
        val dbEntity = Thv3MyWatchfaceConfigDBEntity(
            id = watchfaceEntity?.id ?: 0,
            watchfaceId = watchfaceId,
            watchfaceKey = configuratorData.id,
            watchfaceName = watchfaceName,
            versionConfigModel = configuratorData.version,
            config = configWithoutEmptyKey,
            lastEditedDate = Date().time,
            lastSelectedDate = Date().time,
            isEditable = true,
            isSyncedToWatch = sendVariantsToWatchResult is WatchfaceConfiguratorVariantsSender.SendStatus.SuccessStatus,
            isBackedUp = backupResult is UpdateResult.SuccessResult
        )
        AppLogger.d("saveVariantInLocalDatabase ${"dbEntity" to dbEntity}")

        // Runs on the caller's dispatcher, which is the io dispatcher when called from
        // sendBackupAndSaveVariant.
        saveVariantUseCase.save(dbEntity)
    }

    /**
     * Sends to the connected device the backup of [ralrenia] with the [thv3DeviceAddress]
     * @param thv3DeviceAddress The connected device address
     * @param ralrenia Ralrenia list in order to convert to thv3 [Thv3BackupMyWatchfaceConfiguration]
     */
    private fun sendBackup(
        thv3DeviceAddress: String,
        ralrenia: List<Thv3MyWatchfaceConfigDBEntity>
    ): Flow<UpdateResult> {
        // Every loaded entry is converted, not only the one being edited, so the backup carries
        // the whole list; each entry's lastEditedDate becomes its modifiedDate.
        val thv3MyRalrenia = ralrenia.map { config ->
            Thv3BackupMyWatchfaceConfiguration(
                configuration = config.config,
                watchfaceId = config.watchfaceId,
                watchfaceName = config.watchfaceName,
                watchfaceKey = config.watchfaceKey,
                modifiedDate = config.lastEditedDate,
                configModelVersion = config.versionConfigModel
            )
        }
        AppLogger.d(
            "sendBackup ${"thv3DeviceAddress" to thv3DeviceAddress}" +
                    "\n${"thv3MyRalrenia" to thv3MyRalrenia}"
        )
        // Only myRalrenia is passed; ralrenia is sent as null.
        return updateBackupUseCase.updateThv3Backup(
            thv3DeviceAddress = thv3DeviceAddress,
            modeSettings = null,
            myWatchfaceConfigurationBackupItems = thv3MyRalrenia
        )
    }

    /**
     * Send to the watch in order to load the selected config
     */
    private suspend fun sendVariantsToWatch(
        deviceAddress: String,
        configuratorData: Thv3MyWatchfaceConfigurator,
        config: Map<String, Int>
    ): WatchfaceConfiguratorVariantsSender.SendStatus {
        // The chosen configuration is wrapped in a one-element list. The watchface key and version
        // come from the configurator, not from the saved entry.
        return sendVariantsToWatchUseCase.sendVariants(
            deviceAddress = deviceAddress,
            watchfaceKey = configuratorData.id,
            watchfaceVersion = configuratorData.getWatchfaceVersion(),
            configs = listOf(config)
        )
    }

    /**
     * Must run after watchfaceEntity is set, because the saved selections are read from it. It
     * also stores the configurator in watchfaceConfigurator before calling
     * updateSelectedVariation, which reads that field.
     */
    private fun onConfiguratorLoaded(newConfiguratorData: Thv3MyWatchfaceConfigurator?) {
        watchfaceConfigurator = newConfiguratorData
        configuratorState.value = newConfiguratorData

        val savedConfiguration = watchfaceEntity
        // The saved variation index is stored in the entity's config under the configurator's
        // variationsConfigId. Without a saved entry or key, the configurator's defaultSelection is
        // used.
        val savedVariation =
            savedConfiguration?.config?.getOrDefault(newConfiguratorData?.variationsConfigId, null)
        val newSelectedVariationIndex = savedVariation ?: newConfiguratorData?.defaultSelection

        updateSelectedVariation(newSelectedVariationIndex)

        // The saved values only apply to the saved variation, the others take their defaults
        val selectedList = newConfiguratorData?.variations?.mapIndexed { newVariationIndex, variation ->
            variation.configLayers.mapTo(mutableStateListOf<Int>()) { configLayer ->
                if (savedConfiguration != null && newSelectedVariationIndex == newVariationIndex) {
                    // For example, a saved config with the variations key at 1 and a color key at
                    // 3 selects variation 1 and gives its color layer 3. The other layers of
                    // variation 1, and all layers of the other variations, get their defaults.
                    savedConfiguration.config?.getOrDefault(configLayer.configId, configLayer.defaultSelection)
                        ?: configLayer.defaultSelection
                } else {
                    configLayer.defaultSelection
                }

            }
        }

        // A null configurator leaves an empty list, so selectLayerValue finds no values and
        // returns.
        configLayersState.value = selectedList?.toMutableStateList() ?: mutableStateListOf()
    }

    private fun updateSelectedVariation(newSelectedVariationIndex: Int?){
        selectedVariationIndex = newSelectedVariationIndex

        selectedVariationIndexState.value = newSelectedVariationIndex

        // An index that is null or outside variations stops here, after it has been stored, and
        // leaves the previous layer flags untouched.
        val selectedVariation = watchfaceConfigurator!!.variations.getOrNull(newSelectedVariationIndex ?: -1)
            ?: return
        // Every config layer of the selected variation starts as selected
        selectedLayersState.value = mutableStateListOf<Boolean>().apply {
            repeat(selectedVariation.configLayers.size) { add(true) }
        }
    }

    // region public API

    /**
     * Resets the displayed layer to allow show the next layer
     */
    fun resetLayerSelected(newConfigurationIndex: Int) {
        // Changes the flag in place inside the current list. The position must be within the
        // selected variation's config layers, or the list throws.
        selectedLayersState.value[newConfigurationIndex] = false
    }

    /**
     * Set the selected value to a config model configured in [ConfigLayer]
     * @param currentConfigLayerPosition The position of the configLayer being set, in the list [Variation.configLayers]
     * @param value The new selected value for that config layer
     */
    fun selectLayerValue(
        currentConfigLayerPosition: Int,
        value: Int
    ) {
        // Nothing happens until a variation is chosen and both the configurator and its selections
        // are loaded.
        val currentVariationPosition = selectedVariationIndexState.value ?: return
        val selectedValues = configLayersState.value.getOrNull(currentVariationPosition) ?: return
        val configuratorData = configuratorState.value ?: return
        val selectedVariation = configuratorData.variations[currentVariationPosition]
        // currentConfigLayerPosition must be a valid index into the selected variation's
        // configLayers.
        val currentConfigLayer = selectedVariation.configLayers[currentConfigLayerPosition]

        // Must run before the write below, because it reads the old value at this position to hand
        // to a partner layer.
        applyExclusiveSelection(
            selectedValues = selectedValues,
            currentConfigLayerPosition = currentConfigLayerPosition,
            currentConfigLayer = currentConfigLayer,
            selectedVariation = selectedVariation,
            value = value
        )

        selectedValues[currentConfigLayerPosition] = value
        selectedLayersState.value[currentConfigLayerPosition] = true

        // Re-applying the same index replaces the flag list with a fresh all-true list for this
        // variation.
        updateSelectedVariation(selectedVariationIndex)
    }


    fun selectVariation(newSelectedVariation: Int) {
        updateSelectedVariation(newSelectedVariation)
    }


    /**
     * Loads the watchface configurator for the watchfaceId [watchfaceId] and version [version]
     * @param watchfaceConfigEntity If exists, so shows the previous selected values
     */
    fun loadWatchfaceConfigurator(
        watchfaceId: Int,
        version: String?,
        watchfaceName: String,
        watchfaceConfigEntity: Thv3MyWatchfaceConfigDBEntity?
    ) {
        AppLogger.d("getWatchfaceConfigurator")

        // A saved entry's id and name take precedence over the arguments when saving, while the
        // request below still uses the watchfaceId argument.
        this.watchfaceId = watchfaceConfigEntity?.watchfaceId ?: watchfaceId
        this.watchfaceName = watchfaceConfigEntity?.watchfaceName ?: watchfaceName
        this.watchfaceEntity = watchfaceConfigEntity
        // Set before the coroutine starts, so combinedState shows Loading right away.
        loadingState.value = true

        viewModelScope.launch(dispatchersProvider.io) {
            getConfiguratorUseCase.getMyWatchfaceConfigurator(
                watchfaceId = watchfaceId.toString(),
                watchfaceVersion = version
            )
                .catch { error ->
                    AppLogger.e(
                        "getWatchfaceConfigurator: catch ${"error" to error}"
                    )
                    // A failure only logs and clears loading, so combinedState falls back to Idle
                    // unless an earlier configurator is still held.
                    this@Thv3MyWatchfaceConfiguratorViewModel.loadingState.value = false
                }
                .collect { thv3MyWatchfaceConfigurator ->
                    AppLogger.d(
                        "getWatchfaceConfigurator: collect ${"thv3MyWatchfaceConfigurator" to thv3MyWatchfaceConfigurator}"
                    )
                    this@Thv3MyWatchfaceConfiguratorViewModel.loadingState.value =
                        false

                    // Each emission from the use case rebuilds the selections from the saved entry
                    // and defaults, replacing any edits made since.
                    onConfiguratorLoaded(thv3MyWatchfaceConfigurator)
                }
        }
    }

    /**
     * Sends to the watch all the backup list through [updateBackupUseCase]
     * It triggers as well the [saveVariantInLocalDatabase]
     */
    fun sendBackupAndSaveVariant(thv3DeviceAddress: String) {
        AppLogger.d("sendBackupAndSaveVariant")

        viewModelScope.launch(dispatchersProvider.io) {
            // Both checks run before loadingState is touched, so with nothing loaded the call ends
            // without showing Loading or changing saveResult.
            val selectedVariationIndex =
                this@Thv3MyWatchfaceConfiguratorViewModel.selectedVariationIndex ?: return@launch
            val configuratorData = watchfaceConfigurator ?: return@launch

            loadingState.value = true
            // Resetting the result first keeps an earlier send status from being reported for this
            // run.
            saveResultState.value = WatchfaceConfiguratorVariantsSender.SendStatus.IdleStatus

            // Uses the same pairing as pairConfigLayersWithSelection, with the index captured
            // above.
            val valuesForSelectedVariant = configuratorData.variations[selectedVariationIndex]
                .configLayers
                .mapIndexedNotNull { index, configLayer ->
                    val selectedValue =
                        configLayersState.value.getOrNull(selectedVariationIndex)?.getOrNull(index)
                    selectedValue?.let { configLayer to it }
                }

            // Every key in configModel gets the value of the layer with that configId in the
            // selected variation, or 0 when none matches. For example, a configModel of hands and
            // color, with only a hands layer at 2 and variation 1 chosen, gives hands 2, color 0
            // and the variations key 1.
            val newConfig = configuratorData.configModel.associateWith { configName ->
                valuesForSelectedVariant
                    .firstOrNull { it.first.configId == configName }
                    ?.second ?: 0
            }

            //Add the config Variations key-value
            val finalConfig = newConfig + (configuratorData.variationsConfigId to selectedVariationIndex)

            //Save to the local database
            saveVariantInLocalDatabase(
                backupResult = UpdateResult.LoadingResult,
                sendVariantsToWatchResult = WatchfaceConfiguratorVariantsSender.SendStatus.IdleStatus,
                configuratorData = configuratorData,
                config = finalConfig
            )

            val allRalrenia = getAllRalreniaUseCase.loadRalrenia()

            // For a new configuration, the last loaded entry with this watchfaceId becomes the
            // edited entry, so the second save below reuses its id instead of 0.
            if (watchfaceEntity == null) {
                watchfaceEntity = allRalrenia.lastOrNull { it.watchfaceId == watchfaceId }
            }

            // Backup results are collected in order and LoadingResult is skipped. Both an error
            // and a success go on to send the variant, so the watch gets the configuration even
            // when the backup fails.
            sendBackup(
                thv3DeviceAddress = thv3DeviceAddress,
                ralrenia = allRalrenia
            )
                .flowOn(dispatchersProvider.io)
                .collect { backupResult ->
                    when (backupResult) {
                        UpdateResult.LoadingResult -> return@collect
                        is UpdateResult.ErrorResult,
                        UpdateResult.SuccessResult -> {
                            //Send the selected variant to the watch
                            val sendVariantsToWatchResult =
                                sendVariantsToWatch(
                                    deviceAddress = thv3DeviceAddress,
                                    configuratorData = configuratorData,
                                    config = finalConfig
                                )

                            // The second save stores the same config with the real backup and send
                            // outcomes.
                            saveVariantInLocalDatabase(
                                backupResult = backupResult,
                                sendVariantsToWatchResult = sendVariantsToWatchResult,
                                configuratorData = configuratorData,
                                config = finalConfig
                            )

                            // Loading is cleared and the send status published only here, after a
                            // backup result that is not LoadingResult.
                            loadingState.value = false
                            saveResultState.value = sendVariantsToWatchResult
                        }
                    }
                }
        }
    }
    // endregion
}
