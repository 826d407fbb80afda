/*
 * Keeps a list of saved watch face variants and publishes it, together with loading, selection and
 * edit-mode flags, as one viewState flow computed on the io dispatcher. getAllMyRalrenia fills
 * that list from WatchfaceLoader and pairs each entry with render layers from the renderer helper.
 * selectMyWatchface and the edit-mode positions index into whatever list was last stored. Deletion
 * resends the kept variants to the watch, then to backup, removes the entities through
 * WatchfaceSaver and reports the outcome in deletionState. All slow work runs in viewModelScope
 * coroutines on the io dispatcher and writes its results back into the state flows.
 */
package com.galtaren.android.thv3.mywatchfaces

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import app.thv3.shared.Thv3MyWatchfaceRendererHelper
import app.thv3.shared.toWatchfaceItems
import watchface.configurator.usecase.SelectMyWatchfaceUseCase
import watchface.configurator.usecase.Thv3SendMyWatchfaceVariantsUseCase
import watchface.configurator.usecase.Thv3BackupUpdater
import watchface.configurator.usecase.WatchfaceConfiguratorVariantsSender
import watchface.configurator.usecase.WatchfaceLoader
import watchface.configurator.usecase.WatchfaceSaver
import app.viewmodel.DisposableViewModel
import app.ralrenia.Thv3MyWatchfaceView

/**
 * The constructor takes its collaborators as arguments and copies them into private fields below,
 * so the body only refers to the field names.
 */
class Thv3MyRalreniaViewModel(
    thv3GetAllMyRalreniaUseCase: WatchfaceLoader,
    thv3SendMyWatchfaceConfiguratorVariantsToBackupUseCase: Thv3SendMyWatchfaceVariantsUseCase,
    thv3SendMyWatchfaceConfiguratorVariantsToWatchUseCase: WatchfaceConfiguratorVariantsSender,
    thv3DeleteMyWatchfaceUseCase: WatchfaceSaver,
    thv3SelectMyWatchfaceUseCase: SelectMyWatchfaceUseCase,
    thv3MyWatchfaceRendererHelper: Thv3MyWatchfaceRendererHelper,
    dispatchersProvider: IDispatchersProvider,
) : DisposableViewModel() {

    private val watchfaceLoader = thv3GetAllMyRalreniaUseCase
    private val sendMyWatchfaceVariantsUseCase = thv3SendMyWatchfaceConfiguratorVariantsToBackupUseCase
    private val watchfaceConfiguratorVariantsSender = thv3SendMyWatchfaceConfiguratorVariantsToWatchUseCase
    private val watchfaceSaver = thv3DeleteMyWatchfaceUseCase
    private val selectMyWatchfaceUseCase = thv3SelectMyWatchfaceUseCase
    private val rendererHelper = thv3MyWatchfaceRendererHelper
    private val dispatchersProvider = dispatchersProvider

    /**
     * A null value maps to IdleState in viewState. The value starts as an empty list, so the first
     * state emitted is Showing with no entries.
     */
    private val myRalrenia = MutableStateFlow<List<Thv3MyWatchfaceView>?>(emptyList())
    /**
     * The value -1 means no watch face is selected. Both deletion and leaving edit mode reset it
     * to -1, because positions shift once entries are removed.
     */
    private val selectedIndex = MutableStateFlow(-1)
    private val isLoading = MutableStateFlow(false)
    /**
     * This value is reset to Idle at the start of every selection, so each new attempt begins from
     * a neutral result.
     */
    private val selectResult = MutableStateFlow<SelectMyWatchfaceUseCase.SelectResult>(SelectMyWatchfaceUseCase.SelectResult.Idle)
    val selectResultFlow: Flow<SelectMyWatchfaceUseCase.SelectResult> = selectResult

    /**
     * deleteMyRalrenia resets this to IdleDeletion before it starts and sets it to success or an
     * error type once the watch and backup steps finish.
     */
    private val deletionStateMutable = MutableStateFlow<DeletionState>(DeletionState.IdleDeletion)
    val deletionState: Flow<DeletionState> = deletionStateMutable

    private val isEditing = MutableStateFlow(false)
    /**
     * These are positions in myRalrenia that are marked for deletion while edit mode is on. The
     * same list instance is changed in place instead of being replaced.
     */
    private val selectedIndexes = MutableStateFlow(SnapshotStateList<Int>())


    /**
     * All five sources are StateFlows, so combine emits as soon as it is collected and emits again
     * whenever any one of them changes.
     */
    val viewState: Flow<MyRalreniaState> = combine(
        myRalrenia,
        selectedIndex,
        isLoading,
        isEditing,
        selectedIndexes,
    ) { ralrenia, selectedWatchfaceIndex, isLoading, isEditing, selectedRalreniaIndexes ->
        when {
            ralrenia == null -> MyRalreniaState.IdleState(isLoading)
            else -> {
                MyRalreniaState.Showing(
                    isLoading = isLoading,
                    editingModeState =  when {
                        // The selected positions are only passed to the view state while editing.
                        // Otherwise the state carries the idle editing mode.
                        isEditing -> EditingModeState.IsEditing(selectedRalreniaIndexes)
                        else -> EditingModeState.IdleEditingMode
                    },
                    myRalrenia = ralrenia,
                    myWatchfaceSelectedIndex = selectedWatchfaceIndex,
                )
            }
        }
    }
        .flowOn(dispatchersProvider.io)
        .let { flow ->
            // Debug wrapper: builds the debug messages and hands the flow back unchanged
            val params = emptyArray<Pair<String, Any?>>()
            val subscribedMessage = flowDebugImplDefaultMessagePrefix("combine", params, "Flow", MyRalreniaState::class.java.simpleName) + "subscribed"
            val emittedMessage = flowDebugImplDefaultMessagePrefix("combine", params, "Flow", MyRalreniaState::class.java.simpleName) + "emitted "
            val completionMessage = flowDebugImplDefaultMessagePrefix("combine", params, "Flow", MyRalreniaState::class.java.simpleName) + "completion "
            val errorMessage = flowDebugImplDefaultMessagePrefix("combine", params, "Flow", MyRalreniaState::class.java.simpleName) + "error "
            val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<MyRalreniaState> = { _ -> flow }
            debugFlow { debugTag, message, e -> AppLogger.tag(debugTag).log(e, message) }
        }

    /**
     * Toggles a position in the edit selection. Calling it twice with 3 first adds 3 and then
     * removes it again.
     */
    fun selectToEditMyWatchface(index: Int){
        AppLogger.log("selectToEditMyWatchface: " +
            ("myWatchfaceClickedIndex" to index)
        )
        if (index in selectedIndexes.value) selectedIndexes.value.remove(index) else selectedIndexes.value.add(index)
    }

    /**
     * Entering edit mode only clears the selection. Leaving edit mode first gathers the marked
     * entries and deletes them.
     */
    fun switchEditMode(deviceAddress: String){
        AppLogger.log("switchEditMode")
        val currentlyInEditMode = isEditing.value
        if (currentlyInEditMode){
            val indexesToRemove = mutableListOf<Thv3MyWatchfaceView>()
            // This has to run before the clear below, because clear empties the same list that is
            // read here. getOrNull skips stale positions: with 4 entries and marks at 1 and 7,
            // only entry 1 is collected.
            selectedIndexes.value.forEach {
                val deletedIndexItem = myRalrenia.value?.getOrNull(it)
                deletedIndexItem?.let {
                    indexesToRemove.add(it)
                }
            }
            if (indexesToRemove.isNotEmpty()) {
                deleteMyRalrenia(deviceAddress = deviceAddress, myRalreniaToDelete = indexesToRemove)
            }

        }
        selectedIndex.value = -1
        selectedIndexes.value.clear()
        isEditing.value = !currentlyInEditMode

    }

    /**
     * Does nothing when the list is null. Entries are matched by dbEntity.id, so deleting one
     * entry removes every entry that shares its id.
     */
    fun deleteMyRalrenia(deviceAddress: String, myRalreniaToDelete: List<Thv3MyWatchfaceView>) {
        AppLogger.log("deleteMyRalrenia: " +
            ("myRalreniaToDelete" to myRalreniaToDelete)
        )
        myRalrenia.value?.let {  currentRalrenia -> 
            val ralreniaToKeep = currentRalrenia.filter { currentWatchface -> myRalreniaToDelete.all { watchfaceToDelete -> currentWatchface.dbEntity.id !=  watchfaceToDelete.dbEntity.id} }
            isLoading.value = true
            deletionStateMutable.value = DeletionState.IdleDeletion
            // The watch step comes first. If it reports an error, nothing is sent to backup, no
            // entity is deleted from the phone and the list stays unchanged.
            viewModelScope.launch(context = dispatchersProvider.io) {
                val isDeletionErrorInWatch = deleteMyRalreniaInWatch(deviceAddress, filteredRalrenia = ralreniaToKeep)
                val deletionState =
                if (isDeletionErrorInWatch){
                    isLoading.value = false
                    // One entry gives SingleDeletionError. Any other count, including zero, gives
                    // MultipleDeletionError.
                    if (myRalreniaToDelete.count() == 1) DeletionState.DeletionError.SingleDeletionError else DeletionState.DeletionError.MultipleDeletionError
                } else {
                    val updateResult = sendMyWatchfaceVariantsUseCase.sendMyWatchfaceVariants(deviceAddress = deviceAddress, myRalrenia = ralreniaToKeep.map { it.dbEntity })
                    val isDeletionErrorInSave = updateResult is Thv3BackupUpdater.UpdateResult.ErrorResult
                    // Each deleted entity leaves the phone whatever the backup result was. The in-memory
                    // list below changes only when the backup send succeeds.
                    myRalreniaToDelete.forEach { watchfaceToDelete -> watchfaceSaver.deleteWatchface(watchfaceToDelete.dbEntity) }
                    if (isDeletionErrorInSave){
                        if (myRalreniaToDelete.count() == 1) DeletionState.DeletionError.SingleDeletionError else DeletionState.DeletionError.MultipleDeletionError
                    } else {
                        selectedIndex.value = -1
                        myRalrenia.value = ralreniaToKeep
                        DeletionState.SuccessDeletion
                    }
                }
                // deletionState and isLoading are written only after every branch has finished, so
                // the loading flag covers the whole deletion.
                deletionStateMutable.value = deletionState
                isLoading.value = false
            }
        }
    }

    fun getAllMyRalrenia(){
        AppLogger.log("getAllMyRalrenia")
        isLoading.value = true
        viewModelScope.launch(dispatchersProvider.io) {
            // compareValues is called with its arguments swapped, so the list is sorted by
            // lastEditedDate in descending order. Dates 5, 9 and 7 end up as 9, 7, 5.
            val allMyRalrenia = watchfaceLoader.loadRalrenia().sortedWith { o1, o2 -> compareValues(o2.lastEditedDate, o1.lastEditedDate) }
            AppLogger.log("getAllMyRalrenia: " +
                ("allMyRalrenia" to allMyRalrenia)
            )
            val watchfaceItems = allMyRalrenia.toWatchfaceItems()
            val rendererLayers = rendererHelper.getRendererLayers(watchfaceItems)
            isLoading.value = false
            // zip pairs entities and render layers by position and stops at the shorter of the two
            // lists. An entity with no matching layer entry is therefore left out of the list.
            myRalrenia.value = allMyRalrenia.zip(rendererLayers).map {
                Thv3MyWatchfaceView(dbEntity = it.first, rendererLayers = it.second.renderLayers)
            }
        }
    }

    fun selectMyWatchface(deviceAddress: String, newMyWatchfaceSelectedIndex: Int){
        AppLogger.log("selectMyWatchface: " +
            ("deviceAddress" to deviceAddress) + ",\n"+
            ("newMyWatchfaceSelectedIndex" to newMyWatchfaceSelectedIndex)
        )
        // A null list ends the call. An index outside the list throws here, on the caller's
        // thread, before the coroutine is launched.
        val myRalreniaList = myRalrenia.value ?: return
        val previousMyWatchfaceSelectedIndex = selectedIndex.value
        val newMyWatchfaceSelected = myRalreniaList[newMyWatchfaceSelectedIndex]
        viewModelScope.launch(dispatchersProvider.io) {
            selectResult.value = SelectMyWatchfaceUseCase.SelectResult.Idle
            // The new index is set before the use case answers. On SelectFailure it goes back to
            // the index saved earlier: with 2 selected and 5 tapped, a failure restores 2.
            selectedIndex.value = newMyWatchfaceSelectedIndex
            val newSelectResult = selectMyWatchfaceUseCase.selectMyWatchfaceAfterConfigurator(
                deviceAddress = deviceAddress,
                watchfaceKey = newMyWatchfaceSelected.dbEntity.watchfaceKey,
                watchfaceVersion = newMyWatchfaceSelected.dbEntity.watchfaceVersion,
                config = newMyWatchfaceSelected.dbEntity.config,
            )
            selectResult.value = newSelectResult
            if (newSelectResult is SelectMyWatchfaceUseCase.SelectResult.SelectFailure) {
                selectedIndex.value = previousMyWatchfaceSelectedIndex
            }
        }
    }

    // Sends the remaining variants of each watchface key to the watch; true if any send failed
    private suspend fun deleteMyRalreniaInWatch(deviceAddress: String, filteredRalrenia: List<Thv3MyWatchfaceView>): Boolean {
        // A key whose every variant is being deleted is sent with an empty list of configurators.
        var isDeletionError = false

        // groupBy keeps keys in the order they first appear, and that order follows the sorted
        // list.
        val ralreniaGroupedByKey = filteredRalrenia.groupBy { it.dbEntity.watchfaceKey }
        // Sent before the kept keys, as each send also selects its face on the watch.
        val removedKeys = myRalrenia.value.orEmpty().filter { it.dbEntity.watchfaceKey !in ralreniaGroupedByKey }.groupBy { it.dbEntity.watchfaceKey }
        for (removed in removedKeys) {
            // The version comes from the last entry of the removed group. With current entries A1,
            // A2, B1 and B1 being deleted, B is sent here with no configs and A is sent afterwards
            // with two.
            val result = watchfaceConfiguratorVariantsSender.sendVariants(deviceAddress = deviceAddress, watchfaceKey = removed.key, watchfaceVersion = removed.value.last().dbEntity.watchfaceVersion, configs = emptyList())
            if (result is WatchfaceConfiguratorVariantsSender.SendStatus.FailureStatus) {
                isDeletionError = true
            }
        }
        // A failed send only sets the flag, so the loop keeps sending every remaining key. The
        // single boolean result does not say which key failed.
        for (watchfaceList in ralreniaGroupedByKey) {
            val watchfaceKey = watchfaceList.key
            val configurators = watchfaceList.value.map { it.dbEntity.config }
            // Each key is sent with the configs of all the entries kept under it, and the version
            // of the last of those entries is taken for the whole key.
            val watchfaceVersion = watchfaceList.value.last().dbEntity.watchfaceVersion
            val result = watchfaceConfiguratorVariantsSender.sendVariants(deviceAddress = deviceAddress, watchfaceKey = watchfaceKey, watchfaceVersion = watchfaceVersion, configs = configurators)
            if (result is WatchfaceConfiguratorVariantsSender.SendStatus.FailureStatus) {
                isDeletionError = true
            }
        }
        return isDeletionError
    }

}
