package app.state

/**
 * The UI state of a list item, as a [app.adapter.StatefulItem] exposes it.
 */
interface ItemState
