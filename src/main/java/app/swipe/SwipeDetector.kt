/*
 * Turns raw touch events on a View into swipe callbacks. The detector is attached as a touch
 * listener and passes every event to a GestureDetector, whose nested listener judges each fling. A
 * fling counts for a direction only when its speed along that direction's axis exceeds the
 * velocity threshold and its travel in that direction exceeds the distance threshold.
 */
package app.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeDetector : View.OnTouchListener {
    enum class SwipeDirection {
        LEFT,
        RIGHT,
        UP,
        DOWN
    }

    private val gestureDetector: GestureDetector

    /**
     * Passes the matched direction to the callback, so one detector can watch several directions
     * at once.
     */
    constructor(
        context: Context,
        swipeDirections: Set<SwipeDirection>,
        swipeDistanceThreshold: Long,
        swipeVelocityThreshold: Long,
        onSwiped: (SwipeDirection) -> Unit
    ) {
        gestureDetector = GestureDetector(
            context,
            SwipeGestureListener(
                swipeDirections,
                swipeDistanceThreshold,
                swipeVelocityThreshold,
                onSwiped
            )
        )
    }

    /**
     * @param context               the context
     * @param swipeDirection        the direction of swipe that should be detected
     * @param swipeDistanceThreshold the swipe distance threshold that is required to trigger the callback
     * @param swipeVelocityThreshold the swipe velocity threshold that is required to trigger the callback
     * @param onSwiped              callback when the swipe happens.
     */
    constructor(
        context: Context,
        swipeDirection: SwipeDirection,
        swipeDistanceThreshold: Long = 100,
        swipeVelocityThreshold: Long = 100,
        onSwiped: () -> Unit
    ) : this(context, setOf(swipeDirection), swipeDistanceThreshold, swipeVelocityThreshold, { onSwiped() })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Because onDown always returns true, the down event is consumed and the rest of the
        // gesture keeps arriving here.
        return gestureDetector.onTouchEvent(event)
    }

    private class SwipeGestureListener(
        private val swipeDirections: Set<SwipeDirection>,
        private val swipeDistanceThreshold: Long,
        private val swipeVelocityThreshold: Long,
        private val onSwiped: (SwipeDirection) -> Unit
    ) : GestureDetector.SimpleOnGestureListener() {

        private fun isHorizontalAxis(direction: SwipeDirection): Boolean {
            return direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT
        }

        private fun isValidSwipe(
            direction: SwipeDirection,
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Horizontal directions use x travel and x speed, vertical ones use y. Distance keeps
            // its sign, while velocity is made positive.
            val (distance, velocity) = if (isHorizontalAxis(direction)) {
                (e2.x - e1.x) to abs(velocityX)
            } else {
                (e2.y - e1.y) to abs(velocityY)
            }

            var signedDistance = distance
            // Example with both defaults at 100: a LEFT fling from x=400 to x=250 at -900 px/s
            // gives speed 900 > 100. Its distance of -150 is flipped to 150, which is > 100, so
            // the swipe is valid.
            if (velocity > swipeVelocityThreshold) {
                // Screen x grows rightward and y grows downward, so LEFT and UP swipes have
                // negative raw distances.
                if (direction == SwipeDirection.LEFT || direction == SwipeDirection.UP) {
                    signedDistance = -signedDistance
                }

                if (signedDistance > swipeDistanceThreshold) {
                    return true
                }
            }

            return false
        }

        override fun onDown(e: MotionEvent): Boolean {
            // must return true, in order to receive event from onFling in the next step
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // Without the starting event no distance can be measured, so the fling is ignored.
            if (e1 == null) return false
            // Iteration order of the set decides which direction wins when a diagonal fling
            // matches two directions; only the first is reported.
            for (direction in swipeDirections) {
                if (isValidSwipe(direction, e1, e2, velocityX, velocityY)) {
                    onSwiped(direction)
                    return true
                }
            }
            return false
        }

        companion object
    }
}
