package app.adapter

import app.state.ItemState

/**
 * Interface for list items that expose a UI state.
 *
 * Implement this to allow the adapter or ViewHolders to read or update
 * the state of each item.
 *
 */


interface StatefulItem {

    /** The current state of the item, read/write. */
    var state: ItemState

}
