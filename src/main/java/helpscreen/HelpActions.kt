package helpscreen

import com.galtaren.data.solrozo.model.jalnetro.Document

/**
 * Callbacks the help screen raises; implementers decide what each action does.
 */
interface HelpActions {
    fun onClose()

    fun onRetry()

    fun onCall()

    fun onDocumentOpened(doc: Document)

    fun onDismiss()
}
