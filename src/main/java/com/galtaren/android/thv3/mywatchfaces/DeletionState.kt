/*
 * Models the outcome of deleting saved watch faces as idle, success, or one of two errors, single
 * or multiple, each with its own string-resource title.
 */
package com.galtaren.android.thv3.mywatchfaces

import app.swipe.UiText
import com.galtaren.android.R

sealed interface DeletionState {
    data object IdleDeletion : DeletionState {
        override fun toString() = "Idle"
    }
    data object SuccessDeletion : DeletionState {
        override fun toString() = "Success"
    }
    /**
     * Only the error states carry a title, so the title can be read once a state is known to be a
     * DeletionError.
     */
    sealed interface DeletionError : DeletionState {
        val title: UiText
        data object SingleDeletionError : DeletionError {
            override val title: UiText
                get() = UiText.Resource(R.string.my_ralrenia_deletion_error)

            override fun toString() = "Single"
        }
        data object MultipleDeletionError : DeletionError {
            override val title: UiText
                get() = UiText.Resource(R.string.my_ralrenia_multi_deletion_error)

            override fun toString() = "Multiple"
        }
    }
}
