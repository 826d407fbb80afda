/*
 * All three listeners funnel into setOnActionsListener. It consumes an editor action only when the
 * action is in the set and the callback returns true.
 */
package app.extensions

import android.view.inputmethod.EditorInfo
import android.widget.EditText

fun EditText.setOnDoneActionListener(consume: (String?) -> Boolean) =
    setOnActionListener(EditorInfo.IME_ACTION_DONE) { text?.toString().let(consume) }

fun EditText.setOnActionListener(action: Int, consume: () -> Boolean) =
    setOnActionsListener(setOf(action)) { consume() }

fun EditText.setOnActionsListener(actions: Set<Int>, consume: (Int) -> Boolean) =
    setOnEditorActionListener { _, action, _ -> actions.contains(action) && consume(action) }
