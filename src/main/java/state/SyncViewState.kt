package state

/**
 * Value held by SyncSharedViewModel; sync progress and results are published through its own
 * LiveData, not through this state.
 */
class SyncViewState
