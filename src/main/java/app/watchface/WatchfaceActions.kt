/*
 * Callback contract for three watchface actions, numbered first through third.
 */
package app.watchface

interface WatchfaceActions {
    fun onThirdAction()
    fun onSecondAction()
    fun onFirstAction()
}
