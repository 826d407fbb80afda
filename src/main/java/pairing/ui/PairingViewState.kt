package pairing.ui

/** What the user pairing screens show while a step runs. */
data class PairingViewState(
    var loading: Boolean,
) {
    val isLoading: Boolean get() = loading
}
