/*
 * A single parameterless hook that implementers call to report a page visit.
 */
package app.watch.tracking

interface PageVisitTracker {

    fun trackPageVisited()
}
