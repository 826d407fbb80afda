/*
 * Vertical swipe directions, with NONE covering neither up nor down.
 */
package app.swipe

enum class SwipeDirection {
    NONE,
    UP,
    DOWN
}
