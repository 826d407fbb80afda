package com.galtaren.torrorix.settings

/**
 * Definition of all the ear detection actions
 * */
sealed class EarDetectionAction {
    /**
     * [EarDetectionAction] describing the state of the ear detection
     * */
    sealed class DetectionState : EarDetectionAction() {
        /**
         * Processing state. [DetectionState] while the ear detection status is being processed
         * */
        data object DetectionLoading : DetectionState()

        /**
         * Error state. [DetectionState] when the ear detection status could not be retrieved
         * */
        data object DetectionError : DetectionState()

        /**
         * Idle state.
         * */
        data object DetectionIdle : DetectionState()
    }

    /**
     * The user clicked on the automatic ear detection switch
     * */
    data object AutomaticEarDetection : EarDetectionAction()

    /**
     * The user clicked on the forget button
     * */
    data object Forget : EarDetectionAction()

    /**
     * The user wants to hide the ear detection feature
     * */
    data object Hide : EarDetectionAction()

    /**
     * The user clicked on the automatic switch button
     * */
    data object AutomaticSwitch : EarDetectionAction()

    /**
     * The firmware update could not start
     * */
    data object UpdateFailed : EarDetectionAction()
}
