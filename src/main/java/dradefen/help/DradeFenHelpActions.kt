/*
 * Declares the callbacks that the help screen forwards its back, card and link clicks to.
 */
package dradefen.help

import com.galtaren.data.solrozo.model.jalnetro.Document

interface DradeFenHelpActions {
    fun onBackPressed()
    fun onLegalContactClick()
    fun onTutorialsClick()
    fun onDocumentClick(document: Document)
    fun onFaqClick()
}
