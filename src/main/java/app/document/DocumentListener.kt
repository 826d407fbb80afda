/*
 * Callback contract for a document load: loading, loaded, error and cancelled states, plus
 * delivery of a Document.
 */
package app.document

import com.galtaren.data.solrozo.model.jalnetro.Document

interface DocumentListener {
    fun onLoading()

    fun onLoaded()

    fun onError()

    fun onCancelled()

    fun onDocument(document: Document)
}
