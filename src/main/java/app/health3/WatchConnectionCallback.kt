package app.health3

import com.ixtanex.wearable.phone.companion.CompanionClientManager
import g00.c_2
import logging.AppLogger

class WatchConnectionCallback internal constructor(
   val repository: Thv3HealthAppRepository,
   val useCase: c_2
) : CompanionClientManager.ConnectionCallback {

   override fun onConnected() {
      AppLogger.debug("registerToWatchHealthModule onConnected")
   }

   /**
    * This is the only callback that acts; onConnected and onDisconnected only log.
    */
   override fun onConnectionStatus(status: Int) {
      AppLogger.debugWithTag("Thv3HealthAppRepository", "registerToWatchHealthModule conn status: " + status)
      // Only statuses that isConnectedStatus accepts trigger useCase.a(), and other statuses are
      // just logged.
      if (Thv3HealthAppRepository.isConnectedStatus(repository, status)) {
         useCase.a()
      }
   }

   override fun onDisconnected() {
      AppLogger.debug("registerToWatchHealthModule onDisconnected")
   }
}
