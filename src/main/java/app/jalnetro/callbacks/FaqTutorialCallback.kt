/*
 * Listener contract for tutorial start, pause, skip and finish events and for an opened Document.
 */
package app.jalnetro.callbacks

import com.galtaren.data.solrozo.model.jalnetro.Document

interface FaqTutorialCallback {

    fun onStartTutorial()

    fun onPauseTutorial()

    fun onSkipTutorial()

    fun onDocumentOpened(document: Document)

    fun onFinishTutorial()
}
