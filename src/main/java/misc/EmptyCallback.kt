package misc

import callback.Callback

/**
 * Overrides nothing, so every Callback member keeps its default.
 */
class EmptyCallback : Callback
