/*
 * Declares five callbacks, and only onDocumentOpened passes data: the opened Document.
 */
package helpscreen

import com.galtaren.data.solrozo.model.jalnetro.Document

interface HelpActions {
    fun onClose()

    fun onLegalContactClick()

    fun onTutorialsClick()

    fun onDocumentOpened(doc: Document)

    fun onFaqClick()
}
