/*
 * Listens to the companion connection during watch registration and completes the captured emitter
 * once the repository judges a reported status connected. Connect and disconnect events are only
 * logged, so nothing here errors or completes the emitter on a disconnect; it stays pending until
 * an accepted status arrives.
 */
package app.health3

import com.ixtanex.wearable.phone.companion.CompanionClientManager
import io.reactivex.CompletableEmitter
import logging.AppLogger

class WatchConnectionCallback internal constructor(
   val repository: Thv3HealthAppRepository,
   val emitter: CompletableEmitter
) : CompanionClientManager.ConnectionCallback {

   override fun onConnected() {
      AppLogger.debug("registerToWatchHealthModule onConnected")
   }

   override fun onConnectionStatus(status: Int) {
      AppLogger.debugWithTag("Thv3HealthAppRepository", "registerToWatchHealthModule conn status: " + status)
      // Only statuses that isConnectedStatus accepts trigger emitter.onComplete(), and other statuses are
      // just logged.
      if (repository.isConnected(status)) {
         emitter.onComplete()
      }
   }

   override fun onDisconnected() {
      AppLogger.debug("registerToWatchHealthModule onDisconnected")
   }
}
