package thv3.usecase2

import kotlinx.coroutines.flow.Flow

/**
 * Carries the tag and four prebuilt messages for one AvailableModesState flow.
 */
class DebugFlowWrapper(
    private val flow: Flow<Thv3ObserveAvailableModesUseCase.AvailableModesState>,
    private val subscribedMessage: String,
    private val tag: String,
    private val emittedMessage: String,
    private val completionMessage: String,
    private val errorMessage: String
) {
    // The debug method is not applied; the flow is returned as it is.
    operator fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Flow<Thv3ObserveAvailableModesUseCase.AvailableModesState> {
        return flow
    }
}
